/*
 * Adds starting a meeting call to the group call controller contract.
 */
package com.syteza.callengine.controller;

import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.peers.Peer;

public interface MeetingCallsController extends GroupCallsController {
  MeetingCall startMeetingCall(Peer destination);
}
