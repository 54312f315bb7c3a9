/*
 * Checks that the push token is stored in preferences only after a signed-in registration has
 * reached the server, and that unregistering clears it. The test drives GcmTokenManager directly
 * and polls SharedPreferences with eventually, because registration and unregistration finish on
 * other threads.
 */
package com.syteza.wtalk.gcm;

import com.google.android.gms.iid.InstanceID;
import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.app.SharedPreferencesUtils;
import com.syteza.wtalk.config.ServerConfigs;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Push-token registration at the server (ui/ucms_register, ui/ucms_unregister).
 */
public class GcmTokenManagerTest extends AppTestBase {

    @Test
    public void tokenIsKeptOnlyOnceTheServerRegisteredIt() throws Exception {
        // the start's registration attempt, made before sign-in, kept nothing
        assertEquals("", SharedPreferencesUtils.getPreferenceString("registration_id"));

        // Signing in comes first: the empty registration_id above shows that a registration made
        // without a signed-in user stored nothing.
        signInAsAlice();
        GcmTokenManager manager = new GcmTokenManager();
        manager.register();
        // The appVersion key is written together with the token, so a non-empty value marks the
        // registration as finished before the token itself is compared.
        eventually("the registered token", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SharedPreferencesUtils.getPreferenceString("appVersion").isEmpty();
            }
        });
        assertEquals(InstanceID.getInstance(app.getAppContext()).getToken(ServerConfigs.getCurrentConfig().getGCMSenderId(), "GCM"),
                SharedPreferencesUtils.getPreferenceString("registration_id"));
        assertEquals(app.getBuildInfo().getRegistrationID(), SharedPreferencesUtils.getPreferenceString("appVersion"));

        manager.unregister();
        eventually("the token removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesUtils.getPreferenceString("registration_id").isEmpty();
            }
        });
    }
}
