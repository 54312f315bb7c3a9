/*
 * Checks the call state machine by firing events at it with a recording CallActor, then comparing
 * the state reached and the ordered list of actor calls. JUnit creates a new instance for each
 * test, so each test starts with a new machine in Idle and an empty recorder. The fire helper
 * passes an empty CallContext and asserts the state afterwards, while events that need data, such
 * as an answer's SDP or a drop reason, build their own context. A refused event must leave the
 * state unchanged and record no call.
 */
package com.syteza.callengine.callfsm;

import com.syteza.callengine.callfsm.CallFSM.CallEvent;
import com.syteza.callengine.callfsm.CallFSM.CallState;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.SignallingMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The call state machine: the transitions the call rules allow, the actor calls they make, and the refusal of the
 * others.
 */
public class CallFSMTest {
    private final Actor actor = new Actor();
    /**
     * The machine is built around the recorder, so every action it runs ends up in actor.calls.
     */
    private final CallFSM fsm = CallFSM.create(actor);

    @Test
    public void outgoingCallRunsThroughItsStatesAndReconnects() {
        fire(CallEvent.CreatePeerConnection, CallState.CreatingPeerConnection);
        fire(CallEvent.StartOutgoingCall, CallState.PreparingOffer);
        fire(CallEvent.OfferPrepared, CallState.WaitForRemoteAnswer);
        CallContext answer = new CallContext();
        answer.setSdp("v=0");
        // The SDP from the context reaches the actor, which is recorded as "setRemoteDescription
        // v=0".
        fsm.fire(CallEvent.RemoteAnswerReceived, answer);
        assertEquals(CallState.Negotiating, fsm.getCurrentState());
        fire(CallEvent.ConnectionEstablished, CallState.Connected);
        // A disconnect while connected moves to Reconnecting and calls reconnect; the next
        // ConnectionEstablished returns to Connected and runs finishCallEstablishment a second
        // time.
        fire(CallEvent.Disconnected, CallState.Reconnecting);
        fire(CallEvent.ConnectionEstablished, CallState.Connected);
        CallContext drop = new CallContext();
        drop.setDropReason(DropReason.success);
        // closeSession receives the reason from this context, which is recorded as "closeSession
        // success".
        fsm.fire(CallEvent.CallDropped, drop);
        assertEquals(CallState.Dropping, fsm.getCurrentState());
        assertEquals(List.of("startNewSession", "prepareOffer", "sendOfferMessage", "setRemoteDescription v=0",
                "finishCallEstablishment", "reconnect", "finishCallEstablishment", "closeSession success"), actor.calls);
    }

    @Test
    public void incomingCallIsAnsweredOnlyAfterTheUserAccepts() {
        fire(CallEvent.CreatePeerConnection, CallState.CreatingPeerConnection);
        CallContext offer = new CallContext();
        fsm.fire(CallEvent.RemoteOfferReceived, offer);
        assertEquals(CallState.PreparingAnswer, fsm.getCurrentState());
        fire(CallEvent.AnswerPrepared, CallState.WaitForUserAccept);
        // An established connection before the user accepts keeps WaitForUserAccept and calls
        // nothing; only the accept sends the answer.
        fire(CallEvent.ConnectionEstablished, CallState.WaitForUserAccept);
        fire(CallEvent.IncomingCallAccepted, CallState.Negotiating);
        assertEquals(List.of("startNewSession", "processIncomingOffer", "checkUserReaction", "sendAnswerMessage"), actor.calls);
    }

    @Test
    public void transitionsTheRulesForbidAreRefused() {
        // None of these three events is allowed from Idle, so the state stays Idle.
        fire(CallEvent.ConnectionEstablished, CallState.Idle);
        fire(CallEvent.RemoteAnswerReceived, CallState.Idle);
        fire(CallEvent.IncomingCallAccepted, CallState.Idle);
        fire(CallEvent.CreatePeerConnection, CallState.CreatingPeerConnection);
        // A repeated CreatePeerConnection is refused, so startNewSession is recorded only once.
        fire(CallEvent.CreatePeerConnection, CallState.CreatingPeerConnection);
        fire(CallEvent.Disconnected, CallState.CreatingPeerConnection);
        fire(CallEvent.StartOutgoingCall, CallState.PreparingOffer);
        fire(CallEvent.IncomingCallAccepted, CallState.PreparingOffer);
        fire(CallEvent.RemoteOfferReceived, CallState.PreparingOffer);
        // A drop is taken even while preparing an offer; with no reason set, closeSession receives
        // null.
        fire(CallEvent.CallDropped, CallState.Dropping);
        // From Dropping both events are refused, so no further calls are recorded.
        fire(CallEvent.ConnectionEstablished, CallState.Dropping);
        fire(CallEvent.CreatePeerConnection, CallState.Dropping);
        assertEquals(List.of("startNewSession", "prepareOffer", "closeSession null"), actor.calls);
    }

    @Test
    public void failingActionStillCompletesItsTransitionAndEveryDropClosesTheSession() {
        // startNewSession throws, and the state must still reach CreatingPeerConnection.
        actor.failing = true;
        fire(CallEvent.CreatePeerConnection, CallState.CreatingPeerConnection);
        actor.failing = false;
        fire(CallEvent.CallDropped, CallState.Dropping);
        // Unlike the other events, a second drop in Dropping runs closeSession again.
        fire(CallEvent.CallDropped, CallState.Dropping);
        assertEquals(List.of("startNewSession", "closeSession null", "closeSession null"), actor.calls);
    }

    private void fire(CallEvent event, CallState expected) {
        fsm.fire(event, new CallContext());
        // The message names the event, so a failure shows which transition went wrong.
        assertEquals(event + " ends in", expected, fsm.getCurrentState());
    }

    /**
     * Records the actor calls.
     */
    private static class Actor implements CallActor {
        final List<String> calls = new ArrayList<>();
        /**
         * When set, each call is recorded before the exception is thrown, so a failed action still
         * shows in the list.
         */
        boolean failing;

        private void call(String what) {
            calls.add(what);
            if (failing) {
                throw new IllegalStateException(what + " failed");
            }
        }

        @Override
        public void startNewSession() {
            call("startNewSession");
        }

        @Override
        public void prepareOffer() {
            call("prepareOffer");
        }

        @Override
        public void sendOfferMessage() {
            call("sendOfferMessage");
        }

        @Override
        public void setRemoteDescription(String sdp) {
            call("setRemoteDescription " + sdp);
        }

        @Override
        public void processIncomingOffer(SignallingMessage request) {
            call("processIncomingOffer");
        }

        @Override
        public void checkUserReaction() {
            call("checkUserReaction");
        }

        @Override
        public void sendAnswerMessage() {
            call("sendAnswerMessage");
        }

        @Override
        public void finishCallEstablishment() {
            call("finishCallEstablishment");
        }

        @Override
        public void reconnect() {
            call("reconnect");
        }

        @Override
        public void closeSession(DropReason dropReason) {
            call("closeSession " + dropReason);
        }
    }
}
