/*
 * Immutable row model for the profile actions list, holding label text, color and icon resource
 * values plus a Runnable that onClick runs. The Lombok @Builder generates the builder that
 * ProfileManagementAdapter uses to create rows.
 */
package com.syteza.wtalk.ui.profile;

import android.databinding.BaseObservable;

import lombok.Builder;

public class ProfileManagementItem extends BaseObservable {

    private final String text;
    private final int color;
    private final int icon;
    private final Runnable clickAction;

    @Builder(builderClassName = "ProfileManagementItemBuilder")
    public ProfileManagementItem(String text, int color, int icon, Runnable clickAction) {
        this.text = text;
        this.color = color;
        this.icon = icon;
        this.clickAction = clickAction;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * clickAction is not checked for null, so a row built without one throws NullPointerException
     * when clicked.
     */
    public void onClick() {
        clickAction.run();
    }

}
