/*
 * Manages this device's cloud messaging token: it reuses a stored token or fetches a new one
 * through InstanceID on the shared executor, sends it to the server, and only after the server
 * accepts it stores the token and the current registration id in shared preferences. unregister
 * sends the stored token to the server's unregister call and clears the stored values whether that
 * call succeeds or fails. isAppVersionChanged compares the stored version with the current one.
 * The fields are taken from the application context when an instance is built, so that context
 * must already exist.
 */
package com.syteza.wtalk.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.syteza.wtalk.app.BuildInfo;
import com.syteza.wtalk.app.SharedPreferencesUtils;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class GcmTokenManager {

    private static final Logger log = LoggerFactory.getLogger(GcmTokenManager.class);
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Read once per instance from the application-wide context.
     */
    private final Context context = WTalkApplication.getWTalkContext().getAppContext();
    private final BuildInfo buildInfo = WTalkApplication.getWTalkContext().getBuildInfo();
    private final SytezaApiClient sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
    private final ListeningScheduledExecutorService executor = WTalkApplication.getWTalkContext().getExecutorService();

    public void register() {
        final String token = retrieveGcmToken();
        // A stored, non-blank token is sent to the server again without fetching a new one.
        if (StringUtils.isNotBlank(token)) {
            registerGcmToken(token);
        } else {
            // The new token is only stored after the server accepts it, in registerGcmToken.
            Futures.addCallback(createGcmToken(), new FutureCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    registerGcmToken(result);
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.wtf(t, "failed to create gcm token");
                }

            });
        }
    }

    public void unregister() {
        // When no token is stored, unregisterGcmToken does nothing.
        unregisterGcmToken(retrieveGcmToken());
    }

    private ListenableFuture<String> createGcmToken() {
        final InstanceID instance = InstanceID.getInstance(context);
        // The token fetch runs on the executor, not on the caller's thread.
        return executor.submit(new Callable<String>() {

            @Override
            public String call() {
                final String token = getGcmToken(instance);
                log.warn("GCM token: {}", token == null ? "not received" : "received");
                // A null token, such as after an IOException in getGcmToken, fails the future so
                // the onFailure branch in register runs.
                if (token == null) {
                    throw new IllegalStateException("gcm token not received");
                }
                return token;
            }
        });
    }

    private void storeGcmToken(final String token) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // The registration id is stored with the token so isAppVersionChanged can detect a
                // later change.
                String appVersion = buildInfo.getRegistrationID();
                log.debug("Saving regId on app version {}", appVersion);
                SharedPreferencesUtils.setPreferenceString(PROPERTY_REG_ID, token);
                SharedPreferencesUtils.setPreferenceString(PROPERTY_APP_VERSION, appVersion);
            }
        });
    }

    private void removeGcmToken() {
        log.debug("removing gcm token");
        SharedPreferencesUtils.removePreference(PROPERTY_REG_ID);
        SharedPreferencesUtils.removePreference(PROPERTY_APP_VERSION);
    }

    private String retrieveGcmToken() {
        final String token = SharedPreferencesUtils.getPreferenceString(PROPERTY_REG_ID);
        // Only whether the token is empty is logged, not its value.
        log.debug("gcm token {} found", token.isEmpty() ? "is not" : "is");
        return token;
    }

    public boolean isAppVersionChanged() {
        String registeredVersion = SharedPreferencesUtils.getPreferenceString(PROPERTY_APP_VERSION);
        String currentVersion = buildInfo.getRegistrationID();
        // True also when no version has been stored yet, unless both values are null.
        return !StringUtils.equals(registeredVersion, currentVersion);
    }


    private static String getGcmToken(final InstanceID instanceID) {
        String token = null;
        try {
            // Uses the sender id of the current server config. On IOException this logs and
            // returns null.
            token = instanceID.getToken(getGcmSenderId(), "GCM");
        } catch (IOException e) {
            Timber.wtf(e, "failed to get gcm token");
        }
        return token;
    }

    private static String getGcmSenderId() {
        return ServerConfigs.getCurrentConfig().getGCMSenderId();
    }

    private void registerGcmToken(final String token) {
        Map<String, String> params = new HashMap<>();
        params.put("cloudId", token);
        params.put("appVersion", buildInfo.getRegistrationID());
        params.put("device_id", buildInfo.getInstallationId());
        Futures.addCallback(sytezaApiClient.registerGcmToken(params), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                log.debug("gcm token registered successfully");
                // The token is stored only after the server confirms it, so a failed registration
                // leaves no stored token and a later register fetches a new one.
                storeGcmToken(token);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to register gcm token {}");
            }
        });
    }

    private void unregisterGcmToken(final String token) {
        // A blank token means nothing was registered, so no server call is made.
        if (StringUtils.isNotBlank(token)) {
            Map<String, String> params = new HashMap<>();
            params.put("cloudId", token);
            params.put("appVersion", buildInfo.getRegistrationID());
            Futures.addCallback(sytezaApiClient.unregisterGcmToken(params), new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    log.debug("unregistered gcm token");
                    removeGcmToken();
                }

                @Override
                public void onFailure(Throwable t) {
                    log.debug("filed to unregister gcm token ", t);
                    // The stored values are cleared even when the server call fails, so later
                    // register calls fetch a new token.
                    removeGcmToken();
                }
            });
        }
    }
}
