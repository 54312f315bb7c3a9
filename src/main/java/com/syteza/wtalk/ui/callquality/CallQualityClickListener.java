/*
 * Declares the two actions on the call-quality screen: send the rating or dismiss it.
 */
package com.syteza.wtalk.ui.callquality;

public interface CallQualityClickListener {
    void onSubmit();
    void onDecline();
}
