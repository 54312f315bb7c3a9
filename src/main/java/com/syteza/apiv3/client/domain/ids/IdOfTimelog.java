package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so timelog ids cannot be passed where another id kind is expected.
 */
public class IdOfTimelog extends AbstractId {
    public IdOfTimelog(String raw) {
        super(raw);
    }
}
