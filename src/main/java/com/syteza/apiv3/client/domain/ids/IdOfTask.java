package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so task ids cannot be passed where another id kind is expected.
 */
public class IdOfTask extends AbstractId {
    public IdOfTask(String raw) {
        super(raw);
    }
}
