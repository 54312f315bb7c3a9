/*
 * Declares the signaling operations for one call: giving it an outgoing or incoming identity,
 * sending offer, answer, candidates, media-state changes and terminate, and marking it closed by
 * the remote.
 */
package com.syteza.callengine.session;

import com.google.common.base.Optional;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.RtcCandidate;

public interface Session {

  void closeByRemote();

  void createOutgoingSession(Peer peer, String sessionID);

  void createIncomingSession(Peer peer, String sessionID);

  Optional<String> getSessionID();

  void sendOffer(String sdp, boolean video);
  void sendAnswer(String sdp, boolean video);
  void sendIceCandidate(RtcCandidate iceCandidate);
  void sendContentModify(boolean localVideoOn, boolean voiceOn);

  void sendTerminate(DropReason dropReason);
}
