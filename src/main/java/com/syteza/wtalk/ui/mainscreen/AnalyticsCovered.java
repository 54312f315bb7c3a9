/*
 * Callbacks that MainActivity's pager calls when a page is selected or left.
 */
package com.syteza.wtalk.ui.mainscreen;

public interface AnalyticsCovered {
    void onShow();
    void onHide();
}
