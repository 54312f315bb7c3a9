package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so folder ids cannot be passed where another id kind is expected.
 */
public class IdOfFolder extends AbstractId {
    public IdOfFolder(String raw) {
        super(raw);
    }
}
