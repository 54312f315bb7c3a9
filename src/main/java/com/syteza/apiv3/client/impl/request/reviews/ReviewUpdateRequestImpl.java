/*
 * Edits one review. The id kept from construction follows the reviews entity in the URL, and
 * prepare sets PUT without adding parameters. Review.class is passed to the base request as the
 * result type.
 */
package com.syteza.apiv3.client.impl.request.reviews;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Review;
import com.syteza.apiv3.client.domain.ids.IdOfReview;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.reviews.ReviewUpdateRequest;

/**
 * Sends PUT to reviews/{id} for the id given at construction.
 */
public class ReviewUpdateRequestImpl extends SytezaRequestImpl<Review> implements ReviewUpdateRequest {

    /**
     * Final, so each instance targets one review.
     */
    private final IdOfReview reviewId;

    public ReviewUpdateRequestImpl(SytezaClient sytezaClient, IdOfReview reviewId) {
        super(sytezaClient, Review.class);
        this.reviewId = reviewId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.reviews, reviewId);
    }
}
