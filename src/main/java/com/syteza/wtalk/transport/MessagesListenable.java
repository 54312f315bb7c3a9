/*
 * Fans out one incoming signaling message, synchronously and in the collection's iteration order,
 * to every registered listener.
 */
package com.syteza.wtalk.transport;

import com.syteza.callengine.transport.Connection;
import com.syteza.transport.utils.observable.CommonListenable;

public class MessagesListenable extends CommonListenable<Connection.SignalingMessageListener> {

  public void triggerMessage(String message) {
    for (Connection.SignalingMessageListener listener : listeners) {
      listener.onIncomingMessage(message);
    }
  }

}
