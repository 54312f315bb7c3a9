// Stand-in for Play services' GoogleAuthUtil (Google sign-in): hands out the ID token Google would
// issue for the chosen account, built from its inputs: an unsigned JWT whose claims carry the
// account's email and the audience (the server's client id) from the scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAuthUtil {
    private static final String AUDIENCE_SCOPE_PREFIX = "audience:server:client_id:";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Only "audience:server:client_id:CLIENT_ID" scopes, which ask for an ID token, are served.
     */
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (account == null || account.name == null || account.name.isEmpty()) {
            throw new IllegalArgumentException("Account cannot be null");
        }
        if (scope == null || !scope.startsWith(AUDIENCE_SCOPE_PREFIX)) {
            throw new GoogleAuthException("Unknown");
        }
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", "accounts.google.com")
                    .put("aud", scope.substring(AUDIENCE_SCOPE_PREFIX.length()))
                    .put("email", account.name)
                    .put("email_verified", true)
                    .put("iat", now)
                    .put("exp", now + 3600);
            return encode(header) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new GoogleAuthException(e.getMessage());
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
