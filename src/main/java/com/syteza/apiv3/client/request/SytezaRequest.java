package com.syteza.apiv3.client.request;

import com.syteza.apiv3.client.ListenableFuture;
import com.syteza.apiv3.client.SytezaResult;

/**
 * One API call. A request object runs once; exec blocks, execAsync returns at once.
 */
public interface SytezaRequest<T> {

    SytezaResult<T> exec();

    ListenableFuture<SytezaResult<T>> execAsync();

    SytezaResult<T> exec(SytezaRequestSettings settings);

    ListenableFuture<SytezaResult<T>> execAsync(SytezaRequestSettings settings);
}
