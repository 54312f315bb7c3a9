/*
 * Callbacks for inbound session messages: offers through the inherited method, plus answers, media
 * changes, ICE candidates and termination.
 */
package com.syteza.callengine.protocol.signaling;

public interface SignalingMessages extends IncomingCallListener {
    void onRemoteAnswer(SessionAccept accept);

    void onContentModify(ContentModify modify);

    void onRemoteCandidate(TransportInfo candidate);

    void onTerminate(SessionTerminate terminate);
}
