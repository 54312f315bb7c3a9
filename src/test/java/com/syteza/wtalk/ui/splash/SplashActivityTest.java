package com.syteza.wtalk.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.UiTests;
import com.syteza.wtalk.ui.mainscreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Started from the launcher by a user signed in before (the app context restarts with the
     * stored credentials and connects): once the connection to the server is up, it opens the
     * main screen.
     */
    @Test
    public void opensTheMainScreenOnceConnected() throws Exception {
        UiTests.signIn();
        WTalkApplication.getWTalkContext().reset();
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        UiTests.await("the main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Started from the launcher without a session: it shows progress and sends the user to the
     * login screen.
     */
    @Test
    public void asksToSignIn() {
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        UiTests.await("the login screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("com.syteza.wtalk.ui.login.LoginActivity",
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
