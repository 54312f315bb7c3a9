/*
 * Extends the group controller for meeting calls. createNewCall now builds MeetingCallImpl
 * objects. The subscribe hooks register meeting calls for meeting events such as agenda updates,
 * then let the parent add its group handling.
 */
package com.syteza.callengine.controller;

import android.content.Context;

import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.call.MeetingCall;
import com.syteza.callengine.call.MeetingCallImpl;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;

public class MeetingCallsControllerImpl extends GroupCallsControllerImpl implements MeetingCallsController {

  public MeetingCallsControllerImpl(Context context, Connection connection, Peer self) {
    super(context, connection, self);
  }

  @Override
  public MeetingCall startMeetingCall(Peer destination) {
    // Reuses the group start path. The cast succeeds only when that path returns a MeetingCall.
    return (MeetingCall) startGroupCall(destination);
  }

  @Override
  protected MediaCall createNewCall(String callid, Peer peer, boolean isIncoming, boolean withVideo) {
    return new MeetingCallImpl(callid, peer, createCallingParameters(isIncoming, withVideo),
      getSingleCallComponent());
  }

  @Override
  protected MediaCall subscribeCall(MediaCall call) {
    // Meeting registration runs first. The group override then registers the call for participant
    // events if it is also a GroupCall, and finally the base class runs.
    if (call instanceof MeetingCall) {
      getRemoteMessagesHandler().addMeetingEventListener((MeetingCall) call);
    }

    return super.subscribeCall(call);
  }

  @Override
  protected void unsubscribeCall(Call call) {
    // Detaches in the same order as subscribeCall: meeting listener first, then the parent's
    // participant listener, then the base cleanup.
    if (call instanceof MeetingCall) {
      getRemoteMessagesHandler().removeMeetingEventListener((MeetingCall) call);
    }

    super.unsubscribeCall(call);
  }

}
