/*
 * Checks the server environment setting: the stored preference decides which environment the next
 * start takes up, and setCurrentServer rejects names it does not know. The first test changes the
 * in-memory choice and the stored preference separately, then restarts the context and expects the
 * stored value to win.
 */
package com.syteza.wtalk.config;

import android.content.Context;

import com.syteza.wtalk.R;
import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.app.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The environment switch: the choice kept in the preferences and taken up at the next start.
 */
public class ServerConfigsTest extends AppTestBase {

    @Test
    public void chosenEnvironmentIsStoredAndUsedAtTheNextStart() throws Exception {
        Context context = app.getAppContext();
        String key = context.getString(R.string.pref_server_key);
        // first start: R.xml.preferences gives the default
        assertEquals("prod", SharedPreferencesUtils.getPreferenceString(key));
        assertEquals("prod", ServerConfigs.getCurrentServer());

        // as LoginActivity.onEnvironmentSelected does
        ServerConfigs.setCurrentServer("rc");
        SharedPreferencesUtils.setPreferenceString(key, "rc");
        // Setting prod again in memory leaves the preference as the only place rc survives, so the
        // restart can only get rc from there.
        ServerConfigs.setCurrentServer("prod");

        app.setAppContext(context);
        assertEquals("rc", ServerConfigs.getCurrentServer());
        // Checking the config's authority and server address shows the whole config switched at
        // the restart, not just the name.
        assertEquals("localhost", ServerConfigs.getCurrentConfig().getAuthority());
        assertEquals("https://localhost", ServerConfigs.getCurrentConfig().getSytezaServerAddress());
    }

    @Test
    public void unknownEnvironmentIsRefusedAndTheCurrentOneStays() {
        ServerConfigs.setCurrentServer("alpha");
        try {
            // A name with no config throws IllegalArgumentException and leaves the earlier choice,
            // alpha, in place.
            ServerConfigs.setCurrentServer("nowhere");
            fail("an unknown environment was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("alpha", ServerConfigs.getCurrentServer());
        }
    }
}
