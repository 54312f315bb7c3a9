package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so comment ids cannot be passed where another id kind is expected.
 */
public class IdOfComment extends AbstractId {
    public IdOfComment(String raw) {
        super(raw);
    }
}
