/*
 * Clip shapes MultiImageView applies to its content; NONE disables clipping.
 */
package com.syteza.wtalk.ui.multiimageview;

public enum Shape {
    CIRCLE, RECTANGLE, NONE
}
