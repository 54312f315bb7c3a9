/*
 * Obtains an Azure AD token through ADAL and exchanges it for an app session. signInWithAzure
 * chains two steps: acquireAzureToken starts the interactive ADAL flow and completes a
 * SettableFuture from its callback, then the token result goes to loginWithAzure, and a completed
 * server login maps to LoginResult.SUCCESS. The ADAL flow runs in another activity, so the host
 * must forward its results to onActivityResult before the callback can fire. If the constructor
 * fails to build the context, every sign-in fails at once.
 */
package com.syteza.wtalk.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Wraps ADAL sign-in. It gets an Azure AD token for RESOURCE_ID, then hands it to
 * sytezaApiClient.loginWithAzure.
 */
public class AzureAuthentication {
    private static final Logger log = LoggerFactory.getLogger(AzureAuthentication.class);
    public static final String AZURE_AUTHORITY = "https://login.windows.net/common";
    public static final String RESOURCE_ID = "https://graph.windows.net";
    private final SytezaApiClient sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
    private final Activity activity;
    /**
     * Stays null when construction hit a crypto provider error; acquireAzureToken checks for this
     * before use.
     */
    private AuthenticationContext azureAuthContext;

    public AzureAuthentication(Activity activity) {
        this.activity = activity;
        try {
            azureAuthContext = new AuthenticationContext(activity, AZURE_AUTHORITY, true);
            // Empties the ADAL token cache on every construction, so acquireToken cannot hand back
            // a token cached from an earlier session.
            azureAuthContext.getCache().removeAll();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Timber.e(e, "failed to init azure context");
        }
    }

    private ListenableFuture<AuthenticationResult> acquireAzureToken() {
        // Bridges ADAL's callback API to a future: each path completes it once, whether the
        // callback reports, acquireToken throws synchronously, or the context is missing.
        final SettableFuture<AuthenticationResult> authResult = SettableFuture.create();

        if (azureAuthContext != null) {
            try {
                // The client id and redirect URL are read from the current server config on each
                // call, so an environment change applies to the next sign-in.
                azureAuthContext.acquireToken(activity,
                                RESOURCE_ID,
                                ServerConfigs.getCurrentConfig().getAzureClientId(),
                                ServerConfigs.getCurrentConfig().getAzureRedirectUrl(),
                                PromptBehavior.REFRESH_SESSION,
                                new AuthenticationCallback<AuthenticationResult>() {
                                    @Override
                                    public void onError(Exception e) {
                                        Timber.e(e, "Azure acquireToken failed");
                                        authResult.setException(e);
                                    }

                                    @Override
                                    public void onSuccess(AuthenticationResult result) {
                                        authResult.set(result);
                                    }
                                });
            } catch (IllegalArgumentException e) {
                Timber.wtf(e, "failed to log in using azure ");
                authResult.setException(e);
            }
        } else {
            authResult.setException(Reaction.stubException("azure context is not ready"));
        }

        return authResult;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the browser-flow result to ADAL, which then invokes the AuthenticationCallback
        // registered in acquireAzureToken.
        azureAuthContext.onActivityResult(requestCode, resultCode, data);

    }

    public ListenableFuture<LoginResult> signInWithAzure() {
        // If the token future fails, transformAsync skips the function and the returned future
        // fails with that same exception, so callers see it in onFailure rather than as a
        // LoginResult.
        return Futures.transformAsync(acquireAzureToken(), new AsyncFunction<AuthenticationResult, LoginResult>() {
            @Override
            public ListenableFuture<LoginResult> apply(AuthenticationResult input) {
                return Futures.transform(sytezaApiClient.loginWithAzure(input), new Function<Void, LoginResult>() {
                    @Override
                    public LoginResult apply(Void input) {
                        return LoginResult.SUCCESS;
                    }
                });
            }
        });
    }
}
