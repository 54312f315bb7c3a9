package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so review ids cannot be passed where another id kind is expected.
 */
public class IdOfReview extends AbstractId {
    public IdOfReview(String raw) {
        super(raw);
    }
}
