/*
 * Holds the configuration for one call: four constraint sets and an ICE server list that every
 * instance builds the same way, plus eight boolean flags that callers choose through a fluent
 * builder and may later change through setters. The builder collects the flags, with false for any
 * left unset, and its build method passes them to the package-private constructor, which also
 * builds the constraint sets and the server list. These objects are created once per instance and
 * never replaced, so each getter returns the same object for the life of that instance.
 */
package com.syteza.callengine.call;

import com.google.common.collect.ImmutableList;

import java.util.List;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

public class CallingParameters {
    /**
     * Created by the helper methods below; the reference is final but the lists inside a
     * MediaConstraints stay mutable, so a caller that edits the object returned by its getter
     * changes it for every later user of this instance.
     */
    private final MediaConstraints peerConnectionConstraints;
    private final MediaConstraints sdpConstraints;
    private final MediaConstraints audioConstraints;
    private final MediaConstraints videoConstraints;
    /**
     * An immutable list holding a single public STUN server, so ICE candidate gathering has
     * exactly one server to ask for a reflexive address and no relay server.
     */
    private final List<PeerConnection.IceServer> iceServers;
    private boolean initiator;
    private boolean autoAnswer;
    private boolean localVoiceOn;
    private boolean localVideoOn;
    private boolean remoteVideoOn;
    private boolean loudspeakerOn;
    private boolean frontCameraChosen;
    private boolean iceTrickleEnabled;



    /**
     * Package-private, so code outside the package must go through builder(); the argument order
     * must match the call in CallingParametersBuilder.build, since all eight are plain booleans
     * and a swapped pair would still compile.
     */
    CallingParameters(boolean initiator, boolean autoAnswer, boolean localVoiceOn, boolean localVideoOn,
                             boolean remoteVideoOn, boolean loudspeakerOn, boolean frontCameraChosen, boolean iceTrickleEnabled) {
        this.peerConnectionConstraints = createPeerConnectionConstraints();
        this.sdpConstraints = createSdpConstraints();
        // Audio gets an empty constraint set, which leaves every audio setting at the media
        // engine's defaults.
        this.audioConstraints = new MediaConstraints();
        this.videoConstraints = createVideoConstraints();
        this.iceServers =  ImmutableList.of(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
        this.initiator = initiator;
        this.autoAnswer = autoAnswer;
        this.localVoiceOn = localVoiceOn;
        this.localVideoOn = localVideoOn;
        this.remoteVideoOn = remoteVideoOn;
        this.loudspeakerOn = loudspeakerOn;
        this.frontCameraChosen = frontCameraChosen;
        this.iceTrickleEnabled = iceTrickleEnabled;
    }


    public static CallingParametersBuilder builder() {
        return new CallingParametersBuilder();
    }

    public void setInitiator(boolean flag) {
        initiator = flag;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public void setAutoAnswer(boolean flag) {
        autoAnswer = flag;
    }

    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setLocalVoiceOn(boolean flag) {
        localVoiceOn = flag;
    }

    public boolean isLocalVoiceOn() {
        return localVoiceOn;
    }

    public void setLocalVideoOn(boolean flag) {
        localVideoOn = flag;
    }

    public boolean isLocalVideoOn() {
        return localVideoOn;
    }

    public void setRemoteVideoOn(boolean flag) {
        remoteVideoOn = flag;
    }

    public boolean isRemoteVideoOn() {
        return remoteVideoOn;
    }

    public void setLoudspeakerOn(boolean flag) {
        loudspeakerOn = flag;
    }

    public boolean isLoudspeakerOn() {
        return loudspeakerOn;
    }

    public void setFrontCameraChosen(boolean flag) {
        frontCameraChosen = flag;
    }

    public boolean isFrontCameraChosen() {
        return frontCameraChosen;
    }

    public void setIceTrickleEnabled(boolean flag) {
        iceTrickleEnabled = flag;
    }

    public boolean isIceTrickleEnabled() {
        return iceTrickleEnabled;
    }



    public MediaConstraints getPeerConnectionConstraints() {
        return peerConnectionConstraints;
    }

    public MediaConstraints getSdpConstraints() {
        return sdpConstraints;
    }

    public MediaConstraints getAudioConstraints() {
        return audioConstraints;
    }

    public MediaConstraints getVideoConstraints() {
        return videoConstraints;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }





    //---------------- private part --------------------------------------------------------------

    private MediaConstraints createPeerConnectionConstraints() {
        // Both entries are optional, so the engine may ignore them: the first turns off legacy RTP
        // data channels and the second asks for DTLS-SRTP key agreement.
        MediaConstraints constraints = new MediaConstraints();
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "false"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return constraints;
    }

    private MediaConstraints createSdpConstraints() {
        // The two mandatory entries make each offer or answer built with these constraints ask to
        // receive audio and video even when no local track of that kind exists; the optional ones
        // request an ICE restart and leave out IPv6 candidates.
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("googIPv6", "false"));
        return constraints;
    }

    private MediaConstraints createVideoConstraints() {
        // Setting min and max to the same value asks the capturer for exactly 640 by 480, which
        // fits the 4:3 cap in the first entry; the frame rate may fall anywhere from 10 to 20 per
        // second.
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("maxAspectRatio", "4:3"));

        constraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", "640"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("minWidth", "640"));

        constraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", "480"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("minHeight", "480"));

        constraints.mandatory.add(new MediaConstraints.KeyValuePair("maxFrameRate", "20"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("minFrameRate", "10"));
        return constraints;
    }

    /**
     * Lombok generates one setter per field, named after the field (for example initiator(true)),
     * that returns the builder so calls chain; the constructor is package-private, so outside code
     * obtains a builder through CallingParameters.builder().
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    @Setter
    @ToString
    @Accessors(chain = true, fluent = true)
    public static class CallingParametersBuilder {
        private boolean initiator;
        private boolean autoAnswer;
        private boolean localVoiceOn;
        private boolean localVideoOn;
        private boolean remoteVideoOn;
        private boolean loudspeakerOn;
        private boolean frontCameraChosen;
        private boolean iceTrickleEnabled;

        public CallingParameters build() {
            return new CallingParameters(initiator, autoAnswer, localVoiceOn, localVideoOn,
                    remoteVideoOn, loudspeakerOn, frontCameraChosen, iceTrickleEnabled);
        }

    }



}
