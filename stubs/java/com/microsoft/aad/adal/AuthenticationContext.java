// Stand-in for ADAL's AuthenticationContext (Azure AD sign-in): acquireToken opens the sign-in
// page for result as ADAL does (request 1001; result 2001 cancelled, 2002 failed, 2003 done), and
// onActivityResult turns a done result into the token Azure AD would issue, built from the inputs:
// an unsigned JWT whose claims carry the signed-in user (extra EXTRA_SIGNED_IN_USER of the result),
// the resource and the client id.
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike ADAL, acquireToken never looks in a token cache first, so it opens the sign-in page
 * whatever the prompt behavior.
 */
public class AuthenticationContext {
    public static final int BROWSER_FLOW = 1001;
    public static final int BROWSER_CODE_COMPLETE = 2003;
    /**
     * Sign-in name of the user, in the result of the sign-in page.
     */
    public static final String EXTRA_SIGNED_IN_USER = "com.microsoft.aad.adal:SignedInUser";
    private static final String SIGN_IN_ACTIVITY = "com.microsoft.aad.adal.AuthenticationActivity";

    private final String authority;
    private final Map<String, String> cache = new HashMap<>();
    private AuthenticationCallback<AuthenticationResult> pendingCallback;
    private String pendingResource;
    private String pendingClientId;

    /**
     * The context and validateAuthority are ignored, whereas ADAL validates the authority when the
     * flag is true.
     */
    public AuthenticationContext(Context context, String authority, boolean validateAuthority)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        this.authority = authority;
    }

    public ITokenCacheStore getCache() {
        return new ITokenCacheStore() {
            @Override
            public void removeAll() {
                cache.clear();
            }
        };
    }

    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri,
                             PromptBehavior prompt, AuthenticationCallback<AuthenticationResult> callback) {
        if (resource == null || resource.isEmpty()) {
            throw new IllegalArgumentException("resource");
        }
        if (clientId == null || clientId.isEmpty()) {
            throw new IllegalArgumentException("clientId");
        }
        pendingCallback = callback;
        pendingResource = resource;
        pendingClientId = clientId;
        Intent signIn = new Intent().setClassName(activity, SIGN_IN_ACTIVITY)
                .putExtra("authority", authority)
                .putExtra("resource", resource)
                .putExtra("client_id", clientId)
                .putExtra("redirect_uri", redirectUri)
                .putExtra("prompt", prompt.name());
        activity.startActivityForResult(signIn, BROWSER_FLOW);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AuthenticationCallback<AuthenticationResult> callback = pendingCallback;
        if (requestCode != BROWSER_FLOW || callback == null) {
            return;
        }
        pendingCallback = null;
        String user = data == null ? null : data.getStringExtra(EXTRA_SIGNED_IN_USER);
        if (resultCode != BROWSER_CODE_COMPLETE || user == null) {
            // Cancellation and failure both arrive here as IllegalStateException, whereas ADAL
            // reports them as its own AuthenticationException types.
            callback.onError(new IllegalStateException("Azure AD sign-in ended with result " + resultCode));
            return;
        }
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", authority)
                    .put("aud", pendingResource)
                    .put("appid", pendingClientId)
                    .put("upn", user)
                    .put("unique_name", user)
                    .put("iat", now)
                    .put("exp", now + 3600);
            String token = encode(new JSONObject().put("alg", "none").put("typ", "JWT")) + "." + encode(claims) + ".";
            cache.put(pendingResource, token);
            callback.onSuccess(new AuthenticationResult(token));
        } catch (JSONException e) {
            callback.onError(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
