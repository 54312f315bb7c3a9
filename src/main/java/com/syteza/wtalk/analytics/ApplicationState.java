package com.syteza.wtalk.analytics;

/**
 * Where the app stood when an event happened; the value is sent under application_state.
 * FOREGROUND: one of its activities is in front; BACKGROUND: activities exist but none is in
 * front; CLOSED: no activity exists.
 */
public enum ApplicationState {
    FOREGROUND("foreground"),
    BACKGROUND("background"),
    CLOSED("closed");

    private final String value;

    ApplicationState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
