package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so custom status ids cannot be passed where another id kind is expected.
 */
public class IdOfCustomStatus extends AbstractId {
    public IdOfCustomStatus(String raw) {
        super(raw);
    }
}
