package com.syteza.apiv3.client.request.reviews;

import com.syteza.apiv3.client.domain.Review;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one review; the reply is the updated Review.
 */
public interface ReviewUpdateRequest extends SytezaRequest<Review> {
}
