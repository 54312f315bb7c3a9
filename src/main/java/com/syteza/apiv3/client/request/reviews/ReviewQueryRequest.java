package com.syteza.apiv3.client.request.reviews;

import com.syteza.apiv3.client.domain.Review;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists reviews; the reply holds one Review per entry.
 */
public interface ReviewQueryRequest extends SytezaRequest<Review> {
}
