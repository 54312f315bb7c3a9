package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so topic ids cannot be passed where another id kind is expected.
 */
public class IdOfTopic extends AbstractId {
    public IdOfTopic(String raw) {
        super(raw);
    }
}
