/*
 * Drives one OkHttp WebSocket connection and reports its life cycle through an observable
 * ConnectionState and a WebSocketEvents listener. connect checks the client's timeouts and
 * enqueues the call, and the callbacks set OPEN, ERROR or CLOSED as the socket opens, fails or
 * closes. Outgoing messages and pings both run on one single-thread executor, so a send and a ping
 * never run at the same time; the Timer only queues ping jobs there. A failed send or ping calls
 * disconnect, which marks CLOSING, closes and cancels, stops pinging, marks CLOSED and tells the
 * listener.
 */
package com.syteza.transport;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.syteza.transport.utils.observable.ObservableVariable;
import com.syteza.transport.utils.observable.Observer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SocketConnectionController implements ConnectionController {
    private static final Logger log = LoggerFactory.getLogger(SocketConnectionController.class);

    /**
     * Set in onOpen and cleared in disconnect; while it is null, sends return false and pings are
     * skipped.
     */
    private WebSocket webSocket;

    /**
     * Kept so disconnect can cancel a connect whose socket has not opened yet.
     */
    private WebSocketCall webSocketCall;

    // sending and pinging share one thread
    private final ListeningExecutorService singleThreadExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    private final Runnable sendPingRunnable = new SendPing();

    /**
     * Starts at OPENING; observers added through addStateObserver are told of each update.
     */
    private final ObservableVariable<ConnectionState> state = ObservableVariable.create(ConnectionState.OPENING);

    private final Timer pinger = new Timer();
    /**
     * Replaced on each schedulePingMessage call; stopPinging cancels whichever task this field
     * holds.
     */
    private PingTask pingTask = new PingTask();

    /**
     * Runs on the send executor. An IllegalStateException from sendPing is taken as a dead socket:
     * it disconnects unless a close is already under way.
     */
    private class SendPing implements Runnable {

        @Override
        public void run() {
            if (webSocket != null) {
                try {
                    // The state check keeps a ping queued just before disconnect from reaching a
                    // socket that is shutting down.
                    if (state.get() != ConnectionState.CLOSING && state.get() != ConnectionState.CLOSED) {
                        webSocket.sendPing(null);
                    }
                } catch (IllegalStateException e) {
                    if (state.get() != ConnectionState.CLOSING && state.get() != ConnectionState.CLOSED) {
                        log.info("failed do send ping. closing connection");
                        try {
                            disconnect();
                        } catch (IllegalStateException e1) {
                            // An IllegalStateException whose message is "closed" means the socket
                            // was already shut, so only other failures are logged.
                            if (!"closed".equals(e1.getMessage())) {
                                log.error("failed to disconnect after ping check", e1);
                            }
                        }
                    } else {
                        log.info("failed do send ping. connection is closing/closed");
                    }
                } catch (IOException e) {
                    log.info("failed do send ping. closing connection");
                    disconnect();
                }
            }
        }
    }

    /**
     * Runs on the Timer's thread and only hands the work to the executor, so pings queue behind
     * pending sends.
     */
    private class PingTask extends TimerTask {

        @Override
        public void run() {
            sendPing();
        }
    }

    private final WebSocketEvents listener;

    SocketConnectionController(final WebSocketEvents listener) {
        this.listener = listener;
    }

    @Override
    public void connect(final String wsUrl, final OkHttpClient httpClient) {
        state.update(ConnectionState.OPENING);
        log.info("Connecting WebSocket to: " + wsUrl);
        // All three client timeouts must be at least the reconnect timeout; with a 30000 ms
        // reconnect timeout, a read timeout of 10000 ms makes connect throw before any request is
        // built.
        long maxReconnectTime = DynamoConnectionClient.getReconnectTimeout();
        if (httpClient.connectTimeoutMillis() < maxReconnectTime
                || httpClient.readTimeoutMillis() < maxReconnectTime
                || httpClient.writeTimeoutMillis() < maxReconnectTime) {
            throw new IllegalStateException("OkHttpClient should have all timeouts set to at least "
                    + maxReconnectTime + "ms");
        }
        Request request = new Request.Builder()
                .url(wsUrl)
                .build();

        final WebSocketCall call = WebSocketCall.create(httpClient, request);
        webSocketCall = call;
        call.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // The socket is stored before the state turns OPEN, so observers reacting to OPEN
                // can already send.
                SocketConnectionController.this.webSocket = webSocket;
                state.update(ConnectionState.OPEN);
                log.info("socket opened");
                listener.onWebSocketConnected();
            }

            @Override
            public void onFailure(IOException e, Response response) {
                // Pinging stops first; the listener hears of the error before the state becomes
                // ERROR.
                stopPinging();
                log.error("websocket error: " + e);
                listener.onWebSocketError("error: " + e.getMessage());
                state.update(ConnectionState.ERROR);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // Only text frames are handled: the body is read whole into a string and its
                // source closed before the listener sees it.
                if (message.contentType() == WebSocket.TEXT) {
                    String msg = message.string();
                    message.source().close();
                    log.info("websocket message: " + msg);
                    listener.onWebSocketMessage(msg);
                } else {
                    log.error("unknown message " + message);
                }
            }

            @Override
            public void onPong(Buffer payload) {
                log.info("got pong");
            }

            @Override
            public void onClose(int code, String reason) {
                cleanupAndNotifyOnClose();
            }
        });
    }

    /**
     * Shared by onClose and disconnect: pinging stops, the state becomes CLOSED, and the listener
     * is told last.
     */
    private void cleanupAndNotifyOnClose() {
        stopPinging();
        state.update(ConnectionState.CLOSED);
        log.info("WebSocket connection closed.");
        listener.onWebSocketClose();
    }

    @Override
    public void disconnect() {
        // CLOSING is set first so a ping already queued on the executor sees it and skips the
        // socket.
        state.update(ConnectionState.CLOSING);
        if (webSocket != null) {
            try {
                // After close the field is cleared, so a second disconnect skips this block and
                // only cancels and notifies.
                webSocket.close(0, "close");
            } catch (IOException e) {
                log.error(e.getMessage());
            }
            // a socket is closed once: a disconnect before the next one opens must not close it again
            webSocket = null;
        }
        // Cancelling stops a pending connect from opening a socket after the disconnect.
        if (webSocketCall != null) {
            webSocketCall.cancel();
        }
        // Runs even when no socket ever opened, so the state always ends CLOSED and the listener
        // is notified.
        cleanupAndNotifyOnClose();
    }

    @Override
    public ListenableFuture<Boolean> send(final String message) {
        return singleThreadExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                return sendMessageInternal(message);
            }
        });
    }

    private boolean sendMessageInternal(String message) throws IOException {
        boolean sent = false;
        if (webSocket != null) {
            try {
                log.info("sending websocket message: " + message);
                webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, message));
                sent = true;
            } catch (IOException e) {
                log.error("failed to send message " + message);
                // The connection is torn down before the error is rethrown, so the caller's future
                // fails only after the state is CLOSED.
                disconnect();
                throw e;
            }
        }
        return sent;
    }

    @Override
    public void schedulePingMessage(long pingPeriod) {
        pingTask = new PingTask();
        // A delay of 0 sends the first ping at once, then one every pingPeriod milliseconds.
        pinger.schedule(pingTask, 0, pingPeriod);
        log.info("ping task scheduled");
    }

    @Override
    public void stopPinging() {
        if (pingTask != null) {
            // Cancelling the TimerTask stops future runs only; a ping already handed to the
            // executor still runs, and SendPing's state check covers that case.
            pingTask.cancel();
        }
        log.info("ping task cancelled");
    }

    private void sendPing() {
        singleThreadExecutor.execute(sendPingRunnable);
    }

    @Override
    public ConnectionState getState() {
        return state.get();
    }

    @Override
    public void addStateObserver(final Observer<ConnectionState> observer) {
        state.bind(observer);
    }

    @Override
    public void removeStateObserver(final Observer<ConnectionState> observer) {
        state.removeListener(observer);
    }
}
