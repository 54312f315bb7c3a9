/*
 * Base activity that checks mandatory runtime permissions and asks for any that are missing. Each
 * request carries the permission's own request code. The answer comes back to
 * onRequestPermissionsResult, which maps the code back to a permission and calls
 * onPermissionGranted only when the single result is a grant.
 */
package com.syteza.wtalk.ui;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.syteza.wtalk.app.MandatoryPermission;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public abstract class PermissionCheckActivity extends GoHomeActivity {
    private static final Logger log = LoggerFactory.getLogger(PermissionCheckActivity.class);

    /**
     * The return value reflects the state at call time. A false result means a request was
     * started, and a later grant arrives through onPermissionGranted.
     */
    protected boolean checkAppPermission(@NonNull MandatoryPermission permission) {
        boolean isGranted = (checkCallingOrSelfPermission(permission.getName()) == PackageManager.PERMISSION_GRANTED);
        if (!isGranted) {
            log.warn("Permission " + permission + " is not granted");
            requestPermission(permission);
        }
        return isGranted;
    }

    private void requestPermission(@NonNull MandatoryPermission permission) {
        log.info(permission + " permission has NOT been granted. Requesting permission.");
        ActivityCompat.requestPermissions(this, new String[]{permission.getName()}, permission.getRequestCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A request code that matches no MandatoryPermission is logged and ignored.
        MandatoryPermission permission = MandatoryPermission.getByRequestCode(requestCode);
        if (permission == null){
            Timber.wtf("Unknown permission Request code arrived: " + requestCode);
            return;
        }

        // Exactly one result is expected because each request asks for one permission. An empty
        // result array counts as not granted.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            log.info(permission + " permission has now been granted.");
            onPermissionGranted(requestCode);
        } else {
            log.warn(permission + " permission was NOT granted.");
        }
    }

    protected abstract void onPermissionGranted(int requestCode);
}
