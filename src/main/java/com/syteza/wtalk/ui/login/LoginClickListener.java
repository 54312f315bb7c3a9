/*
 * Click actions the login layout triggers on its bound handler.
 */
package com.syteza.wtalk.ui.login;

public interface LoginClickListener {
    void onSignInClicked();

    void onForgotPassword();

    void onGoogleSignIn();

    void onEnvironmentChange();

    void onOfficeSignIn();
}
