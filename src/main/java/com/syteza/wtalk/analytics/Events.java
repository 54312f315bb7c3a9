package com.syteza.wtalk.analytics;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.syteza.transport.utils.Reaction;

import java.util.List;
import java.util.Map;

import org.joda.time.Instant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.syteza.wtalk.analytics.EventType.*;
import static com.syteza.wtalk.analytics.TrackEvent.builder;

/**
 * Analytics events factory
 */
public final class Events {

    private static final Logger log = LoggerFactory.getLogger(Events.class);

    /**
     * The account id is the first 8 characters of a conference id; see extractAccountId.
     */
    private static final int ACCOUNT_LENGTH = 8;

    /**
     * Paths are built as "/" + SOURCE + section, e.g. "/" + "android" + "/wtalk/calllog/" gives
     * "/android/wtalk/calllog/".
     */
    private static final String SOURCE = "android";
    private static final String CONFERENCE = "/wtalk/conference/";
    private static final String CONTACTS = "/wtalk/contacts/";
    private static final String CALLLOG = "/wtalk/calllog/";


    /**
     * Keys of the value map sent with each event. Every map starts with TIMESTAMP_KEY.
     * creationFormInvited and invitedParticipants write "user_id" as a literal, which is the same
     * key as USER_ID_KEY.
     */
    private static final String ACCOUNT_ID_KEY = "account_id";
    private static final String CONFERENCE_ID_KEY = "conference_id";
    private static final String TIMESTAMP_KEY = "client_local_datetime";
    private static final String APPLICATION_STATE_KEY = "application_state";
    private static final String ENTRANCE_TYPE_KEY = "entrance_type";
    private static final String DELAY_KEY = "delay";
    private static final String SATISFACTION_KEY = "satisfaction";
    private static final String ANSWERS_KEY = "answers";
    private static final String SUBMIT_KEY = "submit";
    private static final String USER_ID_KEY = "user_id";

    /**
     * Static factory methods only; instances are not expected.
     */
    private Events() {
        Reaction.stub();
    }

    /**
     * For GENERAL this is "/android/wtalk/conference/general" followed by the incoming call
     * PathType suffix.
     */
    private static String generateIncomingCallPath(final ConferenceType type) {
        return "/" + SOURCE + CONFERENCE + type.getType() + PathType.INCOMING_CALL.getType();
    }

    private static String generateConferenceViewPath(final ConferenceType type) {
        return "/" + SOURCE + CONFERENCE + type.getType() + PathType.CONFERENCE_VIEW.getType();
    }

    private static String generateConferenceCreationPath(final ConferenceType type) {
        return "/" + SOURCE + CONFERENCE + type.getType() + PathType.CONFERENCE_CREATION.getType();
    }

    /**
     * Contact paths carry no conference type. Both profile views and calls started from the
     * contact list use this path.
     */
    private static String generateContactListPath() {
        return "/" + SOURCE + CONTACTS + PathType.PROFILE.getType();
    }


    /**
     * Every factory takes the event time explicitly, so a caller can capture it once and reuse it.
     */
    public static Instant now() {
        return Instant.now();
    }


    /**
     * The map holds only the timestamp and the viewed user's id, with no account or conference id.
     */
    public static TrackEvent openedUserProfile(Instant when, String contactId) {
        return
                builder().
                        eventType(USER_PROFILE_VIEW.getType()).
                        path(generateContactListPath()).
                        value(buildValuesMap(when).put(USER_ID_KEY, contactId).build()).build();
    }

    /**
     * This shares its path with openedCallLogDetails; only the event name tells them apart.
     */
    public static TrackEvent openedCallLog(Instant when) {
        return
                builder().
                        eventType(SCREEN_CALLLOG.getType()).
                        path("/" + SOURCE + CALLLOG).
                        value(buildValuesMap(when).build()).build();
    }

    public static TrackEvent openedCallLogDetails(Instant when) {
        return
                builder().
                        eventType(SCREEN_CALLLOG_DETAILS.getType()).
                        path("/" + SOURCE + CALLLOG).
                        value(buildValuesMap(when).build()).build();
    }

    /**
     * creation from list of contacts since is defines a process:
     * <ul>
     * <li>invitation to one user</li>
     * <li>conference creation</li>
     * </ul>
     */
    public static List<TrackEvent> callFromContactList(Instant when, String conferenceId) {
        // The account id is empty when conferenceId is null or 8 characters or shorter.
        final String accountId = extractAccountId(conferenceId);
        TrackEvent conferenceCreationEvent = TrackEvent.builder()
                .eventType(MEETING_CREATED.getType())
                .path(generateContactListPath())
                .value(buildValuesMap(when, accountId, conferenceId).build())
                .build();

        // The invitation carries the account id but no conference id.
        TrackEvent invitationEvent = TrackEvent.builder()
                .eventType(MEETING_CREATION_INVITED.getType())
                .path(generateContactListPath())
                .value(buildValuesMap(when, accountId).build())
                .build();

        // The creation event comes first, then the invitation, and both share the same timestamp.
        return ImmutableList.of(conferenceCreationEvent, invitationEvent);
    }

    /**
     * Conference creation form has been views
     */
    public static TrackEvent creationFormAppeared(Instant when, ConferenceType type) {
        // The map holds only the timestamp; no account or conference id is passed in.
        return
                builder()
                        .eventType(MEETING_CREATION_APPEARED.getType())
                        .path(generateConferenceCreationPath(type))
                        .value(buildValuesMap(when).build()).build();
    }

    /**
     * Conference creation form tries to invite participants
     */
    public static TrackEvent creationFormInvitationTry(
            Instant when, String accountId, ConferenceType type) {
        // accountId is used as given here rather than being taken from a conference id.
        return
                builder()
                        .eventType(MEETING_CREATION_TRY_TO_INVITE.getType())
                        .path(generateConferenceCreationPath(type))
                        .value(buildValuesMap(when, accountId).build()).build();
    }

    /**
     * Conference creation form has been used to invite participants
     */
    public static TrackEvent creationFormInvited(Instant when,
                                                 String accountId,
                                                 ConferenceType type,
                                                 String contactId) {
        // contactId must be non-null, because ImmutableMap.Builder rejects null values.
        return builder()
                .eventType(MEETING_CREATION_INVITED.getType())
                .path(generateConferenceCreationPath(type))
                .value(buildValuesMap(when, accountId).put("user_id", contactId).build())
                .build();
    }

    /**
     * Subject has been entered for a new conference
     */
    public static TrackEvent creationFormSubjectEntered(Instant when, ConferenceType type) {
        return
                builder()
                        .eventType(MEETING_CREATION_SUBJECT.getType())
                        .path(generateConferenceCreationPath(type))
                        .value(buildValuesMap(when).build()).build();
    }

    /**
     * Description has been entered for a new conference
     */
    public static TrackEvent creationFormDescriptionEdit(Instant when, ConferenceType type) {
        return
                builder()
                        .eventType(MEETING_CREATION_DESCRIPTION.getType())
                        .path(generateConferenceCreationPath(type))
                        .value(buildValuesMap(when).build()).build();
    }

    /**
     * An existing task has been used as subject for a new conference
     */
    public static TrackEvent creationFormUsedExistingTask(
            Instant when, String conferenceId, ConferenceType type) {
        // The account id is taken from the conference id's first 8 characters.
        final String accountId = extractAccountId(conferenceId);
        return
                builder()
                        .eventType(MEETING_CREATION_EXISTING_TASK.getType())
                        .path(generateConferenceCreationPath(type))
                        .value(buildValuesMap(when, accountId, conferenceId).build()).build();
    }


    /**
     * Conference creation form has been submited
     */
    public static TrackEvent creationFormSubmit(
            Instant when, String conferenceId, ConferenceType type) {
        final String accountId = extractAccountId(conferenceId);
        return builder()
                .eventType(MEETING_CREATED.getType())
                .path(generateConferenceCreationPath(type))
                .value(buildValuesMap(when, accountId, conferenceId).build())
                .build();
    }

    /**
     * Conference creation form has been dismissed
     */
    public static TrackEvent creationFormDismissed(Instant when, ConferenceType type) {
        return
                builder()
                        .eventType(MEETING_CREATION_CANCELLED.getType())
                        .path(generateConferenceCreationPath(type))
                        .value(buildValuesMap(when).build()).build();
    }

    /**
     * incoming call has been received
     */
    public static TrackEvent incomingCallReceived(
            Instant when, String conferenceId, ConferenceType type, ApplicationState state) {
        // The ApplicationState overloads of buildValuesMap return a finished map, so no build() is
        // needed here. state must be non-null, since getValue is called on it.
        return builder()
                .eventType(INCOMING_CALL_RECEIVED.getType())
                .path(generateIncomingCallPath(type))
                .value(buildValuesMap(when, conferenceId, state)).build();
    }

    /**
     * incoming call has been shown
     */
    public static TrackEvent incomingCallShown(
            Instant when, String conferenceId, ConferenceType type, ApplicationState state) {
        return builder()
                .eventType(INCOMING_CALL_SHOWN.getType())
                .path(generateIncomingCallPath(type))
                .value(buildValuesMap(when, conferenceId, state)).build();
    }

    /**
     * incoming call has been accepted
     */
    public static TrackEvent incomingCallAccepted(
            Instant when, String conferenceId, long delay, ConferenceType type, ApplicationState state) {
        // delay is stored as given, with no unit conversion.
        return builder()
                .eventType(INCOMING_CALL_ACCEPTED.getType())
                .path(generateIncomingCallPath(type))
                .value(buildValuesMap(when, conferenceId, state, delay)).build();
    }

    /**
     * incoming call has been declined
     */
    public static TrackEvent incomingCallDeclined(
            Instant when, String conferenceId, long delay, ConferenceType type, ApplicationState state) {
        return builder()
                .eventType(INCOMING_CALL_DECLINED.getType())
                .path(generateIncomingCallPath(type))
                .value(buildValuesMap(when, conferenceId, state, delay))
                .build();
    }

    /**
     * incoming call has been ignored
     */
    public static TrackEvent incomingCallIgnored(
            Instant when, String conferenceId, long delay, ConferenceType type, ApplicationState state) {
        return builder()
                .eventType(INCOMING_CALL_IGNORED.getType())
                .path(generateIncomingCallPath(type))
                .value(buildValuesMap(when, conferenceId, state, delay))
                .build();
    }

    /**
     * user joined conference
     *
     * @param when           when user joined
     * @param conferenceId   conference id
     * @param entranceType   how user entered conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent joinedConference(
            Instant when,
            String conferenceId,
            EntranceType entranceType,
            ConferenceType conferenceType) {
        // entranceType must be non-null, since getType is called on it.
        return builder()
                .eventType(JOINED_CONFERENCE.getType())
                .path(generateConferenceViewPath(conferenceType))
                .value(buildValuesMap(when, conferenceId, entranceType))
                .build();
    }

    /**
     * user turned to loud mode
     *
     * @param when           when action occured
     * @param conferenceId   conference id
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent turnedToLoud(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(LOUDSPEAKER_ON, when, conferenceId, conferenceType);
    }

    /**
     * user turned to quiet mode
     *
     * @param when           when action occured
     * @param conferenceId   conference id
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent turnedToQuiet(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(LOUDSPEAKER_OFF, when, conferenceId, conferenceType);
    }

    /**
     * user turned on mute
     *
     * @param when           when action occured
     * @param conferenceId   conference id
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent mutedSelf(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        // Muting yourself sends MICROPHONE_OFF: the event names the microphone state, not the mute
        // state.
        return buildActionEvent(MICROPHONE_OFF, when, conferenceId, conferenceType);
    }

    /**
     * user turned off mute
     *
     * @param when           when action occured
     * @param conferenceId   conference id
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent unmutedSelf(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(MICROPHONE_ON, when, conferenceId, conferenceType);
    }

    /**
     * User expanded video
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent expandedVideo(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        // Expanding and collapsing video are sent under screensharing event names.
        return buildActionEvent(MAXIMIZE_VIDEO, when, conferenceId, conferenceType);
    }

    /**
     * User collapsed video
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent collapsedVideo(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(MINIMIZE_VIDEO, when, conferenceId, conferenceType);
    }

    /**
     * User made video fullsceen
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent fullscreenVideo(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(FULLSCREEN_VIDEO, when, conferenceId, conferenceType);
    }

    /**
     * User showed fullscreen controls
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent showFullscreenControls(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(SHOW_FULLSCREEN_CONTROLS, when, conferenceId, conferenceType);
    }

    /**
     * User hid fullscreen controls
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent hideFullscreenControls(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(HIDE_FULLSCREEN_CONTROLS, when, conferenceId, conferenceType);
    }

    /**
     * User rotated screen to portrait
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent rotatePortrait(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(ROTATE_PORTRAIT, when, conferenceId, conferenceType);
    }

    /**
     * User rotated screen to landscape
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent rotateLandscape(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(ROTATE_LANDSCAPE, when, conferenceId, conferenceType);
    }

    /**
     * User muted someone else
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent muteMember(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(MUTE_MEMBER, when, conferenceId, conferenceType);
    }

    /**
     * User is planing to remove someone else
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent tryRemoveMember(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(TRY_REMOVE_MEMBER, when, conferenceId, conferenceType);
    }

    /**
     * user removed someone else
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent removeMember(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(REMOVED_MEMBER, when, conferenceId, conferenceType);
    }

    /**
     * user tries to change conference members
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent tryInviteParticipants(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(TRY_INVITE_PARTICIPANTS, when, conferenceId, conferenceType);
    }

    /**
     * user invited a participant to the conference
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @param contactId      id of the invited user
     * @return generated event
     */
    public static TrackEvent invitedParticipants(
            Instant when, String conferenceId, ConferenceType conferenceType, String contactId) {
        // Same shape as buildActionEvent, plus the invited user's id. contactId must be non-null.
        return builder().eventType(INVITED_PARTICIPANTS.getType())
                .path(generateConferenceViewPath(conferenceType))
                .value(buildValuesMap(when, extractAccountId(conferenceId), conferenceId)
                        .put("user_id", contactId)
                        .build())
                .build();
    }

    /**
     * user exiting some conference
     *
     * @param when           time of the event
     * @param conferenceId   id of the conference
     * @param conferenceType conference type
     * @return generated event
     */
    public static TrackEvent leftConference(
            Instant when, String conferenceId, ConferenceType conferenceType) {
        return buildActionEvent(LEFT_CONFERENCE, when, conferenceId, conferenceType);
    }

    /**
     * collects summary of call quality, including problems and call's satisfaction
     *
     * @param when           time when user finished the call
     * @param conferenceId   id of the conference
     * @param conferenceType conference tyep
     * @param qualityGrade   grade call quality
     * @param problems       problems user has faced during the call
     * @param submitted      whether user actually submitted the call's quality
     * @return generated event
     */
    public static TrackEvent callQuality(
            Instant when,
            String conferenceId,
            ConferenceType conferenceType,
            int qualityGrade,
            Map<String, Boolean> problems,
            boolean submitted) {
        // problems goes into the map as is, so it must be non-null. A null value makes
        // ImmutableMap.Builder throw.
        return builder()
                .eventType(CALL_QUALITY.getType())
                .path(generateConferenceViewPath(conferenceType))
                .value(buildValuesMap(when, conferenceId, qualityGrade, problems, submitted))
                .build();
    }

    /**
     * Shared shape for in-conference actions: the conference view path, plus timestamp, conference
     * id and account id.
     */
    private static TrackEvent buildActionEvent(
            EventType type, Instant when, String conferenceId, ConferenceType conferenceType) {
        final String accountId = extractAccountId(conferenceId);
        return
                builder().eventType(type.getType()).
                        path(generateConferenceViewPath(conferenceType)).
                        value(buildValuesMap(when, accountId, conferenceId).build()).build();
    }

    /**
     * Returns the first ACCOUNT_LENGTH characters, e.g. "abcdefgh1234" gives "abcdefgh". A null
     * id, or one of 8 characters or fewer, including exactly 8, logs a warning and yields "". The
     * result is never null.
     */
    public static String extractAccountId(String conferenceId) {
        if (conferenceId == null || conferenceId.length() <= ACCOUNT_LENGTH) {
            log.warn("{} does not look like valid conference id", conferenceId);
            return "";
        } else {
            return conferenceId.substring(0, ACCOUNT_LENGTH);
        }
    }

    /**
     * Returns the builder rather than the map, so callers can add keys before build(). Keys must
     * not repeat, because ImmutableMap.Builder.build() throws on duplicate keys.
     */
    private static ImmutableMap.Builder<String, Object> buildValuesMap(Instant when) {
        return ImmutableMap
                .<String, Object>builder()
                .put(TIMESTAMP_KEY, when.getMillis());
    }

    private static ImmutableMap.Builder<String, Object> buildValuesMap(
            Instant when, String accountId) {
        return ImmutableMap
                .<String, Object>builder()
                .put(TIMESTAMP_KEY, when.getMillis())
                .put(ACCOUNT_ID_KEY, accountId);
    }

    /**
     * conferenceId must be non-null. extractAccountId accepts null, but putting a null value here
     * throws.
     */
    private static ImmutableMap.Builder<String, Object> buildValuesMap(
            Instant when, String accountId, String conferenceId) {
        return ImmutableMap
                .<String, Object>builder()
                .put(TIMESTAMP_KEY, when.getMillis())
                .put(CONFERENCE_ID_KEY, conferenceId)
                .put(ACCOUNT_ID_KEY, accountId);
    }

    /**
     * This overload and the ones below call build() themselves and return a finished map, so no
     * more keys can be added.
     */
    private static Map<String, Object> buildValuesMap(
            Instant when,
            String conferenceId,
            ApplicationState state) {
        return buildValuesMap(
                when, extractAccountId(conferenceId), conferenceId)
                .put(APPLICATION_STATE_KEY, state.getValue())
                .build();
    }

    private static Map<String, Object> buildValuesMap(
            Instant when,
            String conferenceId,
            EntranceType entranceType) {
        return buildValuesMap(
                when, extractAccountId(conferenceId), conferenceId)
                .put(ENTRANCE_TYPE_KEY, entranceType.getType())
                .build();
    }

    private static Map<String, Object> buildValuesMap(
            Instant when,
            String conferenceId,
            ApplicationState state,
            long delay) {
        return buildValuesMap(
                when, extractAccountId(conferenceId), conferenceId)
                .put(APPLICATION_STATE_KEY, state.getValue())
                .put(DELAY_KEY, delay)
                .build();
    }

    /**
     * Keys as sent: satisfaction holds the grade, submit holds whether it was submitted, and
     * answers holds the problems map.
     */
    private static Map<String, Object> buildValuesMap(
            Instant when,
            String conferenceId,
            final int qualityGrade,
            final Map<String, Boolean> problems,
            final boolean submitted) {
        return buildValuesMap(
                when, extractAccountId(conferenceId), conferenceId)
                .put(SATISFACTION_KEY, qualityGrade)
                .put(SUBMIT_KEY, submitted)
                .put(ANSWERS_KEY, problems)
                .build();
    }

}
