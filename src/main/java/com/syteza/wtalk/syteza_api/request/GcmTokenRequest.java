/*
 * Registers or unregisters a push token by posting a fixed set of string params to one of two
 * endpoints. The static factories pick the endpoint. The params are copied at construction and
 * replayed into the builder when the request is prepared.
 */
package com.syteza.wtalk.syteza_api.request;

import com.google.common.collect.ImmutableMap;
import com.syteza.apiv3.client.SytezaClient;

import java.util.Map;

public class GcmTokenRequest extends CustomSytezaRequest {
  protected static final String REGISTER_URL = "ui/ucms_register";
  protected static final String UNREGISTER_URL = "ui/ucms_unregister";

  private final String url;

  @Override
  public String getUrl() {
    return url;
  }

  public static GcmTokenRequest register(SytezaClient sytezaClient, Map<String, String> params) {
    return new GcmTokenRequest(sytezaClient, REGISTER_URL, params);
  }

  public static GcmTokenRequest unregister(SytezaClient sytezaClient, Map<String, String> params) {
    return new GcmTokenRequest(sytezaClient, UNREGISTER_URL, params);
  }

  protected GcmTokenRequest(SytezaClient client, String url, Map<String, String> params) {
    super(client);
    this.url = url;
    // ImmutableMap.copyOf snapshots the caller's map, so later changes to it are not sent. It
    // throws on null keys or values.
    this.params = ImmutableMap.copyOf(params);
  }

  private final Map<String, String> params;

  @Override
  protected void preparePayload(HttpRequestBuilder httpRequestBuilder) {
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // Entries are added in the source map's iteration order, which ImmutableMap keeps.
      httpRequestBuilder.addParamIfNotNull(entry.getKey(), entry.getValue());
    }
  }

}
