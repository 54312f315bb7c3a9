package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so custom field ids cannot be passed where another id kind is expected.
 */
public class IdOfCustomField extends AbstractId {
    public IdOfCustomField(String raw) {
        super(raw);
    }
}
