/*
 * Declares a request whose result type is String.
 */
package com.syteza.apiv3.internal.request.task;

import com.syteza.apiv3.client.request.SytezaRequest;

public interface TaskIdQueryRequestInternal extends SytezaRequest<String> {
}
