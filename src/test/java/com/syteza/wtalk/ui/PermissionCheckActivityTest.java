/*
 * Checks LoginActivity.checkAppPermission under Robolectric. A granted permission returns true and
 * issues no request. A missing one returns false and issues a runtime request whose request code
 * maps back to the same MandatoryPermission through getByRequestCode. Only INTERNET is granted
 * here, so RECORD_AUDIO stays missing.
 */
package com.syteza.wtalk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.syteza.wtalk.app.MandatoryPermission;
import com.syteza.wtalk.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckActivityTest {

    /**
     * A missing calling permission is asked for with its own request code, so the answer maps back to it; one
     * already granted is not asked for again.
     */
    @Test
    public void asksForAMissingPermissionWithItsRequestCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The activity is only built, not started; that is enough for checkAppPermission to
        // consult the shadow's grants and for the shadow to record requests.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        final ShadowActivity shadow = shadowOf(activity);

        assertTrue(activity.checkAppPermission(MandatoryPermission.INTERNET));
        // No request was recorded for the granted permission, so nothing has been requested yet.
        assertNull(shadow.getLastRequestedPermission());

        assertFalse(activity.checkAppPermission(MandatoryPermission.RECORD_AUDIO));
        final ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(MandatoryPermission.RECORD_AUDIO.getRequestCode(), request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(MandatoryPermission.RECORD_AUDIO,
                MandatoryPermission.getByRequestCode(request.requestCode));
    }
}
