package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so dependency ids cannot be passed where another id kind is expected.
 */
public class IdOfDependency extends AbstractId {
    public IdOfDependency(String raw) {
        super(raw);
    }
}
