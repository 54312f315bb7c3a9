/*
 * Adds to CallsController a way to start a GroupCall with a given peer.
 */
package com.syteza.callengine.controller;

import com.syteza.callengine.call.GroupCall;
import com.syteza.callengine.peers.Peer;

public interface GroupCallsController extends CallsController {

    GroupCall startGroupCall(Peer peer);

}
