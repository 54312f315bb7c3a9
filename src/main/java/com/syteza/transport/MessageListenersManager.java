/*
 * Delivers one incoming payload string to each listener in the inherited listeners collection, in
 * its iteration order.
 */
package com.syteza.transport;

import com.syteza.transport.utils.observable.CommonListenable;

class MessageListenersManager extends CommonListenable<ConnectionClient.IncomingMessageListener> {
    void triggerMessage(String message) {
        for (ConnectionClient.IncomingMessageListener listener : listeners) {
            listener.onIncomingMessage(message);
        }
    }
}
