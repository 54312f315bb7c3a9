package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so group ids cannot be passed where another id kind is expected.
 */
public class IdOfGroup extends AbstractId {
    public IdOfGroup(String raw) {
        super(raw);
    }
}
