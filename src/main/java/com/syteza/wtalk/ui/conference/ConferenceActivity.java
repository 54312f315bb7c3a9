package com.syteza.wtalk.ui.conference;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.GroupCall;
import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.peers.PeerFactory;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.BR;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.databinding.ActivityConferenceBinding;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;
import com.syteza.wtalk.ui.PermissionsListActivity;
import com.syteza.wtalk.ui.callquality.CallQualityActivity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * The in-call screen of one meeting. It looks up the meeting's task (sharing it through the link
 * token when there is one), starts the meeting call to the task's conference peer, shows the
 * participants, the video and the call controls, and when the call ends saves the call log and
 * opens the call-quality screen for it.
 */
public class ConferenceActivity extends PermissionsListActivity implements ConferenceListener, Call.Listener,
        GroupCall.GroupCallListener, MeetingCall.MeetingEventListener, VideoFragmentContainer.AnimationListener {

    private static final Logger log = LoggerFactory.getLogger(ConferenceActivity.class);

    public static final ExtraParcelable<State> EXTRA_STATE = new ExtraParcelable<>("extra_state");

    private static final long DURATION_TICK_MS = 1000;

    /**
     * Participants of a call that are not only invited.
     */
    private static final Predicate<Participant> IS_PRESENT = new Predicate<Participant>() {
        @Override
        public boolean apply(Participant input) {
            return !input.isInvited();
        }
    };

    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();
    private final SytezaTaskManager taskManager = WTalkApplication.getWTalkContext().getSytezaTaskManager();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private final Participants participants = new Participants();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes the shown call duration every second while the call lasts.
     */
    private final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            conferenceModel.notifyPropertyChanged(BR.duration);
            handler.postDelayed(this, DURATION_TICK_MS);
        }
    };

    private WtalkCallLog callLog;
    private String token;
    private ConferenceModel conferenceModel;
    private ActivityConferenceBinding binding;
    private GridAdapter gridAdapter;
    private CallVideoFragment callVideoFragment;
    private Optional<MeetingCall> call = Optional.absent();
    private boolean inviteesInvited;
    /**
     * Link of the meeting's task, known once the task has been looked up.
     */
    private Optional<String> permalink = Optional.absent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The call may be answered or go on while the device is locked.
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        final State state = EXTRA_STATE.from(getIntent());
        callLog = state.getCallLog();
        token = state.getToken();
        // Logs started from the main screen carry the meeting's task as conferenceId only, those
        // from an invitation or a link carry taskId; both name the task.
        callLog.fixData();

        conferenceModel = new ConferenceModel(this, callLog.getConferenceType());
        conferenceModel.setTitle(callLog.getTaskTitle());
        conferenceModel.setOrientation(getResources().getConfiguration().orientation);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_conference);
        binding.setConference(conferenceModel);
        binding.setConferenceListener(this);
        binding.videoFragmentContainer.setAnimationListener(this);

        gridAdapter = new GridAdapter(this);
        binding.participants.setAdapter(gridAdapter);
        participants.addListener(gridAdapter);

        final CallControlFragment callControlFragment = new CallControlFragment();
        final CallControlFragment hudFragment = new VerticalCallControlFragment();
        callVideoFragment = new CallVideoFragment();
        for (CallControlFragment controls : ImmutableList.of(callControlFragment, hudFragment)) {
            controls.setConferenceModel(conferenceModel);
            controls.setCallLog(callLog);
        }
        callVideoFragment.setConferenceModel(conferenceModel);
        callVideoFragment.addParticipantsChangeListener(this, participants);
        getFragmentManager().beginTransaction()
                .replace(R.id.call_fragment_container, callControlFragment)
                .replace(R.id.hud_fragment_container, hudFragment)
                .replace(R.id.video_fragment_container, callVideoFragment)
                .commit();

        checkPermissionsAndNotifySuccess();
    }

    /**
     * Looks up the meeting's task, then joins its meeting on the GUI thread. Without the task the
     * meeting is joined in the user's own organization.
     */
    @Override
    protected void onPermissionsGranted() {
        final String conferenceId = callLog.getConferenceId();
        log.info("joining meeting {}", conferenceId);
        Futures.addCallback(taskManager.getTask(conferenceId, token), new FutureCallback<SytezaTask>() {
            @Override
            public void onSuccess(SytezaTask task) {
                if (StringUtils.isBlank(callLog.getTaskTitle())) {
                    callLog.setTaskTitle(task.getTitle());
                    conferenceModel.setTitle(task.getTitle());
                }
                permalink = Optional.fromNullable(task.getPermalink());
                startCall(conferenceId, Optional.fromNullable(task.getAccountId()));
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get the task of meeting %s", conferenceId);
                startCall(conferenceId, Optional.<String>absent());
            }
        }, guiThreadExecutor);
    }

    private void startCall(String conferenceId, Optional<String> account) {
        if (isFinishing()) {
            return;
        }
        final Peer self = getClient().getSelf();
        final Peer conferencePeer = PeerFactory.peerOfType(conferenceId, Peer.Type.conf,
                account.or(self.getOrganization()));
        final MeetingCall meetingCall = getClient().getCallsController().startMeetingCall(conferencePeer);
        call = Optional.of(meetingCall);
        meetingCall.addListener(this);
        meetingCall.addGroupCallListener(this);
        meetingCall.addMeetingEventListener(this);
        conferenceModel.setAccount(account);
        conferenceModel.setCall(meetingCall);
        // Now that there is a call, the video fragment hands it its renderer.
        callVideoFragment.setConferenceModel(conferenceModel);
    }

    @Override
    public void onCallEstablished(Call call) {
        log.info("meeting {} established", callLog.getConferenceId());
        trackingTool.track(Events.joinedConference(Events.now(), callLog.getConferenceId(),
                callLog.getEntranceType(), callLog.getConferenceType()));
        handler.post(durationTicker);
        inviteTheInvitees((MeetingCall) call);
    }

    /**
     * A meeting created on the main screen invites the people picked for it, once, as the Invite
     * button does; the server does not ring twice whom a new task already invites.
     */
    private void inviteTheInvitees(MeetingCall meetingCall) {
        if (!EntranceType.BY_CREATION.getType().equals(callLog.getEntranceType().getType()) || inviteesInvited) {
            return;
        }
        inviteesInvited = true;
        for (String invitee : StringUtils.split(StringUtils.defaultString(callLog.getInvitees()), ',')) {
            meetingCall.addInvitee(invitee, conferenceModel.getAccount());
        }
    }

    @Override
    public void onCallFinished(final Call finished, DropReason reason) {
        log.info("meeting {} finished: {}", callLog.getConferenceId(), reason);
        final long duration = ((GroupCall) finished).getCallDuration();
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                finishCall(duration);
            }
        });
    }

    /**
     * Saves the call log with the call's duration in seconds and hands it to the call-quality
     * screen.
     */
    private void finishCall(long durationMs) {
        handler.removeCallbacks(durationTicker);
        for (MeetingCall meetingCall : call.asSet()) {
            meetingCall.removeListener(this);
            meetingCall.removeGroupCallListener(this);
            meetingCall.removeMeetingEventListener(this);
        }
        call = Optional.absent();
        callVideoFragment.onCallFinished();

        callLog.setDuration(TimeUnit.MILLISECONDS.toSeconds(durationMs));
        callLog.persist();

        final Intent intent = new Intent(this, CallQualityActivity.class);
        CallQualityActivity.EXTRA_CALLLOG.to(intent, callLog);
        startActivity(intent);
        finish();
    }

    @Override
    public void handleUpdate(Call updatedObject) {
        // The model refreshes the bindings on every call update.
    }

    /**
     * Everyone who took part is kept in the call log; invitees who never came are not.
     */
    @Override
    public void onParticipantsUpdate(final List<Participant> updatedParticipants, Set<String> invitedMembers) {
        participants.updateParticipants(updatedParticipants);
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callLog.addParticipants(ImmutableList.copyOf(Iterables.filter(updatedParticipants, IS_PRESENT)));
            }
        });
    }

    @Override
    public void onRemoteMute(Participant participant, Boolean micEnabled) {
        log.info("{} set our microphone {}", participant.getName(), micEnabled);
        conferenceModel.notifyChange();
    }

    @Override
    public void onOfflineMembers(Set<String> membersIDs) {
        log.debug("offline members {}", membersIDs);
    }

    @Override
    public void onRecordingStateUpdate(boolean recording, Peer user) {
        conferenceModel.setRecording(recording);
    }

    @Override
    public void onAgendaUpdate(String currentTopicName) {
        conferenceModel.setCurrentTopic(currentTopicName);
    }

    @Override
    public void onOfftopic(int gain) {
        conferenceModel.setOfftopicGain(gain);
    }

    /**
     * Shakes the slapped participant's tile, if it is on screen.
     */
    @Override
    public void onSlap(final Peer slapped) {
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final int index = gridAdapter.getParticipantIndex(slapped);
                final View tile = binding.participants.getChildAt(index - binding.participants.getFirstVisiblePosition());
                if (index >= 0 && tile instanceof GridItemView) {
                    ((GridItemView) tile).showSlapped();
                }
            }
        });
    }

    /**
     * Opens the meeting's task in the browser; does nothing when its link is unknown or nothing
     * can open it.
     */
    @Override
    public void tryToOpenTaskInSyteza() {
        for (String link : permalink.asSet()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                log.warn("nothing opens {}", link);
            }
        }
    }

    /**
     * The activity handles rotation itself: the model switches between the portrait controls and
     * the landscape HUD, and the video is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        conferenceModel.setOrientation(newConfig.orientation);
        if (conferenceModel.isPortrait()) {
            trackingTool.track(Events.rotatePortrait(Events.now(), conferenceModel.getConferenceId(),
                    conferenceModel.getConferenceType()));
        } else {
            trackingTool.track(Events.rotateLandscape(Events.now(), conferenceModel.getConferenceId(),
                    conferenceModel.getConferenceType()));
        }
        callVideoFragment.updateVideoView();
    }

    @Override
    public void onFlingUpward() {
        conferenceModel.setFullscreenVideo(false);
    }

    @Override
    public void onFlingDownward() {
        conferenceModel.setFullscreenVideo(true);
    }

    /**
     * The video frame is resized over the same time as its container.
     */
    @Override
    public void onAnimationStart(boolean expand, long animationDuration) {
        conferenceModel.setFullscreenVideoTransition(true);
        if (expand) {
            callVideoFragment.expand(animationDuration);
        } else {
            callVideoFragment.collapse(animationDuration);
        }
    }

    @Override
    public void onAnimationEnd() {
        conferenceModel.setFullscreenVideoTransition(false);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(durationTicker);
        conferenceModel.detach();
        for (MeetingCall meetingCall : call.asSet()) {
            meetingCall.removeListener(this);
            meetingCall.removeGroupCallListener(this);
            meetingCall.removeMeetingEventListener(this);
        }
        participants.removeListener(gridAdapter);
        trackingTool.onDestroy();
        super.onDestroy();
    }

    /**
     * What the screen is started with: the call's log, and the share token of the link it was
     * opened from (null otherwise).
     */
    public static class State implements Parcelable {
        private final WtalkCallLog callLog;
        private final String token;

        public State(WtalkCallLog callLog, String token) {
            this.callLog = callLog;
            this.token = token;
        }

        protected State(Parcel in) {
            callLog = in.readParcelable(WtalkCallLog.class.getClassLoader());
            token = in.readString();
        }

        public WtalkCallLog getCallLog() {
            return callLog;
        }

        public String getToken() {
            return token;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(callLog, flags);
            dest.writeString(token);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }
}
