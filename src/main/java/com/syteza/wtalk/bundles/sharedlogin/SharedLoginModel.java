/*
 * Observable view state for the shared-login layout: the shared user info, progress and error
 * flags, and an error message. Every setter except setSharedLoginInfo calls notifyChange(), so the
 * binding redraws.
 */
package com.syteza.wtalk.bundles.sharedlogin;

import android.databinding.BaseObservable;

public class SharedLoginModel extends BaseObservable {
    private           boolean showProgress;
    private           boolean showError;
    /**
     * Starts empty rather than null, so the bound text has a value before any error is set.
     */
    private           String  errorMessage = "";
    public            SharedLoginInfo sharedLoginInfo;

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isShowError() {
        return showError;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        notifyChange();
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
        notifyChange();
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyChange();
    }

    /**
     * Does not notify observers; SharedLoginActivity calls invalidateAll() after calling it.
     */
    public void setSharedLoginInfo(SharedLoginInfo sharedLoginInfo) {
        this.sharedLoginInfo = sharedLoginInfo;
    }

}
