package com.syteza.transport;

import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.transport.dynamo.packet.Routing;
import com.syteza.transport.utils.observable.Observer;

/**
 * Mobile Client - facing Dynamo client API interface.
 */
public interface ConnectionClient {

    /**
     * Restores the stored session, if any, and opens WebSocket connection to the Dynamo server,
     * using the session's recommended host when one is known.
     * @param serverAddress alias address to api server
     * @param accountId account id at which the current user is registered
     * @param userId user id of the current user
     * @param instanceId current client's unique id
     */
    void authorizeAndConnect(String serverAddress, String accountId, String userId, String instanceId);

    /**
     * Sends given message to the dynamo server through socket connection.
     * Returns future with send operation result.
     * @param routing message routing key
     * @param message message to be sent
     * @return a listenable future indicating the result
     */
    ListenableFuture<Boolean> sendMessage(Routing routing, String message);

    /**
     * Adds a listener to receive incoming messages for the given routing
     * @param routing a dynamo message routing key
     * @param incomingMessageListener implement this to receive incoming message events
     */
    void addIncomingMessageListener(Routing routing, IncomingMessageListener incomingMessageListener);

    /**
     * Removes previously added incoming message listener
     * @param routing a dynamo message routing key
     * @param incomingMessageListener incoming message listener to remove
     */
    void removeIncomingMessageListener(Routing routing, IncomingMessageListener incomingMessageListener);

    /**
     * Implement this to receive inbound messages from dynamo server
     */
    interface IncomingMessageListener {
        /**
         * Gets each packet's payload for the routing as JSON text, called once per packet.
         */
        void onIncomingMessage(String payload);
    }

    /**
     * Connection state observer that is also notified when a session is established.
     */
    interface ConnectionStateListener extends Observer<ConnectionState> {
        /**
         * Called after the socket opens with a known session, or when the server sends a new
         * session.
         */
        void onConnectionEstablished();
    }

    /**
     * register an observer to receive connection state updates
     */
    void addConnectionStateListener(ConnectionStateListener listener);

    /**
     * unregister an observer
     */
    void removeConnectionStateListener(ConnectionStateListener listener);

    /**
     * Stops reconnect scheduling on later closes; with keepData false the stored session is
     * cleared and is no longer saved when the socket closes.
     */
    void closeConnection(boolean keepData);
}
