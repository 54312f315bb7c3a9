package com.syteza.apiv3.client.request.colors;

import com.syteza.apiv3.client.domain.Color;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists the colour options the server offers; the reply holds one Color per entry.
 */
public interface ColorsQueryRequest extends SytezaRequest<Color> {
}
