/*
 * Binds one call's WebRTC work to an injected PeerConnectionClient. The constructor registers the
 * ICE connection-state observer and the trickle listener, and createPeerConnection starts stats
 * collection. The SDP and candidate methods delegate to the client and return its futures.
 * closePeerConnection stops stats and unregisters both listeners before closing. Media controls go
 * through a WebrtcSessionMediaController built on the same client.
 */
package com.syteza.callengine.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.peer_connection.PeerConnectionClient;
import com.syteza.callengine.statistics.WebRtcStatsCollector;
import com.syteza.callengine.utils.dagger.SingleCallComponent;
import com.syteza.transport.utils.observable.Observer;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class WebrtcSessionImpl implements WebrtcSession {
    private static final Logger log = LoggerFactory.getLogger(WebrtcSessionImpl.class);

    /**
     * Collects from the client only between createPeerConnection and closePeerConnection.
     */
    private final WebRtcStatsCollector statsCollector = new WebRtcStatsCollector();

    @Inject
    protected EglBase eglBase;

    @Inject
    protected PeerConnectionClient peerConnectionClient;

    private final CallingParameters callingParameters;
    private final WebrtcMediaController webrtcMediaController;
    private final Observer<? super PeerConnection.IceConnectionState> connectionStateObserver;
    private final PeerConnectionClient.IceTrickleListener iceTrickleListener;
    /**
     * Set only by acceptAnswer and never reset, so it stays true after the connection is closed.
     */
    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }

    @Override
    public WebrtcMediaController getWebrtcMediaController() {
        return webrtcMediaController;
    }

    @Override
    public CallingParameters getCallingParameters() {
        return callingParameters;
    }

    public WebrtcSessionImpl(SingleCallComponent component,
                             CallingParameters callingParameters,
                             Observer<? super PeerConnection.IceConnectionState> connectionStateObserver,
                             PeerConnectionClient.IceTrickleListener iceTrickleListener) {
        // Must run first: it fills eglBase and peerConnectionClient, which the following lines
        // dereference.
        component.inject(this);
        this.callingParameters = callingParameters;
        webrtcMediaController = new WebrtcSessionMediaController(peerConnectionClient);
        this.connectionStateObserver = connectionStateObserver;
        this.iceTrickleListener = iceTrickleListener;
        // Registered once per object rather than per connection; closePeerConnection removes these
        // same instances.
        peerConnectionClient.addConnectionStateObserver(connectionStateObserver);
        peerConnectionClient.addIceTrickleCallback(iceTrickleListener);
    }

    @Override
    public WebRtcStatsCollector getStatsCollector() {
        return statsCollector;
    }

    @Override
    public ListenableFuture<Void> createPeerConnection() {
        log.info("create peerConnection");
        // Starting stats here pairs with stopCollectStats in closePeerConnection.
        statsCollector.startCollectStats(peerConnectionClient);
        return peerConnectionClient.createPeerConnection(callingParameters,
                eglBase);
    }

    @Override
    public ListenableFuture<String> createOffer() {
        return peerConnectionClient.createLocalSDP();
    }

    @Override
    public ListenableFuture<String> createAnswer(String offerSDP) {
        // The remote offer has to be applied before the client builds a matching local SDP.
        // transformAsync creates the answer only after that future succeeds, and a failure there
        // fails the returned future without creating an SDP.
        ListenableFuture<Void> remoteDescriptionSetFuture = peerConnectionClient.setRemoteDescription(offerSDP, SessionDescription.Type.OFFER.name());
        return Futures.transformAsync(remoteDescriptionSetFuture, new AsyncFunction<Void, String>() {
            @Override
            public ListenableFuture<String> apply(Void input) {
                return peerConnectionClient.createLocalSDP();
            }
        });
    }

    @Override
    public void acceptAnswer() {
        peerConnectionClient.acceptAnswer();
        accepted = true;
    }

    @Override
    public ListenableFuture<Void> receiveRemoteAnswerSDP(String sdp) {
        // Same client call as for the offer in createAnswer, but with the type name ANSWER.
        return peerConnectionClient.setRemoteDescription(sdp, SessionDescription.Type.ANSWER.name());
    }

    @Override
    public void receiveRemoteCandidate(IceCandidate iceCandidate) {
        peerConnectionClient.addRemoteIceCandidate(iceCandidate);
    }

    @Override
    public ListenableFuture<Void> closePeerConnection() {
        // Stats and both listeners are detached before the close is started, so they are not left
        // registered on a closed client.
        statsCollector.stopCollectStats();
        peerConnectionClient.removeConnectionStateObserver(connectionStateObserver);
        peerConnectionClient.removeIceTrickleCallback(iceTrickleListener);
        log.info("going to close peerConnection");
        return peerConnectionClient.closePeerConnection();
    }

    @Override
    public void drainLocalPendingCandidates() {
        peerConnectionClient.drainLocalPendingCandidates();
    }
}
