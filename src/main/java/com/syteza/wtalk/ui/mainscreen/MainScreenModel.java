package com.syteza.wtalk.ui.mainscreen;

import android.databinding.BaseObservable;

/**
 * Observable state of the main screen's toolbar: the title of the page shown. setTitle calls
 * notifyChange, so the bound title refreshes.
 */
public class MainScreenModel extends BaseObservable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange();
    }
}
