/*
 * Keeps one websocket session to a Dynamo server alive: authorizeAndConnect loads the stored
 * Session asynchronously, builds the /bullet URI from it and hands it to the connection
 * controller, which reports back through the WebSocketEvents methods. Incoming packet queues are
 * acknowledged by their highest ack-needing id, then fanned out by routing key to listener
 * managers, with STREAM traffic consumed here to create sessions and record recommended hosts. On
 * close or error the session is saved and, while needReconnect holds, a reconnect is scheduled on
 * a daemon Timer with a growing random delay that a connectivity broadcast can cut short.
 */
package com.syteza.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.transport.dynamo.AuthHandler;
import com.syteza.transport.dynamo.Session;
import com.syteza.transport.dynamo.SessionStorage;
import com.syteza.transport.dynamo.packet.AckMessage;
import com.syteza.transport.dynamo.packet.DeliveryMode;
import com.syteza.transport.dynamo.packet.Packet;
import com.syteza.transport.dynamo.packet.PacketQueue;
import com.syteza.transport.dynamo.packet.Routing;
import com.syteza.transport.dynamo.stream.NewSessionMessage;
import com.syteza.transport.dynamo.stream.PayloadType;
import com.syteza.transport.dynamo.stream.RecomendedHostMessage;
import com.syteza.transport.dynamo.stream.StreamMessage;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.transport.utils.Reaction;
import com.syteza.transport.utils.observable.CommonListenable;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ConnectionClient} implementation delivering socket management and messaging through websockets.
 */
public class DynamoConnectionClient implements ConnectionClient, ConnectionController.WebSocketEvents {
    private static final Logger log = LoggerFactory.getLogger(DynamoConnectionClient.class);

    private static final String ACCOUNT_ID = "account_id";
    private static final String INSTANCE_ID = "instance_id";
    private static final String LAST_ACK = "last_ack";
    private static final String USER_ID = "user_id";
    private static final String AUTH_HANDLER = "auth_handler";
    private static final String SESSION_ID = "session_id";
    private static final String PATH = "/bullet";

    /**
     * Keep-alive ping interval handed to the controller each time the socket opens: 30 000 ms.
     */
    private static final long PING_PERIOD = 30 * 1000;

    /**
     * Upper bound on the accumulated reconnect delay, 60 000 ms, applied through
     * getReconnectTimeout.
     */
    private static final long MAX_RECONNECT_TIMEOUT = 60 * 1000;
    /**
     * Scales the random backoff step: with gain g a step is round(random * 2^g * 0.8) seconds.
     */
    private static final double CEILING_MULTIPLIER = 0.8;
    /**
     * Cap on timeoutGain, so the largest step is round(random * 256 * 0.8), at most 205 s, which
     * the 60 s cap then bounds.
     */
    private static final long MAX_TIMEOUT_GAIN = 8;
    private static final long MILLIS_MULTIPLIER = 1000;

    private final ConnectionController connectionController;
    /**
     * Filled with a manager for every Routing value at construction, so a lookup by any enum value
     * finds one.
     */
    private final Map<Routing, MessageListenersManager> incomingMessageListeners;
    /**
     * Kept beside the controller's state observers only so onConnectionEstablished can be fired;
     * plain state changes reach listeners through the controller.
     */
    private final CommonListenable<ConnectionStateListener> connectionStateListeners = new CommonListenable<ConnectionStateListener>();

    private final OkHttpClient httpClient;
    /**
     * Absent until restored from storage or created by a NewSession stream message; supplies
     * message ids, last ack and recommended host.
     */
    private Optional<Session> currentSession = Optional.absent();
    private final SessionStorage mSessionStorage;
    private final AuthHandler authHandler;

    /**
     * Present only while a scheduled reconnect has not yet run; the connectivity receiver checks
     * it to decide whether to reconnect early.
     */
    private Optional<TimerTask> reconnectTask = Optional.absent();
    private final Timer reconnectTimer = new Timer(true);
    /**
     * Backoff exponent: starts at 1, rises by one per scheduled reconnect up to MAX_TIMEOUT_GAIN,
     * and is reset when the socket opens.
     */
    private long timeoutGain = 1;
    /**
     * Delay in ms of the last scheduled reconnect; each new delay adds a random step to it.
     */
    private long reconnectTimeout = 0;
    private String serverAddress;
    private String accountId;
    private String userId;
    private String instanceId;
    /**
     * Set by connectInternal and cleared by closeConnection; while false, close and error schedule
     * no reconnect and a pending reconnect does nothing.
     */
    private boolean needReconnect;
    /**
     * Whether the current session is saved when the socket closes; closeConnection(false) turns it
     * off.
     */
    private boolean keepDataOnReconnect = true;

    public DynamoConnectionClient(Context appContext, OkHttpClient httpClient) {
        this(appContext, httpClient, AuthHandler.APIV3);
    }

    /**
     * The listener map must exist before the STREAM listener is added, because
     * addIncomingMessageListener looks its manager up there; the controller receives this instance
     * as its event sink.
     */
    public DynamoConnectionClient(Context appContext, OkHttpClient httpClient, AuthHandler authHandler) {
        this.httpClient = httpClient;
        this.authHandler = authHandler;
        mSessionStorage = new SessionStorage(appContext);
        incomingMessageListeners = initListenersMap();
        addIncomingMessageListener(Routing.STREAM, new StreamMessageListener());
        connectionController = new SocketConnectionController(this);
        listenNetwork(appContext);
    }

    private static Map<Routing, MessageListenersManager> initListenersMap() {
        Map<Routing, MessageListenersManager> map = new HashMap<>();
        for (Routing routing : Routing.values()) {
            map.put(routing, new MessageListenersManager());
        }
        return map;
    }

    private void listenNetwork(Context appContext) {
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing EXTRA_NO_CONNECTIVITY extra counts as connected.
                boolean hasConnection = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                log.debug("Connectivity changes: " + hasConnection);
                synchronized (DynamoConnectionClient.this) {
                    // Acts only while a backoff reconnect is pending: it is cancelled, backoff is
                    // reset and a reconnect is tried at once, which performReconnect still skips
                    // unless the state is CLOSED or ERROR.
                    if (hasConnection && reconnectTask.isPresent()) {
                        reconnectTask.get().cancel();
                        resetReconnectTimeoutParameters();
                        performReconnect();
                    }
                }
            }

        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void authorizeAndConnect(String serverAddress, String accountId, String userId, String instanceId) {
        this.serverAddress = serverAddress;
        this.accountId = accountId;
        this.userId = userId;
        this.instanceId = instanceId;

        // The session load is asynchronous; both outcomes connect, a failure just connecting
        // without session_id and with last_ack 0.
        Futures.addCallback(mSessionStorage.getSession(), new FutureCallback<Optional<Session>>() {
            @Override
            public void onSuccess(Optional<Session> result) {
                currentSession = result;
                log.debug("session " + (currentSession.isPresent() ? "restored" : "not found"));
                connectInternal();
            }

            @Override
            public void onFailure(Throwable t) {
                log.error("failed to retrieve session " + t.getMessage());
                currentSession = Optional.absent();
                connectInternal();
            }
        });

    }

    /**
     * Re-arms both flags, so a connection opened after closeConnection reconnects and saves its
     * session again; the URI is rebuilt each time to pick up the latest last ack and recommended
     * host.
     */
    private synchronized void connectInternal() {
        needReconnect = true;
        keepDataOnReconnect = true;
        String uri = composeUriString();
        connectionController.connect(uri, httpClient);
    }

    private String composeUriString() {
        long lastAck = currentSession.transform(Session.GET_LAST_ACK).or(0L);

        Uri givenServerUri = Uri.parse(serverAddress);
        // The given address supplies the scheme and the default authority; a non-blank recommended
        // host in the session replaces the authority.
        String serverHost = givenServerUri.getEncodedAuthority();
        for (Session session : currentSession.asSet()) {
            String recommendedHost = session.getRecommendedHost();
            if (StringUtils.isNotBlank(recommendedHost)) {
                serverHost = recommendedHost;
            }
        }

        // The auth handler name is lowercased under the ENGLISH locale so the device locale cannot
        // alter it.
        Uri.Builder builder = new Uri.Builder().scheme(givenServerUri.getScheme())
                .encodedAuthority(serverHost)
                .path(PATH)
                .appendQueryParameter(ACCOUNT_ID, String.valueOf(accountId))
                .appendQueryParameter(INSTANCE_ID, instanceId)
                .appendQueryParameter(LAST_ACK, String.valueOf(lastAck))
                .appendQueryParameter(USER_ID, userId)
                .appendQueryParameter(AUTH_HANDLER, authHandler.toString().toLowerCase(Locale.ENGLISH));
        // session_id is appended only when a session exists.
        for (Session session : currentSession.asSet()) {
            builder.appendQueryParameter(SESSION_ID, session.getId());
        }
        return builder.build().toString();
    }

    @Override
    public ListenableFuture<Boolean> sendMessage(Routing routing, final String message) {
        // Each sent message is wrapped with ACK delivery mode and takes the session's next message
        // id.
        return connectionController.send(wrapInPacket(message, routing, DeliveryMode.ACK));
    }

    private String wrapInPacket(String message, Routing routing, DeliveryMode mode) {
        String s;
        // The message is parsed into a JSON tree so the packet embeds it as JSON, not as a quoted
        // string; with no session, or on a parse or serialization failure, the result comes from
        // Reaction.stub with a description.
        try {
            s = currentSession.isPresent() ? JsonProcessor.serialize(new Packet(routing, currentSession.get().getNextMessageId(), mode, JsonProcessor
                    .parse(message, JsonNode.class))) : (String) Reaction.stub("session is not defined");
        } catch (JsonProcessingException e) {
            // JsonProcessingException is a subclass of IOException, so it has to be caught first.
            s = (String) Reaction.stub("failed to process message " + message);
        } catch (IOException e) {
            s = (String) Reaction.stub("failed to serialize packet for message " + message);
        }
        return s;
    }

    @Override
    public void addIncomingMessageListener(Routing routing, IncomingMessageListener incomingMessageListener) {
        // Null only for a routing outside the map, in which case nothing is registered.
        MessageListenersManager messageListeners = incomingMessageListeners.get(routing);
        if (messageListeners != null) {
            messageListeners.addListener(incomingMessageListener);
            log.info("added message listener for routing " + routing);
            log.info(routing + " message listeners: " + messageListeners.listenersCount());
        }
    }

    @Override
    public void removeIncomingMessageListener(Routing routing, IncomingMessageListener eventListener) {
        MessageListenersManager messageListeners = incomingMessageListeners.get(routing);
        if (messageListeners != null) {
            messageListeners.removeListener(eventListener);
            log.info("removed a listener for routing " + routing);
            log.info(routing + " message listeners: " + messageListeners.listenersCount());
        }
    }

    @Override
    public void addConnectionStateListener(ConnectionStateListener listener) {
        // Registered in two places: the controller delivers state updates, this client delivers
        // onConnectionEstablished; removal mirrors this.
        connectionStateListeners.addListener(listener);
        connectionController.addStateObserver(listener);
    }

    @Override
    public void removeConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.removeListener(listener);
        connectionController.removeStateObserver(listener);
    }

    private void notifySessionEstablished() {
        for (ConnectionStateListener listener : connectionStateListeners) {
            listener.onConnectionEstablished();
        }
    }

    @Override
    public void onWebSocketConnected() {
        // Pings start on every open, and backoff is reset so the next failure starts again from
        // the shortest delay.
        connectionController.schedulePingMessage(PING_PERIOD);
        resetReconnectTimeoutParameters();
        log.info("socket opened and ready");
        // Only a restored session counts as established here; without one, notification waits for
        // the NewSession stream message handled in createNewSession.
        if (currentSession.isPresent()) {
            notifySessionEstablished();
        }
    }

    @Override
    public void onWebSocketMessage(String message) {
        log.debug("got a message: " + message);
        try {
            // A parse failure drops the whole frame without acking any of its packets.
            PacketQueue packetQueue = JsonProcessor.parse(message, PacketQueue.class);

            List<Packet> packets = packetQueue.getMessages();
            if (packets.isEmpty()) {
                log.warn("got an empty messages list!");
            } else {
                // Only the highest ack-needing id is acked, e.g. ids 5, 7 and 6 yield one ack for
                // 7; the ack is sent before any packet is dispatched.
                List<Packet> acknowledgedPackets = ImmutableList.copyOf(Iterables.filter(packets, Packet.NEEDS_ACK));
                if (!acknowledgedPackets.isEmpty()) {
                    long maxIdInQueue = Collections.max(ImmutableList.copyOf(Iterables.transform(acknowledgedPackets, Packet.GET_ID)));
                    sendAck(maxIdInQueue);
                }

                // Every packet is dispatched, whether it needs ack or not; its payload is
                // re-serialized to a string, and STREAM payloads reach the internal
                // StreamMessageListener.
                for (Packet packet : packets) {
                    JsonNode payload = packet.getPayload();
                    MessageListenersManager messageListenersManager = incomingMessageListeners.get(packet.getRoutingKey());
                    if (messageListenersManager != null) {
                        messageListenersManager.triggerMessage(JsonProcessor.serialize(payload));
                    }
                }
            }
        } catch (IOException e) {
            log.error("failed to parse incoming message " + message);
        }
    }

    /**
     * The last ack moves on the in-memory session only when the send result is true; the next URI
     * uses it, and storage gets it when the session is next saved.
     */
    private void sendAck(final long messageId) {
        try {
            Futures.addCallback(connectionController.send(JsonProcessor.serialize(new AckMessage(messageId))), new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        for (Session session : currentSession.asSet()) {
                            session.setLastAck(messageId);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    log.error("failed to send ack for message id {}", messageId);
                }
            });

        } catch (JsonProcessingException e) {
            log.error("failed to send ack message due to exception: " + e.getMessage());
        }
    }

    @Override
    public void onWebSocketClose() {
        log.warn("socket connection closed");
        handleConnectionClose();
    }

    @Override
    public void onWebSocketError(String description) {
        log.info("socket connection error: " + description);
        handleConnectionClose();
    }

    /**
     * Close and error share this path: the session is saved unless closeConnection(false) cleared
     * keepDataOnReconnect, and a reconnect is scheduled only while needReconnect is set.
     */
    private synchronized void handleConnectionClose() {
        if (currentSession.isPresent() && keepDataOnReconnect) {
            mSessionStorage.setSession(currentSession.get());
        }

        if (needReconnect) {
            scheduleReconnect();
        }
    }

    private synchronized void scheduleReconnect() {
        // Runs on the shared reconnect Timer thread; the task is kept so a connectivity change can
        // cancel it.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                performReconnect();
            }
        };
        reconnectTask = Optional.of(timerTask);

        reconnectTimeout = calculateReconnectTimeout();
        reconnectTimer.schedule(timerTask, reconnectTimeout);
        log.debug("reconnect scheduled for " + reconnectTimeout + " millis");

        // The gain is raised after the delay is computed, so the first reconnect uses gain 1 and
        // later ones at most 8.
        if (timeoutGain < MAX_TIMEOUT_GAIN) {
            timeoutGain++;
        }
    }

    /**
     * Adds a random step to the previous delay and clamps it: with gain 1 the step is round(random
     * * 1.6) s, 0 to 2 s; the next call, gain 2, adds 0 to 3 s on top. Once the sum reaches 60 000
     * ms it stays there until reset.
     */
    private long calculateReconnectTimeout() {
        return Math.min(getReconnectTimeout(), reconnectTimeout
                + Math.round(Math.random() * Math.pow(2, timeoutGain) * CEILING_MULTIPLIER) * MILLIS_MULTIPLIER);
    }

    static long getReconnectTimeout() {
        return MAX_RECONNECT_TIMEOUT;
    }

    /**
     * Called when the socket opens and before an early reconnect on returning connectivity, so
     * backoff restarts at gain 1 from zero.
     */
    private synchronized void resetReconnectTimeoutParameters() {
        timeoutGain = 1;
        reconnectTimeout = 0;
    }

    private synchronized void performReconnect() {
        ConnectionState connectionState = connectionController.getState();
        log.debug("performing reconnect, state: " + connectionState);
        // Reconnects only from CLOSED or ERROR so an OPENING or OPEN connection is not replaced;
        // clearing reconnectTask stops the connectivity receiver from reconnecting again.
        if (needReconnect && (ConnectionState.CLOSED.equals(connectionState) || ConnectionState.ERROR.equals(connectionState))) {
            reconnectTask = Optional.absent();
            connectInternal();
        }
    }

    @Override
    public void closeConnection(boolean keepData) {
        // Flags change under the lock so a later close callback or timer task sees needReconnect
        // false and does not reconnect; a pending task is cancelled too.
        synchronized (this) {
            needReconnect = false;
            keepDataOnReconnect = keepData;
            if (reconnectTask.isPresent()) {
                reconnectTask.get().cancel();
                reconnectTask = Optional.absent();
            }
        }
        // disconnect runs outside the lock; with keepData false the stored session is cleared, and
        // a following close callback won't save it again since keepDataOnReconnect is false.
        connectionController.disconnect();
        if (!keepData) {
            mSessionStorage.clearSession();
        }
    }

    /**
     * Parses STREAM payloads to JSON, maps their type field to a StreamMessage class and passes
     * the result to handleStreamMessage; parse failures are logged and dropped.
     */
    private class StreamMessageListener implements ConnectionClient.IncomingMessageListener {
        @Override
        public void onIncomingMessage(String payload) {
            try {
                JsonNode payloadNode = JsonProcessor.parse(payload, JsonNode.class);
                Optional<? extends StreamMessage> serviceMessage = parsePayload(payloadNode);
                for (StreamMessage streamMessage : serviceMessage.asSet()) {
                    handleStreamMessage(streamMessage);
                }
            } catch (IOException e) {
                log.error("failed to parse incoming message: " + payload);
            }
        }

        private Optional<? extends StreamMessage> parsePayload(final JsonNode payload) {
            Optional<? extends StreamMessage> optional;
            // Payloads with no type field, or a name PayloadType.getByName does not know, yield
            // absent and are ignored; a known type that fails to convert goes through
            // Reaction.stub.
            if (payload.has("type")) {
                String typeString = payload.get("type").asText();
                Optional<PayloadType> type = PayloadType.getByName(typeString);
                optional = type.transform(new Function<PayloadType, StreamMessage>() {
                    @Override
                    public StreamMessage apply(PayloadType input) {
                        StreamMessage message;
                        try {
                            message = JsonProcessor.get().treeToValue(payload, input.getKlas());
                        } catch (JsonProcessingException e) {
                            message = (StreamMessage) Reaction.stub("unknown payload type");
                        }
                        return message;
                    }
                });
            } else {
                log.error("Unknown message: " + payload);
                optional = Optional.absent();
            }
            return optional;
        }
    }

    private void handleStreamMessage(StreamMessage streamMessage) {
        // Other types are logged and ignored; each cast relies on parsePayload having built the
        // subclass matching the type.
        switch (streamMessage.getType()) {
            case NewSession:
                createNewSession((NewSessionMessage) streamMessage);
                break;
            case RecomendedHost:
                applyRecomendedHost((RecomendedHostMessage) streamMessage);
                break;

            default:
                log.warn("unknown streamMessage " + streamMessage);
                break;
        }
    }

    /**
     * Replaces any current session with the server-issued id, saves it and notifies listeners;
     * later packets take their message ids from it.
     */
    private void createNewSession(NewSessionMessage newSessionMessage) {
        log.debug("new session message arrived");
        Session session = new Session(newSessionMessage.getSessionId());
        currentSession = Optional.of(session);
        mSessionStorage.setSession(session);
        log.debug("current session updated");
        notifySessionEstablished();
    }

    /**
     * Applied only with a session and a non-blank address; it affects the next URI built by
     * composeUriString, not the open socket.
     */
    private void applyRecomendedHost(RecomendedHostMessage serviceMessage) {
        String newAddress = serviceMessage.getAddress();
        log.debug("new recomended host: " + newAddress);
        if (currentSession.isPresent() && StringUtils.isNotBlank(newAddress)) {
            Session session = currentSession.get();
            session.setRecommendedHost(newAddress);
            mSessionStorage.setSession(session);
        }
    }
}
