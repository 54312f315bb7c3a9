/*
 * Defines the per-call peer connection contract: build the connection from calling parameters,
 * produce the local SDP, apply the remote SDP, exchange ICE candidates, watch the ICE connection
 * state, reach media streams and stats, and close. Methods that return ListenableFuture finish
 * their work asynchronously.
 */
package com.syteza.callengine.peer_connection;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.mediastream.LocalMediaStream;
import com.syteza.callengine.mediastream.RemoteMediaStream;
import com.syteza.transport.utils.observable.Observer;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.StatsObserver;

public interface PeerConnectionClient {

    /**
     * Receives each local ICE candidate the client passes on, one call per candidate.
     */
    interface IceTrickleListener {
        void onIceCandidate(IceCandidate candidate);
    }

    ListenableFuture<Void> createPeerConnection(CallingParameters callingParameters, EglBase localRender);

    ListenableFuture<String> createLocalSDP();

    ListenableFuture<Void> setRemoteDescription(String sdp, String type);

    /**
     * Releases local candidates that were held back; an implementation may do nothing here.
     */
    void drainLocalPendingCandidates();

    void addRemoteIceCandidate(IceCandidate candidate);

    /**
     * Lets a created answer be applied as the local description.
     */
    void acceptAnswer();

    void addConnectionStateObserver(Observer<? super PeerConnection.IceConnectionState> observer);

    void removeConnectionStateObserver(Observer<? super PeerConnection.IceConnectionState> observer);

    Optional<LocalMediaStream> getLocalMediaStream();

    Optional<RemoteMediaStream> getRemoteMediaStream();

    CallingParameters getCallingParameters();

    ListenableFuture<Void> closePeerConnection();

    boolean getStats(StatsObserver statsObserver, MediaStreamTrack track);

    void addIceTrickleCallback(IceTrickleListener iceTrickleListener);

    void removeIceTrickleCallback(IceTrickleListener iceTrickleListener);

}
