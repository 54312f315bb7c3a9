/*
 * Owns the registry of active calls and creates calls, both when the local user starts one and
 * when a remote offer arrives over the connection. Each new MediaCall is subscribed to the
 * RemoteMessagesHandler for signalling events and added to the registry. When the call reports it
 * finished, it is unsubscribed and removed. Per-call objects come from a fresh SingleCallComponent
 * built on one shared CallComponent. An executor and suppliers for the peer connection client and
 * EGL base are exposed through protected getters.
 */
package com.syteza.callengine.controller;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.call.MediaCallImpl;
import com.syteza.callengine.peer_connection.EglBaseSupplier;
import com.syteza.callengine.peer_connection.PeerConnectionClient;
import com.syteza.callengine.peer_connection.PeerConnectionSupplier;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.IncomingCallListener;
import com.syteza.callengine.protocol.signaling.MediaMode;
import com.syteza.callengine.protocol.signaling.SessionInitiate;
import com.syteza.callengine.transport.Connection;
import com.syteza.callengine.utils.RTCUtils;
import com.syteza.callengine.utils.dagger.CallComponent;
import com.syteza.callengine.utils.dagger.CallModule;
import com.syteza.callengine.utils.dagger.DaggerCallComponent;
import com.syteza.callengine.utils.dagger.DaggerSingleCallComponent;
import com.syteza.callengine.utils.dagger.SingleCallComponent;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.EglBase;

public class CallsControllerImpl implements CallsController {

    private static final Logger log = LoggerFactory.getLogger(CallsControllerImpl.class);
    private static final int NUM_CALLING_THREADS = 4;

    private final Calls calls = new CallsImpl();
    private final RemoteMessagesHandler remoteMessagesHandler = new RemoteMessagesHandler();

    private final Peer self;
    private final Context context;
    private final Connection connection;
    private final ListeningExecutorService executor;

    private final Supplier<EglBase> eglBaseSupplier;
    private final Supplier<PeerConnectionClient> peerConnectionSupplier;

    private final CallComponent callComponent;

    public CallsControllerImpl(Context context, Connection connection, Peer self) {
        this.self = self;
        this.context = context;
        this.connection = connection;
        this.executor = createExecutor();

        this.eglBaseSupplier = new EglBaseSupplier();
        // Memoized, so the PeerConnectionClient is created lazily on the first
        // getPeerConnectionClient call and then shared by every call.
        this.peerConnectionSupplier = Suppliers.memoize(new PeerConnectionSupplier(context));

        // The creator is added before the handler is attached to the connection, so it is in place
        // for the first message the handler receives.
        this.remoteMessagesHandler.addIncomingCallListener(new IncomingCallCreator());
        this.connection.addIncomingMessageListener(remoteMessagesHandler);

        // Built once. getSingleCallComponent builds a new child component from it for each call.
        this.callComponent = DaggerCallComponent.builder().callModule(new CallModule(connection, context, self)).build();
    }

    protected Context getContext() {
        return context;
    }

    protected Connection getConnection() {
        return connection;
    }

    protected ListeningExecutorService getExecutor() {
        return executor;
    }

    protected Calls getCalls() {
        return calls;
    }

    protected RemoteMessagesHandler getRemoteMessagesHandler() {
        return remoteMessagesHandler;
    }


    @Override
    public Peer getSelf() {
        return self;
    }

    /**
     * True only when the registry is empty. Incoming offers are acted on only when this holds, but
     * startNewCall itself doesn't check it.
     */
    @Override
    public boolean canCall() {
        return calls.isEmpty();
    }

    @Override
    public MediaCall startNewCall(Peer peer, boolean isIncoming, boolean withVideo) {
        // Generates a fresh call ID. Incoming calls instead reuse the offer's ID through the
        // protected overload.
        return startNewCall(RTCUtils.generateID("call"), peer, isIncoming, withVideo);
    }

    protected MediaCall startNewCall(String callId, Peer peer, boolean isIncoming, boolean withVideo) {
        return subscribeCall(createNewCall(callId, peer, isIncoming, withVideo));
    }

    protected MediaCall createNewCall(String callId, Peer peer, boolean isIncoming, boolean withVideo) {
        return new MediaCallImpl(callId, peer, createCallingParameters(isIncoming, withVideo), getSingleCallComponent());
    }

    protected SingleCallComponent getSingleCallComponent() {
        return DaggerSingleCallComponent.builder().callComponent(callComponent).build();
    }


    /**
     * The call is hooked to signalling events before it is added to the registry, and the listener
     * undoes both when the call finishes. Returns the call that was passed in.
     */
    protected MediaCall subscribeCall(MediaCall call) {
        remoteMessagesHandler.addSignalingEventListener(call);
        call.addListener(new Call.Listener() {
            @Override
            public void handleUpdate(Call call) {
                log.debug("call updated " + call.getCallId());
            }

            @Override
            public void onCallFinished(Call call, DropReason dropReason) {
                log.debug("call finished " + call.getCallId());
                // The listener removes itself first so it isn't kept on the finished call. Then
                // the call leaves both the registry and the handler.
                call.removeListener(this);
                unsubscribeCall(call);
            }

            @Override
            public void onCallEstablished(Call call) {
                log.debug("call established " + call.getCallId());
            }
        });

        return calls.addCall(call);
    }

    protected void unsubscribeCall(Call call) {
        calls.removeCall(call.getCallId());
        remoteMessagesHandler.removeSignalingEventListener(call);
    }


    protected CallingParameters createCallingParameters(boolean isIncoming, boolean withVideo) {
        // For example, an incoming video call gives initiator=false and localVideoOn=true. Voice
        // and front camera always start on, and ICE trickle always starts off.
        return CallingParameters.builder()
                .initiator(!isIncoming)
                .localVideoOn(withVideo)
                .localVoiceOn(true)
                .frontCameraChosen(true)
                .iceTrickleEnabled(false)
                .build();
    }

    protected PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionSupplier.get();
    }

    protected EglBase getEglBase() {
        return eglBaseSupplier.get();
    }

    protected ListeningExecutorService createExecutor() {
        // The exiting wrapper keeps these threads from blocking JVM exit. The listening decorator
        // makes submitted tasks return ListenableFutures.
        return MoreExecutors.listeningDecorator(MoreExecutors.getExitingScheduledExecutorService(new ScheduledThreadPoolExecutor(NUM_CALLING_THREADS)));
    }

    @Override
    public Optional<MediaCall> getCallById(String callId) {
        return calls.findByCallID(callId);
    }

    @Override
    public Optional<MediaCall> getCallByPeer(Peer peer) {
        return calls.findByOpponent(peer);
    }


    private class IncomingCallCreator implements IncomingCallListener {

        @Override
        public void onRemoteOffer(SessionInitiate offer) {
            // An offer that arrives while any call is registered starts nothing here.
            if (canCall()) {
                // The offer's call ID and sender are reused, and video is on only when the offer's
                // mode equals MediaMode.enabled. The call is registered and subscribed before it
                // is handed the offer.
                MediaCall call = startNewCall(offer.getCid(), offer.getFrom(), true, offer.getVideo().equals(MediaMode.enabled));
                call.onRemoteOffer(offer);
            }
        }

    }

}
