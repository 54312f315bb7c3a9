package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so web hook ids cannot be passed where another id kind is expected.
 */
public class IdOfWebHook extends AbstractId {
    public IdOfWebHook(String raw) {
        super(raw);
    }
}
