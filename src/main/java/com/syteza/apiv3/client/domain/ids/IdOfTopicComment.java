package com.syteza.apiv3.client.domain.ids;

/**
 * Typed id, so topic comment ids cannot be passed where another id kind is expected.
 */
public class IdOfTopicComment extends AbstractId {
    public IdOfTopicComment(String raw) {
        super(raw);
    }
}
