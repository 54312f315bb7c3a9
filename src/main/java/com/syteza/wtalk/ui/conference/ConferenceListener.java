package com.syteza.wtalk.ui.conference;

/**
 * Implementations should not throw when the task cannot be opened.
 */
public interface ConferenceListener {
    /*
    Try to open corresponding task in Syteza, but can fail silently.
     */
    void tryToOpenTaskInSyteza();
}
