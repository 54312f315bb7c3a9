package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfReview;

/**
 * A review. Filled from the JSON reply; the id is what the update request takes.
 */
public class Review {

    private IdOfReview id;

    public IdOfReview getId() {
        return id;
    }
}
