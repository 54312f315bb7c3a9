/*
 * Common type for protocol messages; each reports the MessageType tying it to a wire name.
 */
package com.syteza.callengine.protocol;

public interface Message {
  MessageType getType();
}
