/*
 * A registry of active media calls keyed by call ID. It offers lookups by ID or opponent, reverse
 * lookup of a call's stored ID, and a check for other calls in progress.
 */
package com.syteza.callengine.controller;

import com.google.common.base.Optional;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.peers.Peer;

import java.util.List;

public interface Calls {

    boolean isEmpty();

    int size();

    Optional<MediaCall> findByCallID(String callID);

    Optional<MediaCall> findByOpponent(Peer peer);

    Optional<String> getIdOf(Call call);

    MediaCall addCall(MediaCall call);

    void removeCall(String callId);

    List<MediaCall> asList();

    boolean isBusy(String callId, Peer pier);

}
