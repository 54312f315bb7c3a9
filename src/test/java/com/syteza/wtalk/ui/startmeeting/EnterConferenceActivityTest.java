/*
 * Drives the join screen in Robolectric for a signed-in user. It types a meeting name to turn on
 * connect, opens the personal settings dialog and logs out from it. It then checks that the next
 * started activity is the splash screen and that the client is no longer logged in.
 */
package com.syteza.wtalk.ui.startmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.UiTests;
import com.syteza.wtalk.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterConferenceActivityTest {

    /**
     * The join screen: connect is enabled once a meeting name is typed, and "Me" opens the
     * personal settings dialog with the signed-in user's name, whose logout signs out and restarts at the splash.
     */
    @Test
    public void entersANameAndShowsTheSettingsDialog() throws Exception {
        UiTests.signIn();
        final EnterConferenceActivity activity = Robolectric.buildActivity(EnterConferenceActivity.class).setup().get();

        // With the name field empty, connect is off.
        assertFalse(activity.findViewById(R.id.connect_button).isEnabled());
        ((EditText) activity.findViewById(R.id.conference_edittext)).setText("weekly");
        UiTests.await("connect enabled", () -> activity.findViewById(R.id.connect_button).isEnabled());

        activity.findViewById(R.id.personal_info).performClick();
        UiTests.await("the settings dialog", () -> UiTests.dialogShows(activity, "settingsDialog", "Alice Archer"));
        assertTrue(UiTests.dialogShows(activity, "settingsDialog", activity.getString(R.string.logout)));

        UiTests.dialog(activity, "settingsDialog").findViewById(R.id.logout_button).performClick();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals; getNextStartedActivity removes the intent it returns, so that
        // intent is kept rather than asked for twice.
        final Intent[] next = new Intent[1];
        UiTests.await("back to the splash", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(WTalkApplication.getWTalkContext().getSytezaApiClient().isLoggedIn(new StringBuilder()).get());
    }
}
