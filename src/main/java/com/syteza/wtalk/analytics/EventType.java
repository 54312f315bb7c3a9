/*
 * Maps each tracked user action to the event type string that Events places in a TrackEvent; the
 * string from getType is what gets recorded, not the constant name. The constants are grouped into
 * conference creation, incoming call, in-conference actions and screen views.
 */
package com.syteza.wtalk.analytics;

public enum EventType {

    //Conference creation
    MEETING_CREATION_APPEARED("general_conference_try_to_create"),
    MEETING_CREATED("create"),
    MEETING_CREATION_CANCELLED("cancel"),
    MEETING_CREATION_TRY_TO_INVITE("try_to_invite_user"),

    MEETING_CREATION_INVITED("invite_user"),
    MEETING_CREATION_SUBJECT("subject_created"),
    MEETING_CREATION_DESCRIPTION("agenda_created"),
    MEETING_CREATION_EXISTING_TASK("task_used_as_subject"),

    //Incoming call
    INCOMING_CALL_RECEIVED("received"),
    /**
     * Shares "appeared" with UI_STATE_CHANGED, so the string alone cannot be mapped back to one
     * constant.
     */
    INCOMING_CALL_SHOWN("appeared"),
    INCOMING_CALL_ACCEPTED("accepted"),
    INCOMING_CALL_DECLINED("declined"),
    INCOMING_CALL_IGNORED("auto_declined"),

    //Conference
    JOINED_CONFERENCE("entered"),
    UI_STATE_CHANGED("appeared"),
    /**
     * Same string as MEETING_CREATION_TRY_TO_INVITE, and INVITED_PARTICIPANTS matches
     * MEETING_CREATION_INVITED. Events sends these two under the conference-view path, and the
     * creation ones under creation or contacts paths.
     */
    TRY_INVITE_PARTICIPANTS("try_to_invite_user"),
    INVITED_PARTICIPANTS("invite_user"),
    LEFT_CONFERENCE("exit"),
    CALL_QUALITY("assessed_conference"),
    LOUDSPEAKER_ON("speaker_on"),
    LOUDSPEAKER_OFF("speaker_off"),
    MICROPHONE_ON("mic_on"),
    MICROPHONE_OFF("mic_off"),
    MAXIMIZE_VIDEO("maximize_screensharing"),
    MINIMIZE_VIDEO("minimize_screensharing"),
    FULLSCREEN_VIDEO("fullscreen_screensharing"),
    SHOW_FULLSCREEN_CONTROLS("show_fullscreen_controls"),
    HIDE_FULLSCREEN_CONTROLS("hide_fullscreen_controls"),
    ROTATE_LANDSCAPE("rotate_landscape"),
    ROTATE_PORTRAIT("rotate_portrait"),
    MUTE_MEMBER("mute_member"),
    TRY_REMOVE_MEMBER("try_to_remove_member"),
    REMOVED_MEMBER("remove_member"),

    USER_PROFILE_VIEW("user_profile_view"),

    SCREEN_CALLLOG("call_log"),
    SCREEN_CALLLOG_DETAILS("call_log_details");


    private final String type;

    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
