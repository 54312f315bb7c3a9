/*
 * Handles incoming cloud push messages that announce a conference invitation being shown or
 * hidden. Shown invites are logged to analytics, deduplicated by their call timestamp and checked
 * against the current user through an async self lookup. A matching invite is saved as a call log
 * entry and opens IncomingCallActivity, at once if the call connection is up, or through a
 * connection listener that gives up after 60 seconds. Hidden invites close IncomingCallActivity
 * when it is the foreground or top background activity and shows the same conference. Every intent
 * releases the wake lock taken by the broadcast receiver when handling ends.
 */
package com.syteza.wtalk.gcm;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.syteza.callengine.controller.CallsController;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.ActivityWatcher;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.transport.ConnectionListener;
import com.syteza.wtalk.transport.WtalkConnectionClient;
import com.syteza.wtalk.ui.conference.IncomingCallActivity;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.Instant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class GcmIntentService extends IntentService {
    private static final Logger log = LoggerFactory.getLogger(GcmIntentService.class);
    /**
     * Keys and action values read from the push message extras.
     */
    private static final String ACTION = "action";
    private static final String CONFERENCE_ID = "conferenceId";
    private static final String CONFERENCE_INVITE_HIDE = "EventConferenceInviteHide";
    private static final String CONFERENCE_INVITE_SHOW = "EventConferenceInviteShow";
    private static final String INVITER_ID = "inviterId";
    private static final String RECEIVER_ID = "receiverId";
    private static final String TITLE = "title";
    private static final int SIXTY = 60;
    /**
     * Holds the call timestamp of the last invite handled, so a repeat delivery with the same
     * timestamp does not open a second incoming call screen.
     */
    String lastCallTimestamp = "";

    public GcmIntentService() {
        super("GcmIntentService");
        // If the process dies before onHandleIntent returns, the intent is delivered again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // Intents without extras, or with a message type other than a data message, are skipped,
        // but the wake lock is still released below.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    log.debug("Received: {}", extras.toString());
                    try {
                        // Any exception here is logged instead of thrown, so the wake lock release
                        // after it still runs.
                        processMessage(extras);
                    } catch (Exception e) {
                        Timber.wtf(e, "Unable to process GCM message {}");
                    }
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void processMessage(Bundle extras) {
        if (extras.containsKey(ACTION)) {
            String action = extras.getString(ACTION);
            // Extras without an action key are ignored, and unknown actions are only logged.
            switch (action) {
                case CONFERENCE_INVITE_SHOW:
                    log.info("call start action");
                    handleCallStart(extras);
                    break;
                case CONFERENCE_INVITE_HIDE:
                    log.info("call end action");
                    handleCallEnd(extras);
                    break;
                default:
                    log.warn("unknown action: {}", action);
            }
        }
    }

    private void handleCallEnd(Bundle extras) {
        if (extras.containsKey(CONFERENCE_ID)) {
            String conferenceId = extras.getString(CONFERENCE_ID);
            log.debug("conference id: {}", conferenceId);
            Optional<Activity> currentActivity = lookForActivity();
            // The optional holds zero or one activity, so the loop body runs at most once.
            for (Activity activity : currentActivity.asSet()) {
                if (activity instanceof IncomingCallActivity) {
                    String activeConferenceId = ((IncomingCallActivity) activity).getCall().getConferenceId();
                    // StringUtils.equals treats two nulls as equal and a null and a string as not
                    // equal.
                    if (StringUtils.equals(activeConferenceId, conferenceId)) {
                        ((IncomingCallActivity) activity).removeInvitationAutomatically();
                    }
                }
            }
        }
    }

    private void handleCallStart(Bundle extras) {
        // getExtra returns "" for a missing key, so a missing conference id makes the blank check
        // fail and nothing is tracked.
        final String conferenceId = getExtra(extras, CONFERENCE_ID);
        if (StringUtils.isNotBlank(conferenceId)) {
            final Instant now = Events.now();
            // The analytics event is recorded before the duplicate check, so repeat deliveries are
            // tracked too.
            getTrackingTool().track(Events.incomingCallReceived(now, conferenceId, ConferenceType.FROM_TASK, getActivityWatcher().getApplicationState()));
            log.debug("conference id: {}", conferenceId);
            final String callTimestamp = getExtra(extras, "callTimestamp");

            // The last timestamp is updated before the async self lookup finishes, so a duplicate
            // that arrives meanwhile is dropped.
            if (!lastCallTimestamp.equals(callTimestamp)) {
                lastCallTimestamp = callTimestamp;

                Futures.addCallback(getSelf(), new FutureCallback<SytezaContact>() {
                    @Override
                    public void onSuccess(SytezaContact result) {
                        final String receiverId = getExtra(extras, RECEIVER_ID);
                        final String inviterId = getExtra(extras, INVITER_ID);
                        final String title = getExtra(extras, TITLE);

                        // The invite is acted on only when its receiver id equals the id returned
                        // by the self lookup.
                        if (StringUtils.equals(receiverId, result.getId())) {
                            WtalkCallLog call = new WtalkCallLog();
                            call.setTaskId(conferenceId);
                            call.setType(0);
                            call.setInviterId(inviterId);
                            call.setReceiverId(receiverId);
                            call.addParticipants(new String[]{inviterId, receiverId});
                            call.setTaskTitle(title);
                            call.setConferenceId(conferenceId);
                            // The timestamp is multiplied by 1000, so "1500" becomes 1500000. This
                            // treats the pushed value as seconds and stores milliseconds.
                            call.setStartedDate(Long.valueOf(callTimestamp) * 1000L);
                            call.setEntranceType(EntranceType.BY_INVITE);
                            // The call log is saved before any screen opens, whether or not the
                            // connection ever becomes ready.
                            call.persist();
                            WtalkConnectionClient wtalkConnectionClient = getConnectionClient();
                            // onConnectionReady needs the connection's calls controller, so when
                            // offline the launch waits for the connected event.
                            if (wtalkConnectionClient.isConnected()) {
                                onConnectionReady(wtalkConnectionClient, call);
                            } else {
                                waitForConnection(wtalkConnectionClient, call);
                            }
                        } else {
                            log.warn("this notification is not intended to current user");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.wtf(t, "failed to det self identity {}");
                    }
                });
            }
        }
    }

    private String getExtra(Bundle extras, String extraKey) {
        // A missing key gives "" rather than null and logs a warning. A key that is present is
        // returned as the bundle holds it.
        String value = "";
        if (extras.containsKey(extraKey)) {
            value = extras.getString(extraKey);
        } else {
            log.warn("missed {} parameter in notification", extraKey);
        }
        return value;
    }

    private void waitForConnection(WtalkConnectionClient wtalkConnectionClient, WtalkCallLog call) {
        // The client keeps the listener until it removes itself on connect or the 60 second
        // canceller removes it.
        wtalkConnectionClient.addConnectionListener(new GcmConnectionListener(wtalkConnectionClient, call));
    }

    private class GcmConnectionListener implements ConnectionListener {
        private final ListeningScheduledExecutorService executor = getExecutor();
        private final WtalkConnectionClient wtalkConnectionClient;
        /**
         * Scheduled task whose done state marks that the 60 second wait ran out.
         */
        private final ListenableScheduledFuture<?> canceller;
        private final WtalkCallLog call;

        public GcmConnectionListener(WtalkConnectionClient wtalkConnectionClient, WtalkCallLog call) {
            this.wtalkConnectionClient = wtalkConnectionClient;
            //kill listener to prevent leak in case if connection is not ready for too long
            this.canceller = executor.schedule(new Canceller(), 60, TimeUnit.SECONDS);
            this.call = call;
        }

        @Override
        public void onConnected() {
            // If the canceller has already run, the wait timed out and no screen is opened.
            // Otherwise the screen opens and the pending canceller is cancelled.
            if (!canceller.isDone()) {
                onConnectionReady(wtalkConnectionClient, call);
                canceller.cancel(true);
            } else {
                log.info("tried to create incoming call but ran out of time");
            }
            // The listener removes itself after the first connect event, so it acts at most once.
            wtalkConnectionClient.removeConnectionListener(this);
        }

        @Override
        public void onDisconnected() {
        }

        private class Canceller implements Runnable {
            @Override
            public void run() {
                // Runs after 60 seconds without a connect event and drops the listener, so the
                // listener and its call log are no longer held by the client.
                wtalkConnectionClient.removeConnectionListener(GcmConnectionListener.this);
            }
        }
    }

    private ListeningScheduledExecutorService getExecutor() {
        return WTalkApplication.getWTalkContext().getExecutorService();
    }

    private TrackingTool getTrackingTool() {
        return WTalkApplication.getWTalkContext().getTrackingTool();
    }

    private ListenableFuture<SytezaContact> getSelf() {
        return WTalkApplication.getWTalkContext().getSytezaApiClient().getSelf();
    }

    private WtalkConnectionClient getConnectionClient() {
        return WTalkApplication.getWTalkContext().getWtalkConnectionClient();
    }

    private void onConnectionReady(WtalkConnectionClient wtalkConnectionClient, WtalkCallLog callLog) {
        final CallsController callsController = wtalkConnectionClient.getCallsController();
        // When the calls controller cannot take another call, the invite only stays in the call
        // log.
        if (!callsController.canCall()) {
            log.info("client already has one call");
            return;
        }
        final Intent intent = new Intent(getApplicationContext(), IncomingCallActivity.class);
        IncomingCallActivity.EXTRA_CALL_LOG.to(intent, callLog);
        // Starting an activity from a service context, which is not an activity, needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    private ActivityWatcher getActivityWatcher() {
        return WTalkApplication.getWTalkContext().getActivityWatcher();
    }

    private Optional<Activity> lookForActivity() {
        ActivityWatcher activityWatcher = getActivityWatcher();
        // Prefers the foreground activity and falls back to the top background activity. The
        // result is empty when neither exists.
        return activityWatcher.getForegroundActivity().or(activityWatcher.getTopBackgroundActivity());
    }
}
