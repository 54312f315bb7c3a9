/*
 * Base activity that checks every calling permission, then reports to the subclass, and gives it
 * the application's connection client.
 */
package com.syteza.wtalk.ui;

import com.syteza.wtalk.app.MandatoryPermission;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.transport.WtalkConnectionClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PermissionsListActivity extends PermissionCheckActivity {
    private static final Logger log = LoggerFactory.getLogger(PermissionsListActivity.class);

    private final WtalkConnectionClient client = WTalkApplication.getWTalkContext().getWtalkConnectionClient();
    protected WtalkConnectionClient getClient() {
        return client;
    }

    /**
     * onPermissionsGranted runs right after the checks are made, whatever their outcome;
     * checkAppPermission's results are not consulted.
     */
    protected void checkPermissionsAndNotifySuccess() {
        for (MandatoryPermission permission : MandatoryPermission.getCallingPermissions()) {
            checkAppPermission(permission);
        }
        onPermissionsGranted();
    }

    /**
     * Single grants arriving later from the system are ignored here.
     */
    @Override
    protected void onPermissionGranted(int requestCode) {
    }

    protected abstract void onPermissionsGranted();
}
