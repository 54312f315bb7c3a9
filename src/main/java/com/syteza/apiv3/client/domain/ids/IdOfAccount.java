package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so account ids cannot be passed where another id kind is expected.
 */
public class IdOfAccount extends AbstractId {
    public IdOfAccount(String raw) {
        super(raw);
    }
}
