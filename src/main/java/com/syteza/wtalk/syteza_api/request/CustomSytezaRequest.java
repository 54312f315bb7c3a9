/*
 * Base for POST requests whose result is the raw String body. It swaps in an
 * ExtendedHttpRequestBuilder, switches it to POST, sets the URL and optional host from subclass
 * hooks, then lets the subclass add its payload. Subclasses must supply getUrl and preparePayload
 * and may override getHost.
 */
package com.syteza.wtalk.syteza_api.request;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.SytezaSerializer;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.syteza_api.ExtendedHttpRequestBuilder;

public abstract class CustomSytezaRequest extends SytezaRequestImpl<String> {
  protected CustomSytezaRequest(SytezaClient client) {
    super(client, String.class);
  }

  protected CustomSytezaRequest(SytezaClient client, SytezaSerializer serializer) {
    super(client, serializer, String.class);
  }

  @Override
  protected HttpRequestBuilder createHttpRequestBuilder() {
    return new ExtendedHttpRequestBuilder(sytezaSerializer, sytezaClient);
  }

  @Override
  protected void prepare(HttpRequestBuilder httpRequest) throws SytezaException {
    // Only the extended builder can take a URL and host. Any other builder skips URL, host and
    // payload setup and goes to Reaction.stub instead.
    if (httpRequest instanceof ExtendedHttpRequestBuilder) {
      ((ExtendedHttpRequestBuilder) httpRequest.POST())
          .setUrl(getUrl())
              .setHost(getHost());
      // The payload is added last, after the method, URL and host are already set on the builder.
      preparePayload(httpRequest);
    } else {
      Reaction.stub("incompatible httpRequest Builder arrived");
    }

  }

  /**
   * Null means no host override. The compat subclasses then fall back to the configured server
   * authority.
   */
  protected String getHost() {
    return null;
  }

  protected abstract String getUrl();

  protected abstract void preparePayload(HttpRequestBuilder httpRequestBuilder);

}
