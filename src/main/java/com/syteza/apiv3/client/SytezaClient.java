/*
 * Transport contract: execute sends one HttpRequest and returns a ListenableFuture of its
 * HttpResponse, with an overload that also takes a SytezaAuthService. Three boolean getters expose
 * behaviour flags, and close() may throw IOException.
 */
package com.syteza.apiv3.client;

import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;

import java.io.IOException;

public interface SytezaClient {

    ListenableFuture<SytezaHttpService.HttpResponse> execute(final SytezaHttpService.HttpRequest httpRequest);

    ListenableFuture<SytezaHttpService.HttpResponse> execute(final SytezaHttpService.HttpRequest httpRequest, final SytezaAuthService authService);

    boolean isTruncateTextFields();

    boolean isPassUrlIdsInParam();

    boolean isReturnEmptyCollectionWhenNotFound();

    void close() throws IOException;
}
