/*
 * Lists the kinds of call problem a user can report. Each kind pairs a string used in JSON with an
 * Android string resource for its label.
 */
package com.syteza.wtalk.analytics;

import com.fasterxml.jackson.annotation.JsonValue;
import com.syteza.wtalk.R;

public enum CallProblemType {

    CAN_NOT_HEAR("no_sound", R.string.cannot_hear),
    BAD_AUDIO_QUALITY("bad_audio", R.string.audio_bad),
    BAD_SCREENSHARING("bad_screensharing", R.string.screen_bad),
    OTHER("other", R.string.other);

    private final String type;

    private final int textResourceId;

    /**
     * @param textResourceId id of the textual representation
     */
    CallProblemType(String type, int textResourceId) {
        this.type = type;
        this.textResourceId = textResourceId;
    }

    public int getTextResourceId() {
        return textResourceId;
    }


    @SuppressWarnings("WeakerAccess")
    @JsonValue
    public String getType() {
        return type;
    }
}
