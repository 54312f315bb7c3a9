package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so attachment ids cannot be passed where another id kind is expected.
 */
public class IdOfAttachment extends AbstractId {
    public IdOfAttachment(String raw) {
        super(raw);
    }
}
