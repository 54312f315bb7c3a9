package com.syteza.callengine.controller;

import com.google.common.base.Optional;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.peers.Peer;

/**
 * Manages different calls - creates new ones and registries them.
 * Provides every managed call peer.
 */
public interface CallsController {

    /**
     * The local peer that every call is made from.
     */
    Peer getSelf();

    /**
     * Checks if we can initiate new call.
     *
     * @return true if there is no calls in progress. In most cases it implies user interface allows to start new call
     */
    boolean canCall();

    /**
     * Absent when no registered call has this id.
     */
    Optional<MediaCall> getCallById(String callId);

    /**
     * Matches by peer id and returns the first match.
     */
    Optional<MediaCall> getCallByPeer(Peer peer);

    /**
     * Starts new call to destination.
     *
     * Creates and prepares all needed objects inside.
     *
     * @param destination who to call
     * @param isIncoming whether the call was initiated by the remote side
     * @param withVideo whether local video is on
     * @return not-null call
     */
    MediaCall startNewCall(Peer destination, boolean isIncoming, boolean withVideo);

}
