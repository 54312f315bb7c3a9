/*
 * Specialises the base call controller for group calls. Its createNewCall override builds
 * GroupCallImpl objects from the calling parameters and the component from getSingleCallComponent.
 * Its subscribe and unsubscribe hooks also attach and detach group calls as participant-event
 * listeners on the remote messages handler, then defer to the base behaviour.
 */
package com.syteza.callengine.controller;

import android.content.Context;

import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.GroupCall;
import com.syteza.callengine.call.GroupCallImpl;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.transport.Connection;
import com.syteza.callengine.utils.RTCUtils;

/**
 * Call controller for group calls.
 */
public class GroupCallsControllerImpl extends CallsControllerImpl
  implements GroupCallsController {

  public GroupCallsControllerImpl(Context context, Connection connection, Peer self) {
    super(context, connection, self);
  }

  @Override
  public GroupCall startGroupCall(Peer destination) {
    // A fresh id is generated through RTCUtils for each start. The cast succeeds only when the
    // call that startNewCall returns is a GroupCall.
    return (GroupCall) startNewCall(RTCUtils.generateID("call"), destination, false, false);
  }

  @Override
  protected MediaCall createNewCall(String callid, Peer peer, boolean isIncoming, boolean withVideo) {
    return new GroupCallImpl(callid, peer, createCallingParameters(isIncoming, withVideo),
      getSingleCallComponent());
  }

  @Override
  protected MediaCall subscribeCall(MediaCall call) {
    if (call instanceof GroupCall) {
      getRemoteMessagesHandler().addParticipantsEventListener((GroupCall) call);
    }

    return super.subscribeCall(call);
  }

  @Override
  protected void unsubscribeCall(Call call) {
    // Listener removal comes before the base cleanup, mirroring the order used in subscribeCall.
    if (call instanceof GroupCall) {
      getRemoteMessagesHandler().removeParticipantsEventListener((GroupCall) call);
    }

    super.unsubscribeCall(call);
  }
}
