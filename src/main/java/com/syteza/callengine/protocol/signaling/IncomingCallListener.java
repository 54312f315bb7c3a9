/*
 * Callback for an incoming call, receiving the remote side's SessionInitiate offer.
 */
package com.syteza.callengine.protocol.signaling;

public interface IncomingCallListener {

    void onRemoteOffer(SessionInitiate initiate);
}
