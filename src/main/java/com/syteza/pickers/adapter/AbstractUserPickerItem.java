/*
 * Parcelable data-provider item exposing a user's name, avatar, email and user id, plus a flag for
 * items without a name.
 */
package com.syteza.pickers.adapter;

import android.os.Parcelable;

import com.syteza.adapter.data.DataProviderItem;

/**
 *  Composite interface for user picker item
 */
public interface AbstractUserPickerItem extends Parcelable, DataProviderItem {
    boolean isWithoutName();
    String getName();
    String getAvatar();
    String getEmail();
    String getUserId();
}
