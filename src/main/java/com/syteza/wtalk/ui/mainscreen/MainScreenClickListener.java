/*
 * Receives the main screen's floating button and own-profile clicks.
 */
package com.syteza.wtalk.ui.mainscreen;

public interface MainScreenClickListener {
    void onFabClick();
    void onSelfClick();
}
