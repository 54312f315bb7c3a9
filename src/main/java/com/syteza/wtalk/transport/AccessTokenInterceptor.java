/*
 * Attaches an OAuth2 bearer token to outgoing OkHttp requests. When the server answers with an
 * authentication challenge, it asks the configured auth service to refresh the token and retries
 * with the new one. Both roles fetch the auth service from the shared client config on each call
 * instead of caching it, and look up the credentials provider again for every request.
 */
package com.syteza.wtalk.transport;

import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.syteza_api.SytezaAuthOAuth2Service;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenInterceptor implements Authenticator, Interceptor {
  private static final Logger log = LoggerFactory.getLogger(AccessTokenInterceptor.class);

  /**
   * Supplies the auth service, the HTTP service used for refreshing, and through the auth service
   * the credentials provider; it is set once in the constructor.
   */
  private final SytezaClientConfig sytezaClientConfig;

  public AccessTokenInterceptor(SytezaClientConfig config) {
    this.sytezaClientConfig = config;
  }

  /**
   * Only a SytezaAuthOAuth2Service can supply a credentials provider. Any other auth service goes
   * to Reaction.stub.
   */
  private SytezaOAuth2CredentialsProvider getCredentialsProvider() {
    SytezaAuthService sytezaAuthService = sytezaClientConfig.getAuthService();
    SytezaOAuth2CredentialsProvider res;
    if (sytezaAuthService instanceof SytezaAuthOAuth2Service) {
      res = ((SytezaAuthOAuth2Service)sytezaAuthService).getCredentialsProvider();
    } else {
      res = (SytezaOAuth2CredentialsProvider) Reaction.stub("wrong syteza auth service");
    }
    return res;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    final Request request = chain.request();
    final String accessToken = getCredentialsProvider().getAccessToken();
    Response response;
    // The bearer is added only when a token exists and the request has no non-empty Authorization
    // header, so a header already set by the caller is kept. With a null token the request goes
    // out unsigned.
    if (accessToken != null && !StringUtils.isNotEmpty(request.header(HttpClient.HEADER_AUTH_BEARER))) {
      final Request signed = request.newBuilder()
        .addHeader(HttpClient.HEADER_AUTH_BEARER, HttpClient.BEARER_PREFIX + accessToken)
        .build();
      response = chain.proceed(signed);
    } else {
      response = chain.proceed(request);
    }
    return response;
  }

  @Override
  public Request authenticate(Route route, Response response) throws IOException {
    log.info("going to refresh access token");
    Request res;
    final SytezaAuthService authService = sytezaClientConfig.getAuthService();
    // The refresh runs synchronously on the OkHttp thread, using the config's HTTP service, and
    // reports only success or failure.
    boolean success = authService.handleInvalidAuthorization(sytezaClientConfig.getHttpService());
    if (success) {
      log.info("token refreshed successfully");
      // The old header is removed first so the retry carries exactly one Authorization value,
      // built from the token read again from the provider after the refresh.
      res = response.request().newBuilder()
        .removeHeader(HttpClient.HEADER_AUTH_BEARER)
        .addHeader(HttpClient.HEADER_AUTH_BEARER, HttpClient.BEARER_PREFIX + getCredentialsProvider().getAccessToken())
        .build();
    } else {
      log.warn("failed to refresh token!");
      res = null;
    }
    return res;
  }
}
