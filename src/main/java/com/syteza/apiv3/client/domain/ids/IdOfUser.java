package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so user ids cannot be passed where another id kind is expected.
 */
public class IdOfUser extends AbstractId {
    public IdOfUser(String raw) {
        super(raw);
    }
}
