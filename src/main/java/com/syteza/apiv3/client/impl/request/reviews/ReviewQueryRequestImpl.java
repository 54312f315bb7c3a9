/*
 * Lists reviews with no ids or filters. The constructor only binds the client and the Review
 * result class. prepare sets GET and the one-segment entity URL on the builder it receives.
 */
package com.syteza.apiv3.client.impl.request.reviews;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Review;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.reviews.ReviewQueryRequest;

/**
 * Sends a plain GET to the reviews collection.
 */
public class ReviewQueryRequestImpl extends SytezaRequestImpl<Review> implements ReviewQueryRequest {

    public ReviewQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Review.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.reviews);
    }
}
