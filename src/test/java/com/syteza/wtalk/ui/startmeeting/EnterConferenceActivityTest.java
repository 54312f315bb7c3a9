package com.syteza.wtalk.ui.startmeeting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.UiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterConferenceActivityTest {

    /**
     * The join screen: connect is enabled once a meeting name is typed, and "Me" opens the
     * personal settings dialog with the signed-in user's name.
     */
    @Test
    public void entersANameAndShowsTheSettingsDialog() throws Exception {
        UiTests.signIn();
        final EnterConferenceActivity activity = Robolectric.buildActivity(EnterConferenceActivity.class).setup().get();

        assertFalse(activity.findViewById(R.id.connect_button).isEnabled());
        ((EditText) activity.findViewById(R.id.conference_edittext)).setText("weekly");
        UiTests.await("connect enabled", () -> activity.findViewById(R.id.connect_button).isEnabled());

        activity.findViewById(R.id.personal_info).performClick();
        UiTests.await("the settings dialog", () -> UiTests.dialogShows(activity, "settingsDialog", "Alice Archer"));
        assertTrue(UiTests.dialogShows(activity, "settingsDialog", activity.getString(R.string.logout)));
    }
}
