/*
 * Immutable pairing of a scaled bitmap with the rectangle it is drawn into.
 */
package com.syteza.wtalk.ui.multiimageview;

import android.graphics.Bitmap;
import android.graphics.Rect;

import lombok.Data;

@Data
public final class PhotoItem {
    private final Bitmap bitmap;
    private final Rect position;
}
