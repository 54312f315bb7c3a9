/*
 * Internal contract for the socket layer used by DynamoConnectionClient: connect, send, state
 * reads, state observers, ping scheduling and disconnect, with WebSocketEvents as the callback
 * interface DynamoConnectionClient implements to hear of open, message, error and close.
 */
package com.syteza.transport;

import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.transport.utils.observable.Observer;

import okhttp3.OkHttpClient;

interface ConnectionController {
    void addStateObserver(Observer<ConnectionState> observer);
    void removeStateObserver(Observer<ConnectionState> observer);
    void connect(String serverAddress, OkHttpClient httpClient);
    void disconnect();
    ConnectionState getState();
    ListenableFuture<Boolean> send(String message);
    void schedulePingMessage(long pingPeriod);
    void stopPinging();

    interface WebSocketEvents {
        void onWebSocketConnected();
        void onWebSocketMessage(String message);
        void onWebSocketError(String description);
        void onWebSocketClose();
    }
}
