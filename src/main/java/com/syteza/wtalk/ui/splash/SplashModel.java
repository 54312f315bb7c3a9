/*
 * Holds the splash screen's bindable state: the progress flag, the error flag and the error text.
 * Each setter calls notifyChange, which makes the bound layout refresh every property, not only
 * the one that changed.
 */
package com.syteza.wtalk.ui.splash;

import android.databinding.BaseObservable;

import org.apache.commons.lang3.StringUtils;

public class SplashModel extends BaseObservable {

    private boolean showProgress;
    private boolean showError;
    private String errorMessage = StringUtils.EMPTY;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyChange();
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
        notifyChange();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        notifyChange();
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isShowError() {
        return showError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
