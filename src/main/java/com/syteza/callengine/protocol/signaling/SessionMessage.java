/*
 * Signalling message scoped to one session within a call, naming its sender and receiver peers.
 */
package com.syteza.callengine.protocol.signaling;

import com.syteza.callengine.peers.Peer;

import javax.annotation.Nonnull;

public interface SessionMessage extends SignallingMessage {
    @Nonnull
    String getSid();

    @Nonnull
    Peer getFrom();

    @Nonnull
    Peer getTo();
}
