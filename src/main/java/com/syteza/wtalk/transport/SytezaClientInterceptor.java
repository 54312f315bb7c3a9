/*
 * Stamps every request passing through it with a client identifier header before forwarding it
 * down the chain.
 */
package com.syteza.wtalk.transport;

import com.syteza.wtalk.app.WTalkApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app registration ID in the sytezaClientId header.
 */
public class SytezaClientInterceptor implements Interceptor {
  public static final String HEADER_SYTEZA_CLIENT_ID = "sytezaClientId";

  @Override
  public Response intercept(Chain chain) throws IOException {
    final Request request = chain.request();
    // Read on every request rather than once, so it follows the application's current build info.
    final String sytezaClientId = WTalkApplication.getWTalkContext().getBuildInfo().getRegistrationID();
    final Request signed = request.newBuilder()
      .addHeader(HEADER_SYTEZA_CLIENT_ID, sytezaClientId)
      .build();
    return chain.proceed(signed);
  }
}
