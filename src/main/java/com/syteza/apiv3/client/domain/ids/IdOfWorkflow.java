package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so workflow ids cannot be passed where another id kind is expected.
 */
public class IdOfWorkflow extends AbstractId {
    public IdOfWorkflow(String raw) {
        super(raw);
    }
}
