/*
 * Declares the contract for one call. Callers pass in remote signaling messages (offer, answer,
 * candidate, content change and terminate) and user actions (accept, drop and media toggles). They
 * read back the call state, the media controller and the drop reason, and can register as
 * observers of the session itself.
 */
package com.syteza.callengine.session;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.callfsm.CallFSM;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.SessionDescriptionMessage;
import com.syteza.callengine.protocol.signaling.SessionTerminate;
import com.syteza.callengine.protocol.signaling.TransportInfo;
import com.syteza.transport.utils.observable.Observable;

public interface CallSession extends Observable<CallSession> {
  CallFSM.CallState getCallState();
  WebrtcMediaController getMediaController();

  void receiveRemoteOffer(SessionDescriptionMessage remoteOffer);
  void handleRemoteAnswer(SessionDescriptionMessage remoteAccept);
  void handleRemoteCandidate(TransportInfo rtcCandidate);
  void handleRemoteContentModify(ContentModify contentModify);
  void handleRemoteDrop(SessionTerminate sessionTerminate);

  void accept();
  /**
   * Unlike drop, this returns a future that completes when closing finishes, so callers can wait
   * on it.
   */
  ListenableFuture<Void> silentClose();
  void drop(DropReason reason);

  void setVideoOn(boolean value);
  void setVoiceOn(boolean value);

  Optional<DropReason> getDropReason();
}
