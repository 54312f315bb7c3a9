/*
 * Builds and starts a squirrel-foundation state machine for one call. The call moves from Idle
 * through peer connection creation, an outgoing or incoming connecting phase, and negotiation to
 * Connected, with Reconnecting after a disconnect. create() declares the two nested connecting
 * phases, registers transitions whose actions call the CallActor, and attaches a listener that
 * calls the actor again when Connected, Reconnecting or Dropping is entered. Callers fire
 * CallEvents with a CallContext. Actions and the listener read its pending request, SDP or drop
 * reason, so the matching field must be set before the event is fired.
 */
package com.syteza.callengine.callfsm;

import com.syteza.callengine.utils.fsm.GuardedAction;
import com.syteza.callengine.utils.fsm.SynchronizedStateMachine;

import org.squirrelframework.foundation.fsm.AnonymousAction;
import org.squirrelframework.foundation.fsm.HistoryType;
import org.squirrelframework.foundation.fsm.StateMachine;
import org.squirrelframework.foundation.fsm.StateMachineBuilder;
import org.squirrelframework.foundation.fsm.StateMachineBuilderFactory;

import lombok.extern.slf4j.Slf4j;
import timber.log.Timber;

@Slf4j
public class CallFSM extends SynchronizedStateMachine<CallFSM, CallFSM.CallState, CallFSM.CallEvent, CallContext> {

    /**
     * Returns a started machine in Idle. The same actor serves both the transition actions and the
     * completion listener. It is also passed to newStateMachine as the extra constructor argument
     * whose type the factory call lists after CallContext.class.
     */
    public static CallFSM create(final CallActor actor) {
        StateMachineBuilder<CallFSM, CallState, CallEvent, CallContext> builder = StateMachineBuilderFactory.create(CallFSM.class, CallState.class, CallEvent.class,
                CallContext.class, CallActor.class);

        defineStatesHierarchy(builder);

        defineTransitionsAndActions(builder, actor);

        CallFSM callFSM = builder.newStateMachine(CallState.Idle, actor);

        callFSM.addTransitionCompleteListener(new CallTransitionCompleteListener(actor));

        // not started state machines don't respond to events
        // states will be activated on start
        callFSM.start();

        return callFSM;
    }

    /**
     * Makes ConnectingOutgoing and ConnectingIncoming parent states, and entering a parent enters
     * its first listed child. HistoryType.NONE means a re-entry starts at that first child again
     * rather than the last active one. A transition declared on a parent applies while either
     * child is active.
     */
    private static void defineStatesHierarchy(StateMachineBuilder<CallFSM, CallState, CallEvent, CallContext> builder) {
        builder.defineSequentialStatesOn(
                CallState.ConnectingOutgoing, HistoryType.NONE,
                CallState.PreparingOffer,
                CallState.WaitForRemoteAnswer);

        builder.defineSequentialStatesOn(
                CallState.ConnectingIncoming, HistoryType.NONE,
                CallState.PreparingAnswer,
                CallState.WaitForUserAccept);
    }

    /**
     * Transitions that have work run a single actor call wrapped in GuardedAction.of. Transitions
     * without perform() only change state, and any side effect comes from the completion listener.
     * An event not listed for the current state is declined.
     */
    private static void defineTransitionsAndActions(StateMachineBuilder<CallFSM, CallState, CallEvent, CallContext> builder,
                                                    final CallActor actor) {

        // Apart from CallDropped, Idle reacts only to CreatePeerConnection, so every call begins
        // by starting a new session.
        builder.externalTransition()
                .from(CallState.Idle).to(CallState.CreatingPeerConnection).on(CallEvent.CreatePeerConnection)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.startNewSession();
                    }
                }));

        // Entering ConnectingOutgoing lands in PreparingOffer. That branch moves on only on the
        // OfferPrepared event.
        builder.externalTransition()
                .from(CallState.CreatingPeerConnection).to(CallState.ConnectingOutgoing).on(CallEvent.StartOutgoingCall)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.prepareOffer();
                    }
                }));

        // The offer is read from the context, so pendingRequest must be set before
        // RemoteOfferReceived is fired. The machine then sits in PreparingAnswer.
        builder.externalTransition()
                .from(CallState.CreatingPeerConnection).to(CallState.ConnectingIncoming).on(CallEvent.RemoteOfferReceived)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.processIncomingOffer(context.getPendingRequest());
                    }
                }));

        // This is declared on the child PreparingOffer, so a second OfferPrepared in
        // WaitForRemoteAnswer is declined instead of sending the offer again.
        builder.externalTransition()
                .from(CallState.PreparingOffer).to(CallState.WaitForRemoteAnswer).on(CallEvent.OfferPrepared)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.sendOfferMessage();
                    }
                }));

        builder.externalTransition()
                .from(CallState.PreparingAnswer).to(CallState.WaitForUserAccept).on(CallEvent.AnswerPrepared)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.checkUserReaction();
                    }
                }));

        // This is declared on the parent, so an answer is taken in either outgoing substate. The
        // SDP comes from the context and must be set before firing.
        builder.externalTransition()
                .from(CallState.ConnectingOutgoing).to(CallState.Negotiating).on(CallEvent.RemoteAnswerReceived)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.setRemoteDescription(context.getSdp());
                    }
                }));

        // This is also on the parent, so acceptance is handled even while PreparingAnswer is
        // active. The answer message is sent only at this point.
        builder.externalTransition()
                .from(CallState.ConnectingIncoming).to(CallState.Negotiating).on(CallEvent.IncomingCallAccepted)
                .perform(GuardedAction.of(new AnonymousAction<CallFSM, CallState, CallEvent, CallContext>() {
                    @Override
                    public void execute(CallState from, CallState to, CallEvent event, CallContext context, CallFSM stateMachine) {
                        actor.sendAnswerMessage();
                    }
                }));

        // There is no action here. Reaching Connected makes the listener call
        // finishCallEstablishment, both on first connect and after a reconnect.
        builder.externalTransition()
                .from(CallState.Negotiating).to(CallState.Connected).on(CallEvent.ConnectionEstablished);

        builder.externalTransition()
                .from(CallState.Reconnecting).to(CallState.Connected).on(CallEvent.ConnectionEstablished);

        // Disconnected is accepted only in Connected, and the listener then calls reconnect. A
        // disconnect during negotiation or reconnection is declined.
        builder.externalTransition()
                .from(CallState.Connected).to(CallState.Reconnecting).on(CallEvent.Disconnected);

        // CallDropped is accepted in every top-level state, and through the two connecting parents
        // in their children too. Entering Dropping makes the listener close the session with the
        // context's drop reason.
        builder.externalTransition()
                .from(CallState.Idle).to(CallState.Dropping).on(CallEvent.CallDropped);

        builder.externalTransition()
                .from(CallState.Connected).to(CallState.Dropping).on(CallEvent.CallDropped);

        builder.externalTransition()
                .from(CallState.CreatingPeerConnection).to(CallState.Dropping).on(CallEvent.CallDropped);

        builder.externalTransition()
                .from(CallState.ConnectingIncoming).to(CallState.Dropping).on(CallEvent.CallDropped);

        builder.externalTransition()
                .from(CallState.ConnectingOutgoing).to(CallState.Dropping).on(CallEvent.CallDropped);

        builder.externalTransition()
                .from(CallState.Negotiating).to(CallState.Dropping).on(CallEvent.CallDropped);

        builder.externalTransition()
                .from(CallState.Reconnecting).to(CallState.Dropping).on(CallEvent.CallDropped);

        // A repeated CallDropped re-enters Dropping through an external transition, so the
        // listener calls closeSession again rather than the event being declined.
        builder.externalTransition()
                .from(CallState.Dropping).to(CallState.Dropping).on(CallEvent.CallDropped);
    }

    /**
     * The four overrides below only delegate to the base class.
     */
    @Override
    protected void beforeTransitionBegin(CallState fromState, CallEvent event, CallContext context) {
        super.beforeTransitionBegin(fromState, event, context);
    }

    @Override
    protected void afterTransitionCompleted(CallState fromState, CallState toState, CallEvent event, CallContext context) {
        super.afterTransitionCompleted(fromState, toState, event, context);
    }

    @Override
    protected void afterTransitionCausedException(CallState fromState, CallState toState, CallEvent event, CallContext context) {
        super.afterTransitionCausedException(fromState, toState, event, context);
    }

    @Override
    protected void afterTransitionDeclined(CallState fromState, CallEvent event, CallContext context) {
        super.afterTransitionDeclined(fromState, event, context);
    }

    public enum CallEvent {
        /**
         * Create peer connection and jump to {@link CallState#CreatingPeerConnection}
         */
        CreatePeerConnection,

        /**
         * Start call as initiator
         */
        StartOutgoingCall,

        /**
         * Send offer on call initialization. Jump to {@link CallState#WaitForRemoteAnswer}
         */
        OfferPrepared,

        /**
         * Process of establishing connection between two sides was finished. Jump to {@link CallState#Negotiating}
         */
        RemoteAnswerReceived,

        /**
         * ICE agents established peering connection. Mark as connected in view.
         */
        ConnectionEstablished,

        /**
         * Remote offer received. Do necessary parameters checks for incoming offer and jump to {@link CallState#ConnectingIncoming}
         */
        RemoteOfferReceived,

        /**
         * Prepared answer. Jump to {@link CallState#WaitForUserAccept}.
         */
        AnswerPrepared,

        /**
         * User answered remote offer. Send answer response. Jump to {@link CallState#Negotiating}
         */
        IncomingCallAccepted,

        /**
         * Call disconnected. Try to reconnect.
         */
        Disconnected,

        /**
         * Call dropped. Finish call.
         */
        CallDropped

    }

    public enum CallState {

        Idle,

        CreatingPeerConnection,

        ConnectingOutgoing,

        PreparingOffer,

        WaitForRemoteAnswer,


        ConnectingIncoming,

        PreparingAnswer,

        WaitForUserAccept,


        Negotiating,

        Reconnecting,

        Connected,

        Dropping

    }

    /**
     * Reacts by target state, not by event, so entering Connected, Reconnecting or Dropping
     * triggers its actor call however it was reached. Other targets trigger nothing here.
     */
    private static class CallTransitionCompleteListener implements StateMachine.TransitionCompleteListener<CallFSM, CallState, CallEvent, CallContext> {

        private final CallActor callActor;

        public CallTransitionCompleteListener(CallActor callActor) {
            this.callActor = callActor;
        }

        @Override
        public void transitionComplete(StateMachine.TransitionCompleteEvent<CallFSM, CallState, CallEvent, CallContext> event) {
            CallState targetState = event.getTargetState();
            CallContext context = event.getContext();

            // Exceptions from the actor are logged with Timber.wtf and swallowed. The caller
            // firing the event never sees them, and the completed state change stays in place.
            try {
                switch (targetState) {
                    case Connected:
                        callActor.finishCallEstablishment();
                        break;

                    case Reconnecting:
                        callActor.reconnect();
                        break;

                    case Dropping:
                        callActor.closeSession(context.getDropReason());

                }
            } catch (Exception e) {
                Timber.wtf(e, "failed to make transition. ");
            }
        }
    }

}
