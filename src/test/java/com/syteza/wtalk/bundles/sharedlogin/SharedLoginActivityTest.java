/*
 * Tests the shared sign-in screen, which takes a session offered by a companion app through a
 * content provider. companionSignedIn starts the shared server, installs the companion package,
 * registers CompanionSession and grants audio and network permissions. It then builds the launch
 * intent from the login info read through that provider. The first test continues as the offered
 * user. The second registers SignedOutCompanion afterwards, so the intent holds a session the
 * companion no longer answers; the screen must resume quickly and finish with the switch-user
 * result.
 */
package com.syteza.wtalk.bundles.sharedlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.syteza.stubserver.StubServer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.UiTests;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedLoginActivityTest {

    /**
     * The companion app's session provider, answering with alice's shared session.
     */
    public static class CompanionSession extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row, with the six columns in this order: token, id, name and email are filled,
            // and both avatar fields are empty strings.
            final MatrixCursor cursor = new MatrixCursor(new String[]{SharedLoginInfo.Columns.SHARED_TOKEN,
                    SharedLoginInfo.Columns.USER_ID, SharedLoginInfo.Columns.USER_NAME, SharedLoginInfo.Columns.USER_EMAIL,
                    SharedLoginInfo.Columns.USER_AVATAR_URL, SharedLoginInfo.Columns.USER_AVATAR});
            cursor.addRow(new Object[]{"alice-shared-token", "KUAAAADF", "Alice Archer", "alice@example.com", "", ""});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The companion app's provider once its user has signed out: it answers no session.
     */
    public static class SignedOutCompanion extends CompanionSession {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers null instead of a cursor, which the second test expects the screen to treat
            // as the companion having no session.
            return null;
        }
    }

    /**
     * Opened by the splash screen with the companion app's session: it offers to continue as that
     * user, and continuing signs in with the shared token.
     */
    @Test
    public void continuesAsTheCompanionAppsUser() throws Exception {
        // setup takes the activity through create, start and resume, with the intent carrying the
        // companion's login info.
        final SharedLoginActivity activity = Robolectric.buildActivity(SharedLoginActivity.class, companionSignedIn()).setup().get();

        final TextView user = activity.findViewById(R.id.user_name);
        // The name is filled in after the screen starts, so the test waits for non-empty text
        // before comparing it.
        UiTests.await("the user", () -> user.getText().length() > 0);
        assertEquals("Alice Archer", user.getText().toString());

        // Continuing signs in with the shared token, and the screen finishes once the sign-in
        // completes.
        activity.findViewById(R.id.login_button).performClick();
        UiTests.await("the sign-in", activity::isFinishing);
        assertEquals(SharedLoginActivity.RESULT_CHOISE_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * The companion app's user signed out while the screen was away: it comes back at once instead
     * of freezing while the companion is asked again, then falls back to switching user.
     */
    @Test
    public void fallsBackToSwitchingUserWhenTheCompanionSignedOut() throws Exception {
        final Intent intent = companionSignedIn();
        // Registering the signed-out provider after the intent is built leaves the intent holding
        // a session the companion no longer answers.
        Robolectric.buildContentProvider(SignedOutCompanion.class).create(companionProvider());
        final long start = System.nanoTime();
        final SharedLoginActivity activity = Robolectric.buildActivity(SharedLoginActivity.class, intent).setup().get();
        // The three-second bound covers the whole path from create to resume, and fails if
        // resuming blocks while the companion is asked again.
        assertTrue("resumed without waiting for the companion", System.nanoTime() - start < TimeUnit.SECONDS.toNanos(3));
        UiTests.await("the fallback", activity::isFinishing);
        assertEquals(SharedLoginActivity.RESULT_CHOISE_SWITCH_USER, shadowOf(activity).getResultCode());
    }

    /**
     * The splash screen's launch while the companion app is signed in.
     */
    private static Intent companionSignedIn() {
        // Neither test extends AppTestBase, so the shared server is started here, before any
        // sign-in.
        StubServer.startShared();
        final PackageInfo companion = new PackageInfo();
        companion.packageName = "com.syteza";
        // The companion package is installed and its provider registered before
        // readSharedLoginInfo runs, since that read is what fills the intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(companion);
        Robolectric.buildContentProvider(CompanionSession.class).create(companionProvider());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedLoginActivity.class);
        // The info is read once and stored as an extra, and the activity starts from that extra.
        SharedLoginActivity.EXTRA_LOGIN_INFO.to(intent, SharedLoginInfoReader.readSharedLoginInfo(RuntimeEnvironment.getApplication()));
        return intent;
    }

    private static ProviderInfo companionProvider() {
        final ProviderInfo provider = new ProviderInfo();
        // Both providers are registered under this one authority; the second test relies on the
        // provider registered later answering queries.
        provider.authority = "com.syteza.ipc";
        return provider;
    }
}
