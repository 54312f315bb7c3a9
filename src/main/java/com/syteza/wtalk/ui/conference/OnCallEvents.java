package com.syteza.wtalk.ui.conference;

import com.syteza.callengine.peers.Participant;

import org.webrtc.RendererCommon;

/**
 * Receives in-call UI events.
 */
public interface OnCallEvents {

    /**
     * Callback for choosing someone to invite. Unlike the member callbacks below, it takes no
     * participant.
     */
    public void selectInvitee();

    /**
     * @param participant - member to mute
     */
    public void muteMember(Participant participant);

    /**
     * @param participant - invitee to remove
     */
    public void removeInvitee(Participant participant);

    /**
     * @param participant - who to slap
     */
    public void slap(Participant participant);

    public void sendOfftopic();

    /**
     * Callback for the call hangup button.
     */
    public void onCallHangUp();

    /**
     * Callback for the video scaling switch button.
     */
    public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType);

    /**
     * Callback for the microphone button.
     *
     * @return new state of the mic enabled.
     */
    public boolean onToggleMic();

    /**
     * Callback for the loudspeaker button.
     *
     * @return new state of the loudspeaker enabled.
     */
    public boolean onToggleLoudspeaker();

    /**
     * Callback for the camera switch button.
     */
    public void onCameraSwitch();
}
