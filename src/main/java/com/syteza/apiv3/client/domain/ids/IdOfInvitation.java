package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so invitation ids cannot be passed where another id kind is expected.
 */
public class IdOfInvitation extends AbstractId {
    public IdOfInvitation(String raw) {
        super(raw);
    }
}
