/*
 * Handlers for the shared-login screen's login and switch-user clicks.
 */
package com.syteza.wtalk.bundles.sharedlogin;

public interface SharedLoginClicksListener {
    public void onLoginClick();
    public void onSwitchUserClick();
}
