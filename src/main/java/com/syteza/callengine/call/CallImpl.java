/*
 * Wraps a replaceable call session for one peer. It forwards user actions and incoming signaling
 * to that session and reduces the session's state-machine states to the coarser Call.State. Each
 * session update arrives in handleUpdate, which runs the timer and listener side effects, stores
 * the new state and then notifies observers. reconnect copies the media settings into the shared
 * calling parameters and closes the current session quietly. Once that close succeeds, it creates
 * a new session with auto-answer set. Stats pass from each session through a private relay to the
 * registered stats observers.
 */
package com.syteza.callengine.call;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.callengine.callfsm.CallFSM;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.SessionAccept;
import com.syteza.callengine.protocol.signaling.SessionInitiate;
import com.syteza.callengine.protocol.signaling.SessionTerminate;
import com.syteza.callengine.protocol.signaling.TransportInfo;
import com.syteza.callengine.session.CallSession;
import com.syteza.callengine.session.CallSessionImpl;
import com.syteza.callengine.session.WebrtcMediaController;
import com.syteza.callengine.timing.CallTimeManager;
import com.syteza.callengine.utils.dagger.SingleCallComponent;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.transport.utils.observable.Observer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.StatsReport;

import timber.log.Timber;

public class CallImpl extends AbstractObservable<Call> implements Call, Observer<CallSession> {
    private static final Logger log = LoggerFactory.getLogger(CallImpl.class);


    /**
     * Starts as Connecting and changes only in handleUpdate, or when a session close fails during
     * reconnect.
     */
    private Call.State state = State.Connecting;

    /**
     * Set in the constructor and replaced on reconnect. Methods reach the session through asSet,
     * which gives zero or one element.
     */
    private Optional<? extends CallSession> callSession = Optional.absent();
    /**
     * One timer manager outlives session replacements, so the establishment, reconnect and
     * duration timers cover every session of this call.
     */
    private final CallTimeManager callTimeManager = new CallTimeManager();
    /**
     * Passed to every session made for this call, so stats observers stay attached across
     * reconnects.
     */
    private final CallQualityObserver callQualityObserver = new CallQualityObserver();

    private final String callId;

    private final Peer peer;
    private final SingleCallComponent callComponent;
    private final CallingParameters callingParameters;


    @Override
    public String getCallId() {
        return callId;
    }


    @Override
    public Peer getPeer() {
        return peer;
    }

    /**
     * Creates the first session at once and subscribes to it, so its state changes reach
     * handleUpdate from the start.
     */
    public CallImpl(String callID, Peer peerSubID, CallingParameters callingParameters, SingleCallComponent component) {
        this.peer = peerSubID;
        this.callId = callID;
        this.callComponent = component;
        this.callingParameters = callingParameters;
        this.callSession = Optional.of(new CallSessionImpl(callID, peerSubID, callingParameters, callQualityObserver, component));
        callSession.get().addListener(this);
    }

    @Override
    public Call.State getState() {
        return state;
    }

    protected CallingParameters getCallingParameters(){
        return callingParameters;
    }

    protected Optional<? extends CallSession> getCallSession(){
        return callSession;
    }

    protected CallTimeManager getCallTimeManager(){
        return callTimeManager;
    }

    @Override
    public boolean isIncoming() {
        // A call is incoming exactly when this side is not the initiator.
        return !callingParameters.isInitiator();
    }


    @Override
    public void accept() {
        for (CallSession session : callSession.asSet()) {
            session.accept();
        }
    }


    @Override
    public void drop() {
        for (CallSession session : callSession.asSet()) {
            // The reason depends on the current state, as chosen by getDefaultDropReason.
            session.drop(getDefaultDropReason());
        }
    }

    @Override
    public void drop(DropReason reason) {
        for (CallSession session : callSession.asSet()) {
            session.drop(reason);
        }
    }

    /**
     * Copies the camera, video and voice settings from the live media controller into the shared
     * parameters, which the next session is built from.
     */
    private void updateCallingParameters(CallSession session) {
        WebrtcMediaController mediaController = session.getMediaController();
        callingParameters.setFrontCameraChosen(mediaController.isFrontCamera());
        callingParameters.setRemoteVideoOn(mediaController.isRemoteVideoOn());
        callingParameters.setLocalVideoOn(mediaController.isLocalVideoOn());
        callingParameters.setLocalVoiceOn(mediaController.isVoiceOn());
    }

    @Override
    public void reconnect() {

        // Must run before replaceSession, while the old session and its media controller are still
        // in place.
        for (CallSession session : callSession.asSet()) {
            updateCallingParameters(session);
        }

        callingParameters.setAutoAnswer(true);

        replaceSession();
    }

    @Override
    public void addStatsObserver(StatsObserver statsObserver) {
        callQualityObserver.addListener(statsObserver);
    }

    @Override
    public void removeStatsObserver(StatsObserver statsObserver) {
        callQualityObserver.removeListener(statsObserver);
    }

    private void replaceSession() {
        for (CallSession session : callSession.asSet()) {
            // Detached before closing, so updates the closing session sends do not reach
            // handleUpdate.
            session.removeListener(this);
            Futures.addCallback(session.silentClose(), new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void ignored) {
                    // The replacement session is created only after a successful close. Until then
                    // callSession still refers to the old session.
                    resetCallSession();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // On a failed close the old session is dropped with connectivityError and all
                    // timers stop. Call.Listener observers then get onCallFinished with the
                    // session's drop reason, or connectivityError if it has none. The state
                    // becomes Finished without a general observer update.
                    Timber.wtf(throwable, "error while closing session:");
                    drop(DropReason.connectivityError);
                    onCallDropped();
                    state = State.Finished;
                }
            });
        }
    }

    /**
     * Uses the same call id, peer, parameters, stats relay and component as before, so only the
     * session object changes.
     */
    private void resetCallSession() {
        callSession = Optional.of(new CallSessionImpl(callId, peer, callingParameters, callQualityObserver, callComponent));
        callSession.get().addListener(this);
    }


    @Override
    public void notifyObservers() {
        notifyObservers(this);
    }

    public DropReason getDefaultDropReason() {
        // Example: a drop while InCall or Reconnecting gives success. While Connecting or
        // Finished, an incoming call gives decline and an outgoing call gives cancel.
        return state == State.InCall || state == State.Reconnecting ? DropReason.success : isIncoming() ? DropReason.decline : DropReason.cancel;
    }

    @Override
    public void onRemoteOffer(SessionInitiate offer) {
        for (CallSession session : callSession.asSet()) {
            session.receiveRemoteOffer(offer);
        }
    }

    @Override
    public void onRemoteAnswer(SessionAccept answer) {
        for (CallSession session : callSession.asSet()) {
            session.handleRemoteAnswer(answer);
        }
    }

    @Override
    public void onRemoteCandidate(TransportInfo candidate) {
        for (CallSession session : callSession.asSet()) {
            session.handleRemoteCandidate(candidate);
        }
    }

    @Override
    public void onContentModify(ContentModify contentModify) {
        //do nothing
    }

    @Override
    public void onTerminate(SessionTerminate terminate) {
        for (CallSession session : callSession.asSet()) {
            session.handleRemoteDrop(terminate);
        }
    }

    /**
     * Called by the current session on each state change. Observers are notified even when the FSM
     * state maps to no new Call.State.
     */
    @Override
    public void handleUpdate(CallSession updatedObject) {
        // Timers and listener callbacks run inside handleCallFSMUpdate before this assignment, so
        // listeners see the previous state via getState(); the update to observers that follows
        // carries the new one.
        state = handleCallFSMUpdate(updatedObject.getCallState());
        log.info("new state is "+state);
        notifyObservers();
    }

    private void notifyCallEstablished() {
        // Walks the observers registered on this call. Only those that implement Call.Listener get
        // the callback, and the rest get only the generic update.
        for (Observer<? super Call> callObserver : this) {
            if (callObserver instanceof Call.Listener) {
                Call.Listener listener = (Call.Listener) callObserver;
                listener.onCallEstablished(this);
            }
        }
    }

    private void notifyCallDropped(DropReason dropReason) {
        for (Observer<? super Call> callObserver : this) {
            if (callObserver instanceof Call.Listener) {
                Call.Listener listener = (Call.Listener) callObserver;
                listener.onCallFinished(this, dropReason);
            }
        }
    }

    /**
     * Runs for each connecting-phase state the session reports, not just the first, after stopping
     * any reconnect timer.
     */
    private void onStartCallEstablishmentProcess() {
        callTimeManager.stopCallReconnectTimer();
        callTimeManager.startCallEstablishmentTimer(this);
    }

    /**
     * Stops both pending timers before starting the duration timer, then informs the Call.Listener
     * observers.
     */
    private void onCallEstablished() {
        callTimeManager.stopCallReconnectTimer();
        callTimeManager.stopCallEstablishmentTimer();
        callTimeManager.startCallDurationTimer(this);
        notifyCallEstablished();
    }

    /**
     * Stops all three timers, then reports onCallFinished with the session's drop reason, or
     * connectivityError if none is set.
     */
    protected void onCallDropped() {
        callTimeManager.stopCallEstablishmentTimer();
        callTimeManager.stopCallReconnectTimer();
        callTimeManager.stopCallDurationTimer();
        notifyCallDropped(getDropReason().or(DropReason.connectivityError));
    }

    private Optional<DropReason> getDropReason() {
        // Absent when there is no session or the session has no reason yet.
        return callSession.isPresent() ? callSession.get().getDropReason() : Optional.<DropReason>absent();
    }

    private void onCallReconnecting() {
        callTimeManager.startCallReconnectTimer(this);
    }

    /**
     * Maps the detailed FSM state to Call.State and runs the matching side effects. Example:
     * WaitForRemoteAnswer gives Connecting and starts the establishment timer. Connected gives
     * InCall, and Dropping gives Finished and notifies listeners of the drop.
     */
    private Call.State handleCallFSMUpdate(CallFSM.CallState callState) {
        log.info("call state is: "+callState);
        Call.State state;
        switch (callState) {
            case CreatingPeerConnection:
            case ConnectingIncoming:
            case WaitForUserAccept:
            case PreparingAnswer:
            case ConnectingOutgoing:
            case PreparingOffer:
            case WaitForRemoteAnswer:
                onStartCallEstablishmentProcess();
                state = State.Connecting;
                break;
            case Connected:
                onCallEstablished();
                state = State.InCall;
                break;
            case Dropping:
                onCallDropped();
                state = State.Finished;
                break;
            case Reconnecting:
                onCallReconnecting();
                state = State.Reconnecting;
                break;
            // Any other FSM state keeps the current Call.State, with no timer or listener side
            // effects.
            default:
                state = getState();
                break;
        }
        return state;
    }

    /**
     * Relay between sessions and stats observers. Sessions push report lists into handleUpdate,
     * which forwards them unchanged to every registered listener.
     */
    private static class CallQualityObserver extends AbstractObservable<List<StatsReport>> implements Observer<List<StatsReport>> {
        /**
         * The no-argument notify sends nothing, so reports go out only when handleUpdate receives
         * them.
         */
        @Override
        public void notifyObservers() {
            //do nothing
        }

        @Override
        public void handleUpdate(List<StatsReport> updatedObject) {
            notifyObservers(updatedObject);
        }
    }
}
