package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so contact ids cannot be passed where another id kind is expected.
 */
public class IdOfContact extends AbstractId {
    public IdOfContact(String raw) {
        super(raw);
    }
}
