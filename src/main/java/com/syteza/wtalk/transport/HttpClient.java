/*
 * Builds the OkHttp builder defaults for the transport: 60-second timeouts, a pooled connection
 * set, a cookie store that accepts every cookie, and a dispatcher allowing more parallel requests
 * per host. Callers add TLS and interceptors on top of the returned builder.
 */
package com.syteza.wtalk.transport;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public final class HttpClient {
  private static final int CONNECTION_TIMEOUT = 60;
  private static final int SOCKET_OPERATION_TIMEOUT = 60;
  private static final int MAX_CONNECTIONS_PER_HOST = 20;
  private static final int MAX_IDLE_CONNECTIONS = 20;
  private static final int CONNECTION_KEEP_ALIVE_DURATION = 5;

  public static final String HEADER_AUTH_BEARER = "Authorization";
  /**
   * Ends in a space, so the header value is this prefix immediately followed by the token.
   */
  public static final String BEARER_PREFIX = "Bearer ";

  private HttpClient() {}

  public static OkHttpClient.Builder configureHttpClientBuilder() {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    //timeouts
    builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
    builder.readTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS);
    builder.writeTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS);

    // Redirects that switch between HTTP and HTTPS are not followed; the redirect response is
    // returned as it is.
    builder.followSslRedirects(false);

    //connections pool
    final ConnectionPool pool = new ConnectionPool(MAX_IDLE_CONNECTIONS, CONNECTION_KEEP_ALIVE_DURATION, TimeUnit.MINUTES);
    builder.connectionPool(pool);

    final CookieManager manager = new CookieManager();
    manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    // Every call installs a fresh manager as the process-wide default cookie handler, replacing
    // any earlier one, while each built client keeps the manager it was given.
    CookieHandler.setDefault(manager);
    builder.cookieJar(new JavaNetCookieJar(manager));

    final Dispatcher dispatcher = new Dispatcher();
    // Once 20 requests to one host are in flight, further requests to that host wait in the
    // dispatcher queue.
    dispatcher.setMaxRequestsPerHost(MAX_CONNECTIONS_PER_HOST);
    builder.dispatcher(dispatcher);

    return builder;
  }
}
