/*
 * Signalling message that carries a call's initiator and responder peers, both declared non-null.
 */
package com.syteza.callengine.protocol.signaling;

import com.syteza.callengine.peers.Peer;

import javax.annotation.Nonnull;

public interface CallRecordMessage extends SignallingMessage {
    @Nonnull
    Peer getInitiator();

    @Nonnull
    Peer getResponder();
}
