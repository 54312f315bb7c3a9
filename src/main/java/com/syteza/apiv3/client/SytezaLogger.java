/*
 * Logging hook with one overload for HTTP requests and one for HTTP responses.
 */
package com.syteza.apiv3.client;

import com.syteza.apiv3.client.service.SytezaHttpService;

public interface SytezaLogger {

    void log(SytezaHttpService.HttpRequest httpRequest);

    void log(SytezaHttpService.HttpResponse httpResponse);
}
