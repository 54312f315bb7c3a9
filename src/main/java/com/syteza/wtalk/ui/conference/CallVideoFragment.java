/*
 * Shows a group call's remote video in a resizable frame, with a horizontal strip of active
 * speakers below it, and reports resize events to analytics. The conference model and the
 * participants source can arrive before or after the view is inflated. onCreateView and the two
 * setters each bind whatever the other side has already supplied. The WebRTC renderer is created
 * once, against the call's EGL context, and is handed to the call each time the model is attached.
 * updateVideoView then sizes the frame on the GUI thread from the model's orientation and
 * fullscreen flags.
 */
package com.syteza.wtalk.ui.conference;

import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.google.common.base.Optional;
import com.syteza.callengine.call.GroupCall;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.FragmentCallVideoBinding;
import com.syteza.wtalk.ui.ScaleAnimationUtils;
import com.syteza.wtalk.utils.Optionals;

import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;

public class CallVideoFragment extends Fragment {

    /**
     * Null until setConferenceModel runs; most methods below read it without a null check, so they
     * require it to be set first.
     */
    private ConferenceModel conferenceModel;
    private FramedVideoView remoteVideoView;
    /**
     * Created lazily by attachVideoRenderer and kept afterwards, so a later attach reuses the same
     * renderer.
     */
    private VideoRenderer remoteVideoRenderer;
    private ActiveSpeakersAdapter activeSpeakers;
    private FragmentCallVideoBinding binding;
    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_video, container, false);
        remoteVideoView = binding.remoteVideoView;
        remoteVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteVideoView.setMirror(false);

        // Covers the case where setConferenceModel ran before the view existed, when its own
        // binding check skipped the attach.
        if (conferenceModel != null) {
            binding.setConference(conferenceModel);
            attachVideoRenderer();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);

        RecyclerView activeSpeakersView = binding.activeSpeakers;
        activeSpeakersView.setLayoutManager(layoutManager);
        // activeSpeakers is still null unless addParticipantsChangeListener ran before this, and
        // then addParticipantsChangeListener sets the adapter.
        activeSpeakersView.setAdapter(activeSpeakers);

        return binding.getRoot();
    }

    public void setConferenceModel(ConferenceModel conferenceModel) {
        this.conferenceModel = conferenceModel;
        // Before onCreateView there is no view to render into, so binding and renderer attach wait
        // until onCreateView.
        if(binding != null) {
            binding.setConference(conferenceModel);
            attachVideoRenderer();
        }
    }

    public void addParticipantsChangeListener(Context context, Participants participants) {
        // Only the first call creates and registers the adapter; later calls are ignored, even
        // with another Participants instance.
        if(activeSpeakers == null) {
            activeSpeakers = new ActiveSpeakersAdapter(context);
            participants.addListener(activeSpeakers);
            if (binding != null) {
                binding.activeSpeakers.setAdapter(activeSpeakers);
            }
        }
    }

    private void attachVideoRenderer() {
        // Loops over the Optional's zero or one element, so nothing happens while the model has no
        // call.
        for (GroupCall call : conferenceModel.getCall().asSet()) {

            // The view's renderer is initialized once, with the first call's EGL context; later
            // attaches only pass the existing VideoRenderer to the call.
            if (remoteVideoRenderer == null) {
                remoteVideoView.getRenderer().init(call.getEGLContext(), null);

                remoteVideoRenderer = new VideoRenderer(remoteVideoView.getRenderer());
            }
            call.setRemoteRenderer(remoteVideoRenderer);
            updateVideoView();
        }
    }

    /**
     * Animates the frame to the expanded dimension resources over the given duration, then logs an
     * expand event with the current conference id and type.
     */
    public void expand(long duration) {
        Animation anim = ScaleAnimationUtils.resize(remoteVideoView,
                ScaleAnimationUtils.getDimensionResource(remoteVideoView.getContext(), R.dimen.video_frame_expanded_width),
                ScaleAnimationUtils.getDimensionResource(remoteVideoView.getContext(), R.dimen.video_frame_expanded_height),
                duration);
        remoteVideoView.startAnimation(anim);
        trackingTool.track(Events.expandedVideo(Events.now(), getConferenceId(), getConferenceType()));
    }

    public void collapse(long duration) {
        Animation anim = ScaleAnimationUtils.resize(remoteVideoView,
                ScaleAnimationUtils.getDimensionResource(remoteVideoView.getContext(), R.dimen.video_frame_collapsed_width),
                ScaleAnimationUtils.getDimensionResource(remoteVideoView.getContext(), R.dimen.video_frame_collapsed_height),
                duration);
        remoteVideoView.startAnimation(anim);
        trackingTool.track(Events.collapsedVideo(Events.now(), getConferenceId(), getConferenceType()));
    }

    public void updateVideoView() {
        // The resize is posted to the GUI thread because view layout may only be changed there.
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (conferenceModel.isPortrait()) {
                    int height;
                    int width;
                    // In portrait, with video on and fullscreen toggled, the frame gets the
                    // expanded size; otherwise it gets the collapsed size. getDimension returns
                    // pixels as a float, and the cast truncates them, e.g. 240.7 becomes 240.
                    if (conferenceModel.isFullscreenVideo()) {
                        height = (int) remoteVideoView.getContext().getResources().getDimension(R.dimen.video_frame_expanded_height);
                        width = (int) remoteVideoView.getContext().getResources().getDimension(R.dimen.video_frame_expanded_width);
                    } else {
                        height = (int) remoteVideoView.getContext().getResources().getDimension(R.dimen.video_frame_collapsed_height);
                        width = (int) remoteVideoView.getContext().getResources().getDimension(R.dimen.video_frame_collapsed_width);
                    }
                    remoteVideoView.getLayoutParams().height = height;
                    remoteVideoView.getLayoutParams().width = width;
                } else {
                    remoteVideoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    remoteVideoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    trackingTool.track(Events.fullscreenVideo(Events.now(), getConferenceId(), getConferenceType()));
                }
                // The layout params were changed in place, and the view re-measures only after
                // this request.
                remoteVideoView.requestLayout();
            }
        });
    }

    private Optional<GroupCall> getCall() {
        return Optionals.flatMap(Optional.fromNullable(conferenceModel), ConferenceModel.GET_CALL);
    }

    private String getConferenceId() {
        // Empty string when there is no model or no call.
        return getCall().transform(GroupCall.GET_PEER).transform(Peer.GET_ID).or("");
    }

    private ConferenceType getConferenceType() {
        return conferenceModel.getConferenceType();
    }

    public void onCallFinished() {
        remoteVideoView.release();
    }
}
