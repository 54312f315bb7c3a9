package com.syteza.callengine.transport;

/**
 * The signalling channel a call engine talks through: it sends serialized messages and hands incoming ones to
 * its listeners.
 */
public interface Connection {
    /**
     * Sends one serialized signalling message.
     *
     * @param message the message JSON
     */
    void sendMessage(String message);

    void addIncomingMessageListener(SignalingMessageListener listener);

    void removeIncomingMessageListener(SignalingMessageListener listener);

    /**
     * Receives the incoming signalling messages, serialized.
     */
    interface SignalingMessageListener {
        void onIncomingMessage(String message);
    }
}
