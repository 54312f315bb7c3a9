/*
 * Describes a call's WebRTC steps: create the peer connection, build an offer or an answer SDP,
 * apply the remote answer and candidates, and close. Asynchronous steps report through
 * ListenableFutures.
 */
package com.syteza.callengine.session;

import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.statistics.WebRtcStatsCollector;

import org.webrtc.IceCandidate;

public interface WebrtcSession {
    WebrtcMediaController getWebrtcMediaController();

    CallingParameters getCallingParameters();

    ListenableFuture<String> createOffer();

    ListenableFuture<Void> createPeerConnection();

    /**
     * Takes the remote offer and yields the local answer SDP.
     */
    ListenableFuture<String> createAnswer(String offerSDP);

    void acceptAnswer();

    ListenableFuture<Void> receiveRemoteAnswerSDP(String sdp);

    void receiveRemoteCandidate(IceCandidate iceCandidate);

    ListenableFuture<Void> closePeerConnection();

    void drainLocalPendingCandidates();

    WebRtcStatsCollector getStatsCollector();

}
