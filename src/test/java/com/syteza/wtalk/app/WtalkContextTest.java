/*
 * Checks the context the app start builds and the logout that tears it down. The first test
 * expects each manager, the tracking tool and the connection client to exist, with no contacts
 * stored yet. The second signs in, loads the own contact and logs out from a plain activity. Once
 * that activity finishes, it checks that the splash screen was started, contact storage is empty
 * and the API reports no login.
 */
package com.syteza.wtalk.app;

import android.app.Activity;
import android.content.Intent;

import com.syteza.wtalk.storage.ContactStorage;
import com.syteza.wtalk.transport.WtalkConnectionClient;
import com.syteza.wtalk.ui.splash.SplashActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-wide context that WTalkApplication.onCreate sets up, and the logout that tears it down.
 */
public class WtalkContextTest extends AppTestBase {

    @Test
    public void startLeavesManagersStorageAndConnectionClient() throws Exception {
        assertNotNull(app.getSytezaContactsManager());
        assertNotNull(app.getSytezaAccountManager());
        assertNotNull(app.getSytezaTaskManager());
        assertNotNull(app.getSytezaChannelManager());
        assertNotNull(app.getCallLogsManager());
        assertNotNull(app.getTrackingTool());
        assertTrue(app.getWtalkConnectionClient() instanceof WtalkConnectionClient);
        // An empty contact list right after start shows that nothing is in storage before a
        // sign-in.
        assertTrue(await(app.getSytezaContactsManager().getMyContacts()).isEmpty());
    }

    @Test
    public void logoutClearsStorageAndCredentialThenRestartsAtTheSplash() throws Exception {
        signInAsAlice();
        // Loading the own contact first puts data in storage, so the empty read after logout shows
        // the logout cleared it.
        await(app.getSytezaContactsManager().getMySelf());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        app.performLogout(activity);
        final ContactStorage contacts = new ContactStorage(app.getRealmWrapper());
        eventually("the splash screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the activity to finish avoids reading the started intent before
                // logout has restarted at the splash.
                return activity.isFinishing();
            }
        });
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(await(contacts.readAll()).isEmpty());
        assertFalse(await(api().isLoggedIn(new StringBuilder())));
    }
}
