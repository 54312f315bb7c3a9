/*
 * The interface through which the call state machine acts on a call. It covers session start,
 * offer and answer exchange, applying the remote SDP, the user-accept check, reconnecting, and
 * closing with a drop reason.
 */
package com.syteza.callengine.callfsm;

import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.SignallingMessage;

public interface CallActor {

    void startNewSession();

    void prepareOffer();

    void processIncomingOffer(SignallingMessage offer);

    void sendOfferMessage();

    void sendAnswerMessage();

    void setRemoteDescription(String sdp);

    void checkUserReaction();

    void finishCallEstablishment();

    void closeSession(DropReason dropReason);

    void reconnect();

}
