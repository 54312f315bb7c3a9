package com.syteza.wtalk.analytics;

/**
 * The last part of an event path. Conference suffixes follow the conference type, so they start
 * with a slash ("/android/wtalk/conference/general/incoming_call"); PROFILE follows
 * "/android/wtalk/contacts/" directly.
 */
public enum PathType {
    INCOMING_CALL("/incoming_call"),
    CONFERENCE_VIEW("/conference"),
    CONFERENCE_CREATION("/creation"),
    PROFILE("profile");

    private final String type;

    PathType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
