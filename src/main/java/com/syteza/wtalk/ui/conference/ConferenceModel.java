/*
 * Holds the observable UI state of one conference screen and turns the current call's data into
 * display strings and flags for data binding. The call is optional: setCall wraps it and registers
 * the model as a call listener. Every call update triggers notifyChange, and onCallFinished
 * unregisters the model and clears the call. Getters fall back to fixed defaults while no call is
 * present. Setters record local UI flags such as orientation, fullscreen and controls visibility
 * before notifying bound views, and showing or hiding controls is also reported to analytics.
 */
package com.syteza.wtalk.ui.conference;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.BaseObservable;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.GroupCall;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;

public class ConferenceModel extends BaseObservable implements Call.Listener {

    private static final String EMPTY = "";
    /**
     * One hour in milliseconds, the point at which durations switch to the hours format.
     */
    private static final int ONE_HOUR = 3600 * 1000;
    private static final String HOURS_FORMAT = "HH:mm:ss";
    private static final String MINUTES_FORMAT = "mm:ss";

    /**
     * DurationFormatUtils reads the value as milliseconds. For example, 125000 is below ONE_HOUR
     * and gives "02:05", while 3725000 gives "01:02:05".
     */
    private static final Function<Long, String> FORMAT_DURATION = new Function<Long, String>() {
        @Override
        public String apply(Long duration) {

            return DurationFormatUtils.formatDuration(duration,
                    duration < ONE_HOUR ? MINUTES_FORMAT : HOURS_FORMAT);
        }
    };

    /**
     * Used with Optionals.flatMap to get from an optional model to its optional call.
     */
    public static final Function<ConferenceModel, Optional<GroupCall>> GET_CALL =
            new Function<ConferenceModel, Optional<GroupCall>>() {
                @Override
                public Optional<GroupCall> apply(ConferenceModel input) {
                    return input.getCall();
                }
            };

    private final Context context;
    private Optional<GroupCall> call = Optional.absent();
    private Optional<String> account = Optional.absent();
    private String currentTopic;
    private String title;
    private int offtopicGain;
    /**
     * Starts as portrait until setOrientation reports otherwise; this drives video sizing and
     * fullscreen.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean showControls = false;
    private boolean fullscreenVideo = false;
    private boolean fullscreenVideoTransition = false;
    private boolean recording = false;
    private final ConferenceType conferenceType;

    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();

    public ConferenceModel(Context context, ConferenceType conferenceType) {
        this.context = context;
        this.conferenceType = conferenceType;
    }

    public ConferenceType getConferenceType() {
        return conferenceType;
    }

    public Optional<GroupCall> getCall() {
        return call;
    }

    public void setAccount(Optional<String> account) {
        this.account = account;
    }

    public Optional<String> getAccount() {
        return account;
    }

    public boolean isInited() {
        return call.isPresent();
    }

    public boolean isCleared() {
        return !isInited();
    }

    public String getTitle() {
        // The title is the current topic, then the set title, then the call peer's id, then the
        // empty string. Blank strings are skipped, so a topic of " " falls through to the title.
        return StringUtils.isNotBlank(currentTopic)
                ? currentTopic
                : StringUtils.isNotBlank(title) ?
                title :
                call.transform(Call.GET_PEER).transform(Peer.GET_ID).or(EMPTY);
    }

    public String getDuration() {
        return call.transform(MediaCall.GET_DURATION)
                .transform(FORMAT_DURATION).or(EMPTY);
    }

    public String getOfftopicGain() {
        // A gain of 3 gives the offtopic text followed by " x3". A gain of 0 or 1 gives the plain
        // text, and isOfftopicVisible hides the label at 0.
        return offtopicGain > 1 ?
                context.getResources().getText(R.string.offtopic) + " x" + offtopicGain :
                context.getResources().getText(R.string.offtopic).toString();
    }

    public boolean isOfftopicVisible() {
        return offtopicGain > 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isOfftopicButtonVisible() {
        // Only meeting calls offer the offtopic button.
        return call.isPresent() && call.get() instanceof MeetingCall;
    }

    public boolean isVideoOn() {
        return call.transform(MediaCall.HAS_VIDEO).or(false);
    }

    public boolean isOfftopicEnabled() {
        // The visibility check runs first, so the cast is reached only when the call is present
        // and is a MeetingCall. The button stays enabled until offtopic has been pressed.
        return isOfftopicButtonVisible() && !((MeetingCall) call.get()).isOfftopicPressed();
    }

    /**
     * Accepts null, which leaves the model without a call; a present call gets this model
     * registered as its listener.
     */
    public void setCall(GroupCall call) {
        this.call = Optional.fromNullable(call);
        attach();
        notifyChange();
    }

    public void setOfftopicGain(int offtopicGain) {
        this.offtopicGain = offtopicGain;
        notifyChange();
    }

    public void setMicEnabled(boolean micEnabled) {
        for (GroupCall call : this.call.asSet()) {
            // The call is changed only when the state actually differs; notifyChange still runs
            // when nothing changed or no call exists.
            if (micEnabled != call.isVoiceEnabled()) {
                call.setVoiceEnabled(micEnabled);
            }
        }
        notifyChange();
    }

    public void setLoudEnabled(boolean loudEnabled) {
        for (GroupCall call : this.call.asSet()) {
            if (loudEnabled != call.isLoud()) {
                call.setLoud(loudEnabled);
            }
        }
        notifyChange();
    }

    public boolean isMicEnabled() {
        // With no call, the mic shows as on and the loudspeaker as off.
        return call.transform(MediaCall.IS_VOICE_ENABLED).or(true);
    }

    public boolean isLoudEnabled() {
        return call.transform(MediaCall.IS_LOUDSPEAKER_ENABLED).or(false);
    }

    public String getWhoSharesTheScreen() {
        return getCall().transform(GroupCall.GET_PARTICIPANTS).
                transform(new Function<List<Participant>, String>() {
                    @Override
                    public String apply(List<Participant> input) {
                        // Yields the name of the first participant with a screen option, or empty
                        // when none has one or there is no call.
                        return Iterables.getFirst(
                                Iterables.transform(
                                        Iterables.filter(input,
                                                Participant.HAS_SCREEN_OPTION),
                                        Participant.GET_NAME),
                                StringUtils.EMPTY);
                    }
                }).or(StringUtils.EMPTY);
    }

    @Override
    public void onCallEstablished(Call call) {
    }

    @Override
    public void onCallFinished(Call call, DropReason dropReason) {
        call.removeListener(this);
        this.call = Optional.absent();
        notifyChange();
    }

    @Override
    public void handleUpdate(Call updatedObject) {
        notifyChange();
    }

    public void setCurrentTopic(String topic) {
        this.currentTopic = topic;
        notifyChange();
    }

    public void attach() {
        for (GroupCall call : this.call.asSet()) {
            call.addListener(this);
        }
    }


    public void detach() {
        for (GroupCall call : this.call.asSet()) {
            call.removeListener(this);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange();
    }

    public boolean isPortrait() {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isFullscreenVideo() {
        // Video must be on; it is then fullscreen either by the toggle or by any non-portrait
        // orientation. For example, landscape with the toggle off still yields true.
        return isVideoOn() && (fullscreenVideo || !isPortrait());
    }

    public void setFullscreenVideoTransition(boolean enabled) {
        this.fullscreenVideoTransition = enabled;
        notifyChange();
    }

    public boolean isFullscreenVideoTransition() {
        return fullscreenVideoTransition;
    }

    public void setFullscreenVideo(boolean fullscreenVideo) {
        this.fullscreenVideo = fullscreenVideo;
        notifyChange();
    }

    public void toggleFullscreen() {
        setFullscreenVideo(!fullscreenVideo);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        notifyChange();
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
        // Each call logs a show or hide event, even when the value did not change.
        if (showControls) {
            trackingTool.track(Events.showFullscreenControls(Events.now(), getConferenceId(), getConferenceType()));
        } else {
            trackingTool.track(Events.hideFullscreenControls(Events.now(), getConferenceId(), getConferenceType()));
        }
        notifyChange();
    }

    public void toggleShowControls() {
        // Controls toggle only outside portrait; in portrait the toggle is ignored.
        if (!isPortrait()) {
            setShowControls(!isShowControls());
        }
    }

    public String getConferenceId() {
        // Empty string while no call is set.
        return getCall().transform(GroupCall.GET_PEER).transform(Peer.GET_ID).or("");
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        notifyChange();
    }
}
