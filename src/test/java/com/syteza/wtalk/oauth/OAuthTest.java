/*
 * Exercises each sign-in route of the API client: password, shared token, Google ID token and
 * Azure. After each one it reads the user back through getSelf to confirm which account the
 * session belongs to. A further test checks OAuthManager.isCredentialValid against a stored
 * credential whose expiry and refresh token are altered. Most calls return futures, which the
 * tests block on with await. A failed future surfaces as an ExecutionException whose cause carries
 * the server's refusal.
 */
package com.syteza.wtalk.oauth;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.common.util.concurrent.SettableFuture;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;
import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four sign-ins, each ending at the stand-in server's token endpoint, and the rules on the
 * stored credential.
 */
public class OAuthTest extends AppTestBase {

    @Test
    public void signInWithPasswordStoresTheCredentialUntilLogout() throws Exception {
        assertFalse(await(api().isLoggedIn(new StringBuilder())));
        signInAsAlice();
        assertTrue(await(api().isLoggedIn(new StringBuilder())));
        assertEquals(ALICE_ID, await(api().getSelf()).getId());

        await(api().logout());
        assertFalse(await(api().isLoggedIn(new StringBuilder())));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersReason() throws Exception {
        try {
            await(api().login(ALICE, "wrong"));
            fail("signed in with a wrong password");
        } catch (ExecutionException e) {
            // The token endpoint's refusal arrives as the cause of the failed future; the cast
            // makes the test fail if that cause is of any other type.
            TokenResponseException refusal = (TokenResponseException) e.getCause();
            assertEquals(403, refusal.getStatusCode());
            assertEquals("invalid_password", refusal.getDetails().getError());
        }
        // A refused login must leave no stored credential behind, so the user still counts as
        // signed out.
        assertFalse(await(api().isLoggedIn(new StringBuilder())));
    }

    @Test
    public void signInWithSharedToken() throws Exception {
        await(api().loginBySharedToken("bob-shared-token"));
        assertEquals(BOB_ID, await(api().getSelf()).getId());
    }

    @Test
    public void signInWithGoogle() throws Exception {
        // as GoogleAuthentication does: an ID token for the server's Google client id
        String idToken = GoogleAuthUtil.getToken(app.getAppContext(), new Account(BOB, "com.google"),
                "audience:server:client_id:" + ServerConfigs.getCurrentConfig().getGoogleClientId());
        await(api().loginWithGoogle(idToken));
        assertEquals(BOB_ID, await(api().getSelf()).getId());
    }

    @Test
    public void signInWithAzure() throws Exception {
        // as AzureAuthentication and LoginActivity do: the sign-in page's result completes the token
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenticationContext azure = new AuthenticationContext(activity, "https://login.windows.net/common", true);
        final SettableFuture<AuthenticationResult> token = SettableFuture.create();
        azure.acquireToken(activity, "https://graph.windows.net", ServerConfigs.getCurrentConfig().getAzureClientId(),
                ServerConfigs.getCurrentConfig().getAzureRedirectUrl(), PromptBehavior.REFRESH_SESSION,
                new AuthenticationCallback<AuthenticationResult>() {
                    @Override
                    public void onSuccess(AuthenticationResult result) {
                        token.set(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        token.setException(e);
                    }
                });
        // acquireToken must have launched the sign-in page for a result with request code 1001.
        // The test answers that request itself: it passes the same code to onActivityResult, with
        // an intent naming BOB as the signed-in user, and this completes the callback and so the
        // future.
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        azure.onActivityResult(1001, 2003, new Intent().putExtra(AuthenticationContext.EXTRA_SIGNED_IN_USER, BOB));

        // The token future is completed by the callbacks above; if onError ran instead, await
        // rethrows that failure and the test fails.
        await(api().loginWithAzure(await(token)));
        assertEquals(BOB_ID, await(api().getSelf()).getId());
    }

    @Test
    public void credentialIsValidWhileItsAccessTokenIsUsableOrRenewable() throws Exception {
        assertFalse(OAuthManager.isCredentialValid(null));
        signInAsAlice();
        // The credential is read back from storage after sign-in, so its validity reflects what
        // the password login stored.
        Credential credential = await(OAuth.newInstance().retrieveCredential("syteza", new StringBuilder()));
        assertTrue(OAuthManager.isCredentialValid(credential));

        // An expiry one second in the past makes the access token unusable, so validity now rests
        // on the refresh token alone; clearing it below must turn the result false.
        credential.setExpirationTimeMilliseconds(System.currentTimeMillis() - 1000);
        assertTrue("an expired token with a refresh token can be renewed", OAuthManager.isCredentialValid(credential));
        credential.setRefreshToken(null);
        assertFalse(OAuthManager.isCredentialValid(credential));
    }
}
