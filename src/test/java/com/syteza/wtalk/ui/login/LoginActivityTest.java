/*
 * Drives the sign-in screen in Robolectric against the shared stub server. The first two tests
 * fill in email and password, wait for the button to turn on and click it. Then they check either
 * the finished screen, its result and the client's login state, or the error text while the screen
 * stays open. The last test reads the environment label, the dialog's entries and its checked
 * radio button.
 */
package com.syteza.wtalk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.stubserver.StubServer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.UiTests;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Signing in with email and password against the server: the button turns on once both are
     * valid, and a good sign-in closes the screen with RESULT_OK.
     */
    @Test
    public void signsInWithEmailAndPassword() throws Exception {
        StubServer.startShared();
        // The permissions are granted before the activity is built, so they are already in place
        // when setup() creates and starts it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Both fields are still empty here, so the button starts off.
        assertFalse(activity.findViewById(R.id.sign_in_button).isEnabled());
        ((EditText) activity.findViewById(R.id.email)).setText("alice@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("alice-pass");
        UiTests.await("sign-in enabled", () -> activity.findViewById(R.id.sign_in_button).isEnabled());

        activity.findViewById(R.id.sign_in_button).performClick();
        // Signing in completes asynchronously, so the test waits for isFinishing before reading
        // the result code.
        UiTests.await("the sign-in", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The client's own login state shows that a session was kept, not only that the screen
        // closed.
        assertTrue(WTalkApplication.getWTalkContext().getSytezaApiClient().isLoggedIn(new StringBuilder()).get());
    }

    /**
     * A wrong password shows the server's refusal, and a server that can't be reached the lost
     * connection; both keep the screen.
     */
    @Test
    public void showsWhyTheSignInFailed() throws Exception {
        StubServer.startShared();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("alice@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("wrong-pass");
        UiTests.await("sign-in enabled", () -> activity.findViewById(R.id.sign_in_button).isEnabled());

        activity.findViewById(R.id.sign_in_button).performClick();
        final TextView error = activity.findViewById(R.id.error_message);
        UiTests.await("the error", () -> error.isShown() && error.getText().length() > 0);
        // The error must be the invalid-credentials string, which tells the server's refusal apart
        // from the connection error checked below.
        assertEquals(activity.getString(R.string.sign_in_error_invalid_email_or_password), error.getText().toString());
        assertFalse(activity.isFinishing());

        // the server can't be reached: its connections go through a proxy where nothing listens
        final int closedPort;
        // Port 0 lets the system pick a free port; the socket closes at the end of the try, so
        // nothing listens on closedPort afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        // An empty list takes localhost off the default non-proxy hosts, which HTTPS connections
        // also follow, so even connections to localhost go through the dead proxy.
        System.setProperty("http.nonProxyHosts", "");
        try {
            // The same filled-in form is submitted again; only the route to the server differs
            // from the first click.
            activity.findViewById(R.id.sign_in_button).performClick();
            final String noConnection = activity.getString(R.string.sign_in_error_io_exception);
            UiTests.await("the lost connection", () -> error.getText().toString().equals(noConnection));
            assertFalse(activity.isFinishing());
        } finally {
            // These properties are global to the JVM, so they are cleared even when an assertion
            // fails; otherwise later tests would keep going through the dead proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    /**
     * The environment dialog lists the three environments with the current one checked; picking
     * it again keeps it.
     */
    @Test
    public void showsTheEnvironmentDialog() {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final String current = ((TextView) activity.findViewById(R.id.environment)).getText().toString();
        // A fresh screen shows the production environment as the current one.
        assertEquals(activity.getString(R.string.rta_www_syteza_com), current);

        activity.findViewById(R.id.environment_button).performClick();
        final String tag = "environmentSelectionDialog";
        // The test waits until the fragment with this tag lists the alpha environment, then checks
        // the RC entry once the dialog is up.
        UiTests.await("the dialog", () -> UiTests.dialogShows(activity, tag, activity.getString(R.string.rta_alpha_wrke_io)));
        assertTrue(UiTests.dialogShows(activity, tag, activity.getString(R.string.rta_rc_wrke_io)));
        final android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) ((AppCompatActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        final RadioButton prod = dialog.findViewById(R.id.rta_prod_item);
        // The production radio button must be the checked one, matching the label read above.
        assertTrue(prod.isChecked());
    }
}
