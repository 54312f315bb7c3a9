/*
 * An OAuth2 token request that uses grant type shared_token and carries the sharing token in a
 * field named sharingToken.
 */
package com.syteza.wtalk.syteza_api.request;

import com.google.api.client.auth.oauth2.TokenRequest;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;

public class ShareTaskByTokenRequest extends TokenRequest {
  private static final String GRANT_TYPE_SHARED_TOKEN = "shared_token";

  @Key("sharingToken")
  String sharingToken;

  public ShareTaskByTokenRequest(HttpTransport transport, JsonFactory signer, GenericUrl tokenServer, String sharedToken) {
    super(transport, signer, tokenServer, GRANT_TYPE_SHARED_TOKEN);
    this.sharingToken = sharedToken;
  }
}
