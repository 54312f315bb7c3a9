/*
 * Observable state for the login form: the entered credentials, a progress flag and the error
 * text. Each setter calls notifyChange, so every bound view refreshes.
 */
package com.syteza.wtalk.ui.login;

import android.databinding.BaseObservable;
import android.util.Patterns;

import com.syteza.wtalk.app.WTalkApplication;

import org.apache.commons.lang3.StringUtils;

public class LoginDataModel extends BaseObservable {
    /**
     * Minimum password length for isValid; for example, "abc" passes and "ab" fails.
     */
    private static final int PASSWORD_MIN_LENGTH = 3;
    private String email;
    private String password;
    private boolean authProgress;
    private boolean errorVisible;
    private String errorMessage;

    public LoginDataModel() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyChange();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyChange();
    }

    private static boolean isValidEmail(CharSequence target) {
        // Null or empty input fails before the pattern match; otherwise the whole string must
        // match Android's email pattern.
        return !StringUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private static boolean isPasswordEntered(CharSequence target) {
        return !StringUtils.isEmpty(target) && target.length() >= PASSWORD_MIN_LENGTH;
    }

    public boolean isValid() {
        return isValidEmail(email) && isPasswordEntered(password);
    }

    public boolean isErrorVisible() {
        return errorVisible;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isDebugEnabled() {
        return WTalkApplication.getWTalkContext().getBuildInfo().isDebugable();
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyChange();
    }

    public void setErrorVisible(boolean errorVisible) {
        this.errorVisible = errorVisible;
        notifyChange();
    }

    public boolean isAuthProgress() {
        return authProgress;
    }

    public void setAuthProgress(boolean authProgress) {
        this.authProgress = authProgress;
        // Starting or ending progress always hides the error, so callers must show an error only
        // after clearing progress, as onSignInFailure does.
        setErrorVisible(false);
        notifyChange();
    }

    /**
     * The inverse of authProgress, so it is false while a sign-in is running.
     */
    public boolean isEnable() {
        return !authProgress;
    }
}
