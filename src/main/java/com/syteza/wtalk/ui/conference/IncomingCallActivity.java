package com.syteza.wtalk.ui.conference;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.callengine.timing.OneShotTimer;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.callengine.utils.RingtonePlayer;
import com.syteza.callengine.utils.rtc.RTCAudioManager;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.ActivityWatcher;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.databinding.ActivityIncomingCallBinding;
import com.syteza.wtalk.ui.GoHomeActivity;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.Instant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Full-screen invitation to a task conference. It rings and waits for the user to answer or
 * decline, or it dismisses itself after 60 seconds. It is also the binding's click listener.
 */
public class IncomingCallActivity extends GoHomeActivity implements CallReactionListener {

    private static final Logger log = LoggerFactory.getLogger(IncomingCallActivity.class);

    // fields
    public static final ExtraParcelable<WtalkCallLog> EXTRA_CALL_LOG = new ExtraParcelable<>("extra_call_log");

    private ActivityIncomingCallBinding binding;

    private Optional<RingtonePlayer> ringtonePlayer = Optional.absent();

    private WtalkCallLog call;

    private Optional<OneShotTimer> answerAwaitingTimer = Optional.absent();

    /**
     * Lock held while checking and arming the answer timer, so two starts cannot create two
     * timers.
     */
    private Object answerAwaitingTimerMon = new Object();

    private final TimerTask stopAwaitingTimerTask = new StopAwaitingTimerTask();

    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();

    /**
     * Null until the first onResume. After that it is never reset, so the "shown" event is tracked
     * once per activity instance.
     */
    private Instant invitationShownTime;

    private final SytezaTaskManager taskManager = WTalkApplication.getWTalkContext().getSytezaTaskManager();

    private final ActivityWatcher activityWatcher = WTalkApplication.getWTalkContext().getActivityWatcher();

    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        call = EXTRA_CALL_LOG.from(intent);
        // The conference type is forced to FROM_TASK whatever the extra carried.
        call.setConferenceType(ConferenceType.FROM_TASK);

        if (StringUtils.isBlank(call.getTaskId())) {
            log.warn("no call id provided");
            finish();
        }

        Window window = getWindow();

        // These flags let the invitation appear over the lock screen and wake the display.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_incoming_call);
        binding.setListener(this);

        ConferenceInvitation conferenceInvitation = new ConferenceInvitation(call);
        binding.setInvitation(conferenceInvitation);

        // A title passed in the extra is used directly. Otherwise it is fetched asynchronously and
        // the invitation starts without one.
        if (StringUtils.isNotBlank(call.getTaskTitle())) {
            conferenceInvitation.setConferenceTitle(call.getTaskTitle());
        } else {
            lookForTaskName(conferenceInvitation);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The ringtone starts in onStart and stops in onStop. startRingtone also arms the answer
        // timer.
        startRingtone();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pausing and resuming later does not track the invitation again.
        if (invitationShownTime == null) {
            invitationShownTime = Events.now();
            trackingTool.track(Events.incomingCallShown(invitationShownTime, call.getTaskId(), call.getConferenceType(),
                    activityWatcher.getApplicationState()));
        }
    }

    /**
     * Returns the milliseconds since the invitation was first shown, or 0 before onResume.
     * Example: shown at 1000 and now 4500 gives 3500.
     */
    private long countAwaitingTime(final Instant now) {
        long result;
        if (invitationShownTime == null) {
            log.warn("no invitation time provided!");
            result = 0l;
        } else {
            result = now.getMillis() - invitationShownTime.getMillis();
        }
        return result;
    }

    /**
     * The callback runs on the GUI thread. A null task leaves the title unset, and a failure is
     * only logged.
     */
    private void lookForTaskName(final ConferenceInvitation conferenceInvitation) {
        ListenableFuture<SytezaTask> future = taskManager.getTask(conferenceInvitation.getCallLog().getTaskId(), null);
        FutureCallback<SytezaTask> callBack = new FutureCallback<SytezaTask>() {
            @Override
            public void onSuccess(SytezaTask result) {
                if (result != null) {
                    String title = result.getTitle();
                    log.info("got task info");
                    conferenceInvitation.getCallLog().setTaskTitle(title);
                    conferenceInvitation.setConferenceTitle(title);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get task info");
            }
        };
        Futures.addCallback(future, callBack, guiThreadExecutor);
    }

    /**
     * A second call keeps the existing player. The timer is armed on every call, but
     * startAwaitingTimer ignores repeats.
     */
    private void startRingtone() {
        if (ringtonePlayer.isPresent()) {
            log.warn("ringtone is already created");
        } else {
            RingtonePlayer player = RTCAudioManager.prepareRingtone(this, true);
            ringtonePlayer = Optional.of(player);
            player.playRingtone();
        }
        startAwaitingTimer();
    }

    private void stopRingtone() {
        // asSet holds zero or one element, so this runs only when a player exists. Clearing it
        // lets the next onStart create a new player.
        for (RingtonePlayer player : ringtonePlayer.asSet()) {
            player.stopRingtone();
            ringtonePlayer = Optional.absent();
        }
    }

    public WtalkCallLog getCall() {
        return call;
    }

    private void startAwaitingTimer() {
        synchronized (answerAwaitingTimerMon) {
            if (answerAwaitingTimer.isPresent()) {
                log.warn("awaiting timer already started");
            } else {
                OneShotTimer timer = new OneShotTimer(stopAwaitingTimerTask);
                answerAwaitingTimer = Optional.of(timer);
                // 60 * 1000 = 60000 ms. When it fires, StopAwaitingTimerTask dismisses the
                // invitation.
                timer.start(60 * 1000);
            }
        }
    }

    private void stopAwaitingTimer() {
        for (OneShotTimer timer : answerAwaitingTimer.asSet()) {
            timer.cancel();
            answerAwaitingTimer = Optional.absent();
        }
    }

    /**
     * With remove set, the whole task is dropped: finishAndRemoveTask needs API 21, and older
     * versions go home instead. Without it only this activity finishes, so the task stays for the
     * next screen.
     */
    private void close(final boolean remove) {
        stopRingtone();
        stopAwaitingTimer();
        if (remove) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                goHome();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPositiveReaction() {
        log.info("call was accepted");
        // This one timestamp is used for tracking. The duration below reads the clock again.
        Instant now = Events.now();

        call.setType(0);
        call.setStartedDate(invitationShownTime.getMillis());
        // The call log keeps the awaiting time in milliseconds, narrowed to int.
        call.setDuration((int) countAwaitingTime(Events.now()));
        call.setEntranceType(EntranceType.BY_INVITE);
        call.setConferenceType(ConferenceType.FROM_TASK);
        call.persist();

        trackingTool.track(Events.incomingCallAccepted(now, call.getTaskId(), countAwaitingTime(now),
                call.getConferenceType(), activityWatcher.getApplicationState()));

        Intent intent = new Intent(this, ConferenceActivity.class);
        ConferenceActivity.EXTRA_STATE.to(intent, new ConferenceActivity.State(call, null));

        startActivity(intent);

        // close(false) keeps the task, which now holds ConferenceActivity.
        close(false);
    }

    @Override
    public void onNegativeReaction() {
        call.setType(4);
        // A decline is stored with the inviter as participant and this receiver as missed.
        call.addParticipants(call.getInviterId());
        call.setMissedUserIds(call.getReceiverId());
        call.setDuration((int) countAwaitingTime(Events.now()));
        call.persist();

        log.info("call was dropped");
        Instant now = Events.now();
        trackingTool.track(Events.incomingCallDeclined(now, call.getConferenceId(), countAwaitingTime(now),
                call.getConferenceType(), activityWatcher.getApplicationState()));

        close(true);
    }

    @Override
    protected void onStop() {
        // Only the ringtone stops when the activity leaves the foreground. The answer timer keeps
        // running.
        stopRingtone();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        trackingTool.onDestroy();
        super.onDestroy();
    }

    /**
     * Runs when the 60-second timer fires without any reaction.
     */
    public void removeInvitationAutomatically() {
        log.info("user hasn't reacted the call");
        Instant now = Events.now();

        call.setType(5);
        call.persist();

        trackingTool.track(Events.incomingCallIgnored(now, call.getConferenceId(), countAwaitingTime(now),
                call.getConferenceType(), activityWatcher.getApplicationState()));

        close(true);
    }

    private class StopAwaitingTimerTask extends TimerTask {

        @Override
        public void run() {
            removeInvitationAutomatically();
        }
    }


}
