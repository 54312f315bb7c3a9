/*
 * Gives the push token register and unregister requests an OkHttp form. The static factories hide
 * GcmTokenRequest's own factories so callers get this subclass. toRequest prepares the request
 * through the inherited POST path, sends its params as multipart form fields and copies its
 * headers over default User-Agent and Accept-Encoding values. No query string is built, since the
 * params go in the body.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import com.google.common.base.Optional;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.request.GcmTokenRequest;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GcmTokenRequestCompat extends GcmTokenRequest  implements SytezaRequestCompat<String>{

  /**
   * Static methods are hidden, not overridden, so GcmTokenRequest.register still returns the plain
   * class. Call this class's factory to get toRequest.
   */
  public static GcmTokenRequest register(SytezaClient sytezaClient, Map<String, String> params) {
    return new GcmTokenRequestCompat(sytezaClient, REGISTER_URL, params);
  }

  public static GcmTokenRequest unregister(SytezaClient sytezaClient, Map<String, String> params) {
    return new GcmTokenRequestCompat(sytezaClient, UNREGISTER_URL, params);
  }



  protected GcmTokenRequestCompat(SytezaClient client, String url, Map<String, String> params) {
    super(client,url, params );
  }


  @Override
  public Request toRequest() {
    SytezaHttpService.HttpRequest sytezaRequest = getSytezaRequest();

    // The prepared params become the body, not query parameters.
    Request.Builder builder = new Request.Builder()
        .post(buildRequestBody(sytezaRequest))
        .url(buildUrl(sytezaRequest))
        .header("User-Agent", "Syteza API Client")
        .header("Accept-Encoding", "gzip,deflate");


    for (Map.Entry<String, String> header : sytezaRequest.getHeaders().entrySet()) {
      builder = builder.header(header.getKey(), header.getValue());
    }

    return builder.build();
  }


  @Override
  public Class<String> getResultClass() {
    return resultClass;
  }


  private RequestBody buildRequestBody(SytezaHttpService.HttpRequest sytezaRequest) {
    // FORM gives multipart/form-data. For example, a param token with value abc becomes one part
    // named token with body abc.
    MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);


    for (Map.Entry<String, String> param : sytezaRequest.getParams().entrySet()) {
      requestBodyBuilder = requestBodyBuilder.addFormDataPart(param.getKey(), param.getValue());
    }

    // MultipartBody.Builder.build throws IllegalStateException when no part was added, so an empty
    // params map fails here.
    return requestBodyBuilder.build();
  }

  private static String buildUrl(SytezaHttpService.HttpRequest request) {
    // Only scheme, host and path are set. For register with a null host and authority A, this
    // gives host A and path /ui/ucms_register.
    HttpUrl.Builder builder = new HttpUrl.Builder()
        .scheme("https")
        .host(Optional.fromNullable(request.getHost()).or(getDefaultHost()))
        .encodedPath("/" + request.getUrl());

    return builder.build().toString();
  }

  private static String getDefaultHost() {
    return ServerConfigs.getCurrentConfig().getAuthority();
  }

  /**
   * A fresh builder is prepared on every toRequest call.
   */
  private SytezaHttpService.HttpRequest getSytezaRequest() {
    HttpRequestBuilder httpRequestBuilder = createHttpRequestBuilder();
    prepare(httpRequestBuilder);
    return httpRequestBuilder.build();
  }
}
