/*
 * Signs in with a Google account: a blocking GoogleAuthUtil token request runs on the shared
 * executor, the token is sent to loginWithGoogle, and the outcome becomes a LoginResult. The
 * returned future always completes normally, because every failure, whether from token retrieval
 * or the server login, is mapped to an error LoginResult instead of being propagated.
 */
package com.syteza.wtalk.ui.login;

import android.accounts.Account;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Google account sign-in. It fetches a token for the given account through GoogleAuthUtil, then
 * logs in with it through sytezaApiClient.
 */
public class GoogleAuthentication {
    private static final Logger log = LoggerFactory.getLogger(GoogleAuthentication.class);
    public static final String ACCOUNT_TYPE_GOOGLE = "com.google";
    private static final String GOOGLE_TOKEN_PREFIX = "audience:server:client_id:";
    private final SytezaApiClient sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
    private final ListeningScheduledExecutorService executor = WTalkApplication.getWTalkContext().getExecutorService();

    private ListenableFuture<String> retrieveGoogleAuthorizationToken(final String accountName) {
        // GoogleAuthUtil.getToken blocks on network I/O, so it runs off the calling thread; an
        // IOException or GoogleAuthException it throws fails the returned future.
        return executor.submit(new Callable<String>() {
            @Override
            public String call() throws IOException, GoogleAuthException {
                Account account = new Account(accountName, ACCOUNT_TYPE_GOOGLE);
                return GoogleAuthUtil.getToken(WTalkApplication.getWTalkContext().getAppContext(), account, getGoogleTokenScope());
            }
        });
    }

    public ListenableFuture<LoginResult> signInWithGoogle(String accountName) {
        // Completed only from the callback below, and only with a value.
        final SettableFuture<LoginResult> loginResult = SettableFuture.create();
        // No executor is given, so the callback runs on the thread that completes the login
        // future.
        Futures.addCallback(Futures.transformAsync(retrieveGoogleAuthorizationToken(accountName), new AsyncFunction<String, Void>() {
            @Override
            public ListenableFuture<Void> apply(String input) {
                return sytezaApiClient.loginWithGoogle(input);
            }
        }), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                log.debug("successfully registered with google");
                loginResult.set(LoginResult.SUCCESS);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to register with google {}");
                // SettableFuture keeps only the first value set, so when this chain matches, the
                // later set calls have no effect. For example, a
                // GooglePlayServicesAvailabilityException is a subclass of
                // UserRecoverableAuthException and yields GOOGLE_PLAY_SERVICES_ERROR because it is
                // tested first.
                if ( t instanceof GooglePlayServicesAvailabilityException) {
                    loginResult.set(LoginResult.GOOGLE_PLAY_SERVICES_ERROR);
                } else if (t instanceof UserRecoverableAuthException) {
                    loginResult.set(LoginResult.GOOGLE_UNEXPECTED_ERROR);
                } else if (t instanceof GoogleAuthException) {
                    loginResult.set(LoginResult.GOOGLE_GENERIC_ERROR);
                }
                // These branches take effect only for non-Google exceptions.
                // TokenResponseException is itself an IOException, so it must be tested first to
                // keep its status-specific mapping; anything else becomes SYTEZA_UNKNOWN_ERROR.
                if (t instanceof TokenResponseException) {
                    loginResult.set(getGoogleErrorCode((TokenResponseException)t));
                } else if (t instanceof IOException) {
                    loginResult.set(LoginResult.IO_EXCEPTION);
                } else {
                    loginResult.set(LoginResult.SYTEZA_UNKNOWN_ERROR);
                }
            }
        });

        return loginResult;
    }

    /**
     * Maps the HTTP status of a token error response. For example, 403 becomes
     * SYTEZA_USER_NOT_REGISTERED, and any status not listed becomes SYTEZA_UNKNOWN_ERROR.
     */
    private LoginResult getGoogleErrorCode(TokenResponseException e) {
        final int statusCode = e.getStatusCode();
        LoginResult result;
        switch (statusCode) {
            case 400:
                result = LoginResult.INVALID_REQUEST;
                break;
            case 401:
                result = LoginResult.GOOGLE_VALIDATION_ERROR;
                break;
            case 403:
                result = LoginResult.SYTEZA_USER_NOT_REGISTERED;
                break;
            case 500:
                result = LoginResult.SYTEZA_SERVER_ERROR;
                break;
            default:
                result = LoginResult.SYTEZA_UNKNOWN_ERROR;
                break;
        }

        return result;
    }

    private String getGoogleTokenScope() {
        // Builds the prefix followed by the current config's Google client id, asking
        // GoogleAuthUtil for a token aimed at that server audience; the id is read again on every
        // call.
        return GOOGLE_TOKEN_PREFIX + ServerConfigs.getCurrentConfig().getGoogleClientId();
    }
}
