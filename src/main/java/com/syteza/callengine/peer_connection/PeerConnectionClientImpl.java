/*
 * Drives one WebRTC peer connection for a call. Creation, SDP creation, remote SDP setting and
 * closing run as tasks on a private single-thread executor. The WebRTC callbacks in SDPObserver
 * and PeerConnectionObserver complete the createSdpTask and setSdpTask futures handed to callers.
 * The expected order is createPeerConnection, then createLocalSDP and setRemoteDescription, with
 * acceptAnswer releasing an answer on the non-initiating side and closePeerConnection tearing down
 * and resetting. With ICE trickle the local SDP future completes once the local description is set
 * and candidates go to trickle listeners; without it the future waits until ICE gathering
 * completes.
 */
package com.syteza.callengine.peer_connection;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.mediastream.LocalMediaStream;
import com.syteza.callengine.mediastream.LocalWebRtcMediaStream;
import com.syteza.callengine.mediastream.RemoteMediaStream;
import com.syteza.callengine.mediastream.RemoteWebRtcMediaStream;
import com.syteza.transport.utils.Reaction;
import com.syteza.callengine.utils.RTCUtils;
import com.syteza.callengine.utils.Utils;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.transport.utils.observable.ObservableVariable;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;

import timber.log.Timber;

import static com.google.common.base.Optional.absent;

public class PeerConnectionClientImpl implements PeerConnectionClient {

    /**
     * Matched case-insensitively against the gathering state's name in onIceGatheringChange.
     */
    private static final String ICE_STATE_COMPLETE = "COMPLETE";

    private static final Logger log = LoggerFactory.getLogger(PeerConnectionClientImpl.class);

    /**
     * One thread serializes creation, SDP work and close; the same executor is given to both media
     * stream wrappers.
     */
    private final ListeningScheduledExecutorService executor =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor());

    private PeerConnectionFactory peerConnectionFactory;
    private PeerConnection peerConnection;
    private CallingParameters callingParameters;

    /**
     * Starts at NEW and is set from onIceConnectionChange, notifying every observer added through
     * addConnectionStateObserver.
     */
    private final ObservableVariable<PeerConnection.IceConnectionState> connectionState = ObservableVariable.create(PeerConnection.IceConnectionState.NEW);

    /**
     * Null until requested. While non-null, another request fails at once with
     * IllegalStateException, and only closeInternal cancels it and sets it back to null.
     */
    private SettableFuture<String> createSdpTask;
    private SettableFuture<Void> setSdpTask;

    /**
     * Immutable and replaced whole on each add or remove, so a loop in handleLocalCandidate runs
     * over a fixed snapshot.
     */
    private Set<IceTrickleListener> iceTrickleListeners = ImmutableSet.of();

    /**
     * Guarded by this object's lock. holdAnswer stays true until acceptAnswer runs with no answer
     * waiting or no connection. pendingAnswer keeps an answer created before acceptAnswer.
     * closeInternal resets both.
     */
    private boolean holdAnswer = true;
    private Optional<SessionDescription> pendingAnswer = absent();

    private Optional<LocalMediaStream> localMediaStream = absent();
    private Optional<RemoteMediaStream> remoteMediaStream = absent();

    private final SDPObserver sdpObserver = new SDPObserver();
    private final PeerConnectionObserver peerConnectionObserver = new PeerConnectionObserver();

    protected PeerConnection getPeerConnection() {
        return peerConnection;
    }

    @Override
    public Optional<LocalMediaStream> getLocalMediaStream() {
        return localMediaStream;
    }

    @Override
    public Optional<RemoteMediaStream> getRemoteMediaStream() {
        return remoteMediaStream;
    }

    /**
     * Forces PeerConnectionFactory to be loaded and initialized ahead of use; a missing class or a
     * native linking failure is logged instead of thrown.
     */
    public static void loadWebrtc() {
        try {
            String packageName = PeerConnectionFactory.class.getName();
            Class.forName(packageName);
        } catch (ClassNotFoundException | UnsatisfiedLinkError e) {
            Timber.wtf(e, "failed to load webrtc ");
        }
    }

    /**
     * Returns false when the WebRTC Android globals fail to initialize.
     */
    protected boolean initialize(Context context) {
        // Initialize  Android specific stuff
        return PeerConnectionFactory.initializeAndroidGlobals(context, true, true, true);
    }

    @Override
    public ListenableFuture<Void> createPeerConnection(final CallingParameters callingParameters,
                                                       final EglBase eglBase) {
        // Stored on the calling thread. The returned future completes after the connection and
        // both stream wrappers exist, or fails if the task throws.
        this.callingParameters = callingParameters;
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                createPeerConnectionInternal(eglBase);
                return Utils.VOID;
            }
        });
    }

    private void createPeerConnectionInternal(EglBase eglBase) {
        peerConnectionFactory = new PeerConnectionFactory(null);
        // Both hardware acceleration contexts are taken from the one EglBase passed in.
        peerConnectionFactory.setVideoHwAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
        PeerConnection.RTCConfiguration rtc = new PeerConnection.RTCConfiguration(callingParameters.getIceServers());
        // Only UDP candidates are gathered, RTP and RTCP must share one transport, and the DTLS
        // certificate uses ECDSA keys.
        rtc.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtc.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtc.keyType = PeerConnection.KeyType.ECDSA;
        // Observer callbacks for this connection arrive in PeerConnectionObserver.
        peerConnection = peerConnectionFactory.createPeerConnection(rtc,
                callingParameters.getPeerConnectionConstraints(), peerConnectionObserver);
        localMediaStream = Optional.<LocalMediaStream>of(new LocalWebRtcMediaStream(peerConnectionFactory, callingParameters, executor));
        remoteMediaStream = Optional.<RemoteMediaStream>of(new RemoteWebRtcMediaStream(executor));
        // The local stream's getStream() result is unwrapped with get(), so it must be present
        // here or an IllegalStateException ends the task.
        peerConnection.addStream(localMediaStream.get().getStream().get());
    }

    @Override
    public ListenableFuture<String> createLocalSDP() {
        log.info("creating local SDP");
        // Only the first call per session starts work. The future is completed later by
        // SDPObserver, or by onIceGatheringChange when trickle is off.
        if (createSdpTask == null) {
            createSdpTask = SettableFuture.create();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    createSDPInternal();
                }
            });
            return createSdpTask;
        } else {
            return Futures.immediateFailedFuture(new IllegalStateException("already have sdp creation task"));
        }
    }

    /**
     * The initiator side creates an offer and the other side an answer; the result arrives in
     * SDPObserver.onCreateSuccess.
     */
    private void createSDPInternal() {
        if (callingParameters.isInitiator()) {
            // Create offer.
            peerConnection.createOffer(sdpObserver, callingParameters.getSdpConstraints());
        } else {
            // Create answer.
            peerConnection.createAnswer(sdpObserver, callingParameters.getSdpConstraints());
        }

    }

    @Override
    public ListenableFuture<Void> setRemoteDescription(final String sdp, final String type) {
        // One remote description per session; the future completes or fails in
        // SDPObserver.onSetSuccess or onSetFailure.
        if (setSdpTask == null) {
            setSdpTask = SettableFuture.create();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    setRemoteDescriptionInternal(sdp, type);
                }
            });
            return setSdpTask;
        } else {
            return Futures.immediateFailedFuture(new IllegalStateException("already have set remote sdp task"));
        }
    }

    private void setRemoteDescriptionInternal(String sdp, String type) {
        // type is a canonical type name such as "offer" or "answer".
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp);

        // When the connection is missing or CLOSED nothing is applied, and setSdpTask stays
        // pending until closeInternal cancels it.
        if (isPeerConnectionActive()) {
            peerConnection.setRemoteDescription(sdpObserver, sessionDescription);
        }
    }

    private boolean isPeerConnectionActive() {
        return peerConnection != null && peerConnection.signalingState() != PeerConnection.SignalingState.CLOSED;
    }

    @Override
    public void acceptAnswer() {
        synchronized (this) {
            if (pendingAnswer.isPresent() && peerConnection != null) {
                peerConnection.setLocalDescription(sdpObserver, pendingAnswer.get());
                pendingAnswer = absent();
            } else {
                holdAnswer = false;
            }
        }
    }

    @Override
    public void drainLocalPendingCandidates() {
        // do nothing, just for subclasses
    }

    protected void drainRemotePendingCandidates() {
        // do nothing, just for subclasses
    }

    @Override
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        // Goes straight to WebRTC. This requires createPeerConnection to have finished, because
        // peerConnection is null before that and after close.
        peerConnection.addIceCandidate(candidate);
    }

    @Override
    public void addConnectionStateObserver(Observer<? super PeerConnection.IceConnectionState> observer) {
        connectionState.addListener(observer);
    }

    @Override
    public void removeConnectionStateObserver(Observer<? super PeerConnection.IceConnectionState> observer) {
        connectionState.removeListener(observer);
    }

    @Override
    public CallingParameters getCallingParameters() {
        // Parameters are returned only while the connection exists and is not CLOSED.
        if (isPeerConnectionActive()) {
            return callingParameters;
        }
        // Before creation or after close, the result of Reaction.stub is returned instead.
        return Reaction.stub("peer connection is not created");
    }

    @Override
    public void addIceTrickleCallback(IceTrickleListener iceTrickleListener) {
        // Rebuilds the set with the new listener first; a listener equal to one already present is
        // kept once.
        iceTrickleListeners = ImmutableSet.<IceTrickleListener>builder()
                .add(iceTrickleListener)
                .addAll(iceTrickleListeners)
                .build();
    }

    @Override
    public void removeIceTrickleCallback(IceTrickleListener iceTrickleListener) {
        // Copies every listener except ones equal to the argument; removing an unknown listener
        // leaves the set unchanged.
        iceTrickleListeners = ImmutableSet.copyOf(Sets.filter(iceTrickleListeners,
                Predicates.not(Predicates.equalTo(iceTrickleListener))));
    }

    @Override
    public ListenableFuture<Void> closePeerConnection() {
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                return closeInternal();
            }
        });
    }

    /**
     * Teardown order: both stream wrappers close, the connection is disposed, then the local video
     * source closes and the factory is disposed. Afterwards pending SDP futures are cancelled and
     * nulled and the answer state is reset. This lets createLocalSDP and setRemoteDescription
     * start new work after the next createPeerConnection.
     */
    private Void closeInternal() {
        if (localMediaStream.isPresent()) {
            // The local wrapper is kept after close() because its video source is closed only
            // after the connection is disposed.
            localMediaStream.get().close();
        }

        if (remoteMediaStream.isPresent()) {
            remoteMediaStream.get().close();
            remoteMediaStream = absent();
        }

        log.info("peerConnection closing ...");
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }

        if (localMediaStream.isPresent()) {
            localMediaStream.get().closeVideoSource();
            localMediaStream = absent();
        }

        log.info("peerConnection factory closing ...");
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        log.info("peerConnection factory closed");

        if (createSdpTask != null) {
            createSdpTask.cancel(true);
            createSdpTask = null;
        }

        if (setSdpTask != null) {
            setSdpTask.cancel(true);
            setSdpTask = null;
        }

        // Same lock as acceptAnswer and onCreateSuccess.
        synchronized (this) {
            holdAnswer = true;
            pendingAnswer = absent();
        }

        return Utils.VOID;
    }

    @Override
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // False when no connection exists; otherwise WebRTC's own result for the request.
        return peerConnection != null && peerConnection.getStats(statsObserver, track);
    }

    private boolean isIceTrickleEnabled() {
        // callingParameters must already be set by createPeerConnection.
        return callingParameters.isIceTrickleEnabled();
    }

    /**
     * Passes the candidate to every trickle listener in the current set; BufferingPeerConnection
     * overrides this to hold candidates back.
     */
    protected void handleLocalCandidate(IceCandidate iceCandiate) {
        for (IceTrickleListener iceTrickleListener : iceTrickleListeners) {
            iceTrickleListener.onIceCandidate(iceCandiate);
        }
    }

    /**
     * Handles results of creating and setting session descriptions.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            log.info(sdp.type + "created successfully");
            // Apply the preferred codec
            SessionDescription sessionDescription = new SessionDescription(sdp.type, RTCUtils.preferCodec(sdp.description));
            // an answer created before acceptAnswer() was called is held until then
            synchronized (PeerConnectionClientImpl.this) {
                // On the initiator side an offer is always set at once. An answer is set only if
                // acceptAnswer already ran; otherwise it is parked in pendingAnswer for
                // acceptAnswer to set.
                if (callingParameters.isInitiator() || !holdAnswer) {
                    peerConnection.setLocalDescription(this, sessionDescription);
                } else {
                    pendingAnswer = Optional.of(sessionDescription);
                }
            }
        }

        @Override
        public void onCreateFailure(final String error) {
            log.info("SDP creation error " + error);
            // A creation failure fails the local SDP future with the WebRTC error text.
            if (createSdpTask != null) {
                createSdpTask.setException(new IllegalStateException(error));
            }
        }

        @Override
        public void onSetSuccess() {
            log.info("session description set successfully. Initiator: " + callingParameters.isInitiator());

            // Runs after a local or a remote description is set, so setSdpTask completes on
            // whichever succeeds first. The isDone check leaves an already finished future
            // unchanged.
            if (setSdpTask != null && !setSdpTask.isDone()) {
                setSdpTask.set(Utils.VOID);
            }

            // with ICE trickle the local SDP is complete as soon as it is set
            SessionDescription localDescription = peerConnection.getLocalDescription();
            if ((localDescription != null)) {
                // The local SDP future is only completed here with trickle on; with trickle off,
                // onIceGatheringChange completes it.
                if (isIceTrickleEnabled() && createSdpTask != null && !createSdpTask.isDone()) {
                    createSdpTask.set(localDescription.description);
                }

                // remote candidates can be applied once both descriptions are set
                if (peerConnection.getRemoteDescription() != null) {
                    drainRemotePendingCandidates();
                }
            }
        }

        @Override
        public void onSetFailure(final String error) {
            log.info("SDP setting error " + error);
            // A failure to set either description fails both still-pending futures.
            if (setSdpTask != null && !setSdpTask.isDone()) {
                setSdpTask.setException(new IllegalStateException(error));
            }
            if (createSdpTask != null && !createSdpTask.isDone()) {
                createSdpTask.setException(new IllegalStateException(error));
            }
        }
    }

    private class PeerConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(final PeerConnection.SignalingState newState) {
            log.info("Signaling state changed to " + newState);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            log.info("ICE Connection state changed to " + newState.name());
            connectionState.set(newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            log.info("ICE Connection receiving state changed to " + (receiving ? "enabled" : "disabled"));
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            log.info("ICE gathering state changed to " + newState.name());
            // unless we can stream ice need to wait sdp.
            if (StringUtils.containsIgnoreCase(newState.name(), ICE_STATE_COMPLETE)
                    && !isIceTrickleEnabled() && createSdpTask != null && !createSdpTask.isDone()) {
                createSdpTask.set(peerConnection.getLocalDescription().description);
            }
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            // Without trickle the candidate is only logged, since candidates then travel inside
            // the local SDP that is completed when gathering finishes.
            if (isIceTrickleEnabled()) {
                handleLocalCandidate(candidate);
            } else {
                log.info("new outgoing candidate: " + candidate.sdp);
            }
        }

        @Override
        public void onIceCandidatesRemoved(
                final IceCandidate[] candidates) {
        }

        @Override
        public void onAddStream(final MediaStream mediaStream) {
            log.info("remote stream added");
            // The remote wrapper exists from createPeerConnectionInternal until close; a stream
            // arriving outside that window raises the stub exception.
            if (remoteMediaStream.isPresent()) {
                remoteMediaStream.get().setStream(mediaStream, callingParameters.isRemoteVideoOn());
            } else {
                throw Reaction.stubException("remote stream hasn't initialized");
            }
        }

        @Override
        public void onRemoveStream(final MediaStream mediaStream) {
            log.info("remote stream removed");
            if (remoteMediaStream.isPresent()) {
                // A removal with no wrapper is only logged, unlike onAddStream.
                remoteMediaStream.get().removeStream(mediaStream);
            } else {
                log.warn("remote stream hasn't initialized");
            }
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            Reaction.stub("Not supposed to use data channels!");
        }

        @Override
        public void onRenegotiationNeeded() {
            log.info("Renegotiation needed event");
        }
    }

}
