/*
 * Holds back locally gathered ICE candidates and incoming remote candidates until the wrapped
 * connection's signaling state allows them, then replays them through the parent client. Local
 * candidates may pass in STABLE or HAVE_LOCAL_OFFER, and remote ones only in STABLE. A missing
 * connection counts as CLOSED, which allows neither. Each kind has its own buffer, which holds
 * every candidate until its first successful drain. drainLocalPendingCandidates is public for
 * callers, while the parent calls drainRemotePendingCandidates once both descriptions are set.
 */
package com.syteza.callengine.peer_connection;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.syteza.transport.utils.Reaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

/**
 * PeerConnection which is able to postpone handling of local candidates and calls of
 * {@link #addRemoteIceCandidate(IceCandidate)} until the signaling state allows processing them.
 */
public class BufferingPeerConnection extends PeerConnectionClientImpl {

    private static final Logger log = LoggerFactory.getLogger(BufferingPeerConnection.class);

    /**
     * Both buffers start in holding mode and leave it only when a drain call finds the state
     * permitting.
     */
    private final LocalCandidateBuffer localCandidateBuffer = new LocalCandidateBuffer();
    private final RemoteCandidateBuffer remoteCandidateBuffer = new RemoteCandidateBuffer();

    /**
     * Instances come from create, which also runs the Android global initialization.
     */
    protected BufferingPeerConnection() {

    }

    /**
     * If the Android globals fail to initialize, the result of Reaction.stub is returned instead
     * of the client.
     */
    public static PeerConnectionClient create(Context context) {
        BufferingPeerConnection peerConnectionClient = new BufferingPeerConnection();
        if (!peerConnectionClient.initialize(context)) {
            return Reaction.stub("failed to initialize peerConnection stuff");
        }

        return peerConnectionClient;
    }

    private boolean canHandleLocalCandidates() {
        PeerConnection.SignalingState currentState = getSignalingState();
        return currentState == PeerConnection.SignalingState.STABLE ||
                currentState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER;
    }

    private boolean canHandleRemoteCandidates() {
        return getSignalingState() == PeerConnection.SignalingState.STABLE;
    }

    /**
     * Reports CLOSED when getPeerConnection returns null, before creation or after close, so both
     * can-handle checks fail and every candidate is buffered.
     */
    protected PeerConnection.SignalingState getSignalingState() {
        return Optional.fromNullable(getPeerConnection())
                .transform(GET_SIGNALING_STATE)
                .or(PeerConnection.SignalingState.CLOSED);
    }

    @Override
    public void drainLocalPendingCandidates() {
        // If the state does not permit draining yet, nothing happens and the buffer keeps holding,
        // so the call must be repeated later for the held candidates to go out.
        if (canHandleLocalCandidates()) {
            localCandidateBuffer.drainPendingCandidates();
        }
    }

    @Override
    protected void drainRemotePendingCandidates() {
        if (canHandleRemoteCandidates()) {
            remoteCandidateBuffer.drainPendingCandidates();
        }
    }

    @Override
    protected void handleLocalCandidate(IceCandidate iceCandiate) {
        log.info("got new local candidate: " + iceCandiate.sdp);
        // Before the first drain every candidate is held whatever the state. Afterwards a
        // candidate is held only while the state forbids it, and it then waits for the next
        // successful drain.
        if (localCandidateBuffer.isHoldingCandidates() || !canHandleLocalCandidates()) {
            localCandidateBuffer.holdCandidate(iceCandiate);
            log.info("local candidate set on hold");
        } else {
            super.handleLocalCandidate(iceCandiate);
            log.info("local candidate processed");
        }
    }

    @Override
    public void addRemoteIceCandidate(IceCandidate iceCandidate) {
        log.info("got new remote candidate: " + iceCandidate.sdp);
        if (remoteCandidateBuffer.isHoldingCandidates() || !canHandleRemoteCandidates()) {
            remoteCandidateBuffer.holdCandidate(iceCandidate);
            log.info("remote candidate set on hold");
        } else {
            super.addRemoteIceCandidate(iceCandidate);
            log.info("remote candidate processed");
        }
    }

    private static final GetSignalingState GET_SIGNALING_STATE = new GetSignalingState();

    private static class GetSignalingState implements Function<PeerConnection, PeerConnection.SignalingState> {
        @Override
        public PeerConnection.SignalingState apply(PeerConnection input) {
            return input.signalingState();
        }
    }

    /**
     * Replays through the parent's method directly, so a drained candidate is not sent back
     * through this class's buffering check.
     */
    private class LocalCandidateBuffer extends IceCandidateBuffer {

        @Override
        protected boolean canHandleCandidates() {
            return canHandleLocalCandidates();
        }

        @Override
        protected void processSingleCandidate(IceCandidate iceCandidate) {
            BufferingPeerConnection.super.handleLocalCandidate(iceCandidate);
        }
    }

    private class RemoteCandidateBuffer extends IceCandidateBuffer {

        @Override
        protected boolean canHandleCandidates() {
            return canHandleRemoteCandidates();
        }

        @Override
        protected void processSingleCandidate(IceCandidate iceCandidate) {
            BufferingPeerConnection.super.addRemoteIceCandidate(iceCandidate);
        }
    }

}
