/*
 * Protocol message tied to a call and identified by its call id.
 */
package com.syteza.callengine.protocol.signaling;

import com.syteza.callengine.protocol.Message;

public interface SignallingMessage extends Message {

    String getCid();
}
