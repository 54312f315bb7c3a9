/*
 * Creates a remote task for a new call, then starts the conference screen for it.
 * createPersonalCall and createTaskAndCall feed TaskCreationData into requestTaskCreation, which
 * sends it through the API client and waits for the returned task id. On success, that id becomes
 * the meeting id. startCall then builds and persists a WtalkCallLog from it, and
 * createCallByCallLog launches ConferenceActivity from the stored host activity. The personal flag
 * passed along the chain decides only which tracking event is recorded.
 */
package com.syteza.wtalk.ui.startmeeting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.bundles.timber.LogCL;
import com.syteza.wtalk.ui.conference.ConferenceActivity;
import com.syteza.wtalk.utils.TimberWTF;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.joda.time.Instant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Turns a contact or prepared task data into a Syteza task, then a persisted call log, then starts
 * ConferenceActivity from the host activity.
 */
public class MeetingStarter {

    private static final Logger log = LoggerFactory.getLogger(MeetingStarter.class);

    //API
    private final SytezaApiClient sytezaApiClient;

    //Tools
    public final TrackingTool trackingTool;

    //Attributes
    private final Activity hostActivity;


    /**
     * Looks up the tracking tool and API client once from the application context. The host
     * activity is kept for string resources and as the context that launches the conference
     * screen.
     */
    public MeetingStarter(Activity hostActivity) {
        this.hostActivity = hostActivity;

        this.trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();
        this.sytezaApiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
    }

    /**
     * Bills the friend's account and makes the friend's id the only assignee, with an empty
     * description. Passing the friend as the contact list also puts their user id among the call
     * log participants.
     */
    public void createPersonalCall(SytezaContact me, SytezaContact friend) {
        TaskCreationData data = new TaskCreationData(
                extractAccount(friend),
                preparePersonalCallTitle(me, friend),
                "",
                ImmutableList.of(friend.getId())
        );
        createTaskAndCall(data, true, ImmutableList.of(friend));
    }

    /**
     * The resource string receives three arguments: the caller's first name, the friend's first
     * name and the current time. The time is formatted as MM/dd/yyyy HH:mm, which gives two-digit
     * month and day, a four-digit year and 24-hour time.
     */
    private String preparePersonalCallTitle(SytezaContact me, SytezaContact friend) {
        String title = hostActivity.getResources().getString(R.string.personal_call_title,
                me.getFirstName(), friend.getFirstName(), MeetingDateFormatter.format(Events.now()));
        return title;
    }


    private String extractAccount(SytezaContact contact) {
        return contact.getAccountId();
    }


    /**
     * If validation fails, the reason is only logged and the method returns, so no task, call log
     * or activity is created.
     */
    public void createTaskAndCall(TaskCreationData data, boolean personal, List<SytezaContact> contacts) {
        LogCL.d("MeetingStarter.createTaskAndCall");
        if (data.isValid()) {
            requestTaskCreation(data, personal, contacts);
        } else {
            new TimberWTF("MeetingStarter.createTaskAndCall invalid task creation data. reason:" + data.getValidationMessage());
        }
    }


    /**
     * With no executor given, the callback runs on whichever thread completes the future. A
     * failure is only logged, so the user gets no call.
     */
    private void requestTaskCreation(final TaskCreationData taskCreationData, final boolean personal, final List<SytezaContact> contacts) {
        LogCL.d("MeetingStarter.requestTaskCreation");
        Futures.addCallback(
                sendTaskCreationMessage(taskCreationData),
                new FutureCallback<String>() {
                    @Override
                    public void onSuccess(String taskId) {
                        LogCL.d("MeetingStarter.requestTaskCreation - onSuccess");
                        log.debug("got task id for new call: {}", taskId);
                        // The server's task id doubles as the meeting id, and the task's assignees
                        // become the meeting's invitees.
                        MeetingCreationData meetingCreationData = new MeetingCreationData(
                                taskId, taskCreationData.getAssignees(), taskCreationData.getTitle()
                        );
                        createMeeting(meetingCreationData, contacts);
                        // personal is true for createPersonalCall and for any other caller that
                        // passes true; otherwise the event is logged as a creation-form submit of
                        // type GENERAL.
                        if (personal) {
                            trackingTool.track(Events.callFromContactList(Events.now(), meetingCreationData.getMeetingId()));
                        } else {
                            trackingTool.track(Events.creationFormSubmit(Events.now(), meetingCreationData.getMeetingId(), ConferenceType.GENERAL));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogCL.d("MeetingStarter.requestTaskCreation - onFailure");
                        Timber.wtf(t, "failed to obtain task id for new meeting ");
                    }
                }
        );
    }

    /**
     * Forwards the four fields in the client's order: title, description, assignees, account id.
     */
    private ListenableFuture<String> sendTaskCreationMessage(final TaskCreationData taskCreationData) {
        return sytezaApiClient.createTaskForCall(
                taskCreationData.getTitle(),
                taskCreationData.getDescription(),
                taskCreationData.getAssignees(),
                taskCreationData.getAccountId()
        );
    }


    public void createMeeting(final MeetingCreationData meetingCreationData, List<SytezaContact> contacts) {
        startCall(meetingCreationData, contacts);
    }

    /**
     * The participant set merges the invitee ids with each contact's user id. The HashSet keeps
     * one copy of an id that appears in both sources, and it gives the array an unspecified order.
     */
    public void startCall(MeetingCreationData meetingCreationData, List<SytezaContact> contacts) {
        log.info("going to start new call {}", meetingCreationData.getMeetingId());
        WtalkCallLog callLog = new WtalkCallLog();
        callLog.setConferenceId(meetingCreationData.getMeetingId());
        callLog.setEntranceType(EntranceType.BY_CREATION);
        HashSet<String> allParticipants = new HashSet<String>();
        allParticipants.addAll(meetingCreationData.getInvitees());
        if (contacts != null)
            for (SytezaContact c : contacts)
                allParticipants.add(c.getUserId());
        allParticipants.addAll(meetingCreationData.getInvitees());

        callLog.addParticipants(allParticipants.toArray(new String[allParticipants.size()]));
        // Start time is wall-clock epoch milliseconds.
        callLog.setStartedDate(new Date().getTime());
        callLog.setConferenceType(ConferenceType.FROM_TASK);
        callLog.setTaskTitle(meetingCreationData.getTitle());
        callLog.setConferenceId(meetingCreationData.getMeetingId());
        callLog.setType(1);
        // Invitees are stored as one comma-joined string, so ["a", "b"] becomes "a,b".
        callLog.setInvitees(TextUtils.join(",",meetingCreationData.getInvitees().toArray()));
        // The log is persisted before the intent is built, so the record handed to
        // ConferenceActivity has already been stored.
        callLog.persist();

        createCallByCallLog(callLog);
    }

    /**
     * The whole call log travels to ConferenceActivity inside a State written under EXTRA_STATE,
     * with null as its second argument.
     */
    public void createCallByCallLog(WtalkCallLog callLog) {
        LogCL.d("MeetingStarter.createCallByCallLog(calllog)");
        Log.d("develop","createCallByCAlllog:"+callLog);
        Intent intent = new Intent(hostActivity, ConferenceActivity.class);
        ConferenceActivity.EXTRA_STATE.to(intent, new ConferenceActivity.State(callLog, null));
        hostActivity.startActivity(intent);
    }

    /**
     * Uses a single static SimpleDateFormat shared by every caller, with a fixed US locale so
     * digits and layout don't vary by device language.
     */
    public static class MeetingDateFormatter {

        private static final String MEETING_FORMAT = "MM/dd/yyyy HH:mm";

        private static final SimpleDateFormat dateFormatter = new SimpleDateFormat(MEETING_FORMAT, Locale.US);

        /**
         * The Joda Instant is converted to a java.util.Date and formatted in the default time zone
         * of the JVM.
         */
        public static String format(Instant i) {
            return dateFormatter.format(i.toDate());
        }

    }


}
