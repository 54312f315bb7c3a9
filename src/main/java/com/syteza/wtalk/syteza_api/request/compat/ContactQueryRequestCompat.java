/*
 * The OkHttp GET form of the public contact query. The request is built through the base class's
 * prepare hook, and its params become query parameters on an https URL. Its headers are copied on
 * top of a default User-Agent. The host is the request's own or, if that is null, the configured
 * server authority.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.impl.request.contact.ContactQueryRequestImpl;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ContactQueryRequestCompat extends ContactQueryRequestImpl implements SytezaRequestCompat<Contact> {
  public ContactQueryRequestCompat(SytezaClient client) {
    super(client);
  }

  @Override
  public Request toRequest() {
    // The base class's prepare decides the path, params and headers, and everything below only
    // copies them.
    SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

    Request.Builder builder = new Request.Builder()
        .get()
        .url(buildUrl(sytezaRequest))
        .header("User-Agent", "Syteza API Client");

    // header() replaces by name, so prepared headers win over the default set above.
    for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
      builder = builder.header(header.getKey(), header.getValue());
    }

    return builder.build();
  }

  @Override
  public Class<Contact> getResultClass() {
    return resultClass;
  }

  private static String buildUrl(SytezaHttpService.HttpRequest sytezaRequest) {
    HttpUrl.Builder builder = new HttpUrl.Builder()
        .scheme("https")
        .host(Optional.fromNullable(sytezaRequest.getHost()).or(getDefaultHost()))
        .encodedPath("/" + sytezaRequest.getUrl());

    // Each param becomes one encoded query parameter, in the order the params map yields them.
    for (Map.Entry<String, String> header : sytezaRequest.getParams().entrySet()) {
      builder = builder.addQueryParameter(header.getKey(), header.getValue());
    }

    return builder.build().toString();
  }

  private static String getDefaultHost() {
    // Fallback host used when the prepared request carries none.
    return ServerConfigs.getCurrentConfig().getAuthority();
  }

  private SytezaHttpService.HttpRequest getSytezaRequest() {
    // prepare must come before build, or the built request lacks its path and params.
    HttpRequestBuilder httpRequestBuilder = createHttpRequestBuilder();
    prepare(httpRequestBuilder);
    return httpRequestBuilder.build();
  }
}
