/*
 * Drives the socket client against MockWebServer, whose queued WebSocket upgrades are answered by
 * Peer, which records every frame the client sends. setUp clears the default preferences, builds a
 * client and registers listeners: one releases a semaphore on each established connection, the
 * other queues telephony payloads. Each test queues a Peer before connecting, then plays the
 * server: it sends stream packets, reads acks and client packets, and closes sockets to force
 * reconnects. The reconnect paths show the resumed session id and last ack.
 */
package com.syteza.transport;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.syteza.transport.dynamo.packet.Routing;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.wtalk.transport.HttpClient;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The socket client against a local WebSocket server: sessions, acks, resume and reconnect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamoConnectionClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Starts with no permits and gains one per onConnectionEstablished, so each tryAcquire both
     * waits for an establishment and uses it up.
     */
    private final Semaphore established = new Semaphore(0);
    private final BlockingQueue<String> telephony = new LinkedBlockingQueue<>();
    private DynamoConnectionClient client;

    @Before
    public void setUp() throws IOException {
        server.start();
        // Starting from empty preferences is what lets the first connect path be the fresh one,
        // with last_ack=0 and no session_id.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        client = new DynamoConnectionClient(context, HttpClient.configureHttpClientBuilder().build());
        client.addConnectionStateListener(new ConnectionClient.ConnectionStateListener() {
            @Override
            public void onConnectionEstablished() {
                established.release();
            }

            @Override
            public void handleUpdate(ConnectionState state) {
            }
        });
        client.addIncomingMessageListener(Routing.TELEPHONY, new ConnectionClient.IncomingMessageListener() {
            @Override
            public void onIncomingMessage(String message) {
                telephony.add(message);
            }
        });
    }

    @After
    public void tearDown() throws IOException {
        // A close with false is the requested kind that, as the third test shows, is not followed
        // by a reconnect.
        client.closeConnection(false);
        server.shutdown();
    }

    @Test
    public void connectsReceivesAndSendsWithAcksThenResumesTheSession() throws Exception {
        // The upgrade is queued before connecting, since MockWebServer answers each request with
        // the next queued response.
        Peer first = accept(server);
        client.authorizeAndConnect(address(server), "acc1", "user1", "inst1");
        assertEquals("/bullet?account_id=acc1&instance_id=inst1&last_ack=0&user_id=user1&auth_handler=apiv3",
                server.takeRequest(10, TimeUnit.SECONDS).getPath());
        first.awaitOpen();
        // An open socket is not yet an established connection: that waits for the server's
        // new_session packet, so no permit comes within 300 ms.
        assertFalse("no session yet", established.tryAcquire(300, TimeUnit.MILLISECONDS));

        first.send("{\"messages\":[{\"routing_key\":\"stream\",\"id\":1,\"payload\":{\"type\":\"new_session\",\"session_id\":\"S1\"}}]}");
        // A packet with no delivery_mode still gets an ack of its own id, here 1.
        assertEquals("{\"ack\":1}", first.next());
        assertTrue(established.tryAcquire(10, TimeUnit.SECONDS));

        // one ack for the batch: the highest id among the packets that need one
        first.send("{\"messages\":["
                + "{\"routing_key\":\"telephony\",\"id\":4,\"delivery_mode\":\"ack\",\"payload\":{\"type\":\"a\"}},"
                + "{\"routing_key\":\"telephony\",\"id\":9,\"payload\":{\"type\":\"b\"}},"
                + "{\"routing_key\":\"telephony\",\"id\":12,\"delivery_mode\":\"best_effort\",\"payload\":{\"type\":\"c\"}}]}");
        // Trace: id 4 is in ack mode and id 9 has no mode, so both need an ack, while id 12 is
        // best_effort and does not. The ack is therefore 9, not 12. All three payloads still reach
        // the telephony listener in order.
        assertEquals("{\"ack\":9}", first.next());
        assertEquals("{\"type\":\"a\"}", telephony.poll(10, TimeUnit.SECONDS));
        assertEquals("{\"type\":\"b\"}", telephony.poll(10, TimeUnit.SECONDS));
        assertEquals("{\"type\":\"c\"}", telephony.poll(10, TimeUnit.SECONDS));

        // The future resolves to true. The frame written carries the telephony routing key, an
        // outgoing id counter starting at 0, and the ack delivery mode.
        assertTrue(client.sendMessage(Routing.TELEPHONY, "{\"type\":\"session_initiate\"}").get(10, TimeUnit.SECONDS));
        JsonNode packet = JsonProcessor.parse(first.next(), JsonNode.class);
        assertEquals("telephony", packet.get("routing_key").asText());
        assertEquals(0, packet.get("id").asLong());
        assertEquals("ack", packet.get("delivery_mode").asText());
        assertEquals("session_initiate", packet.get("payload").get("type").asText());

        // the server goes away: the client reconnects and resumes with its session and last ack
        Thread.sleep(200);
        // The next upgrade must be queued before the close triggers the reconnect, or the
        // reconnect would find no response waiting.
        Peer second = accept(server);
        first.socket.close(1000, "restart");
        RecordedRequest resume = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("reconnected", resume);
        // The resume path keeps last_ack=9, the highest id acked, and adds session_id=S1 from the
        // earlier new_session.
        assertEquals("/bullet?account_id=acc1&instance_id=inst1&last_ack=9&user_id=user1&auth_handler=apiv3&session_id=S1",
                resume.getPath());
        second.awaitOpen();
        // A resumed session counts as established at once, with no new new_session packet from the
        // server.
        assertTrue("resumed session is established at once", established.tryAcquire(10, TimeUnit.SECONDS));
        assertTrue(client.sendMessage(Routing.TELEPHONY, "{\"type\":\"x\"}").get(10, TimeUnit.SECONDS));
        // The outgoing id counter survives the reconnect: 0 was used before it, so this packet
        // gets 1.
        assertEquals(1, JsonProcessor.parse(second.next(), JsonNode.class).get("id").asLong());
    }

    @Test
    public void sendingBeforeASessionExistsFails() throws Exception {
        Peer peer = accept(server);
        client.authorizeAndConnect(address(server), "acc1", "user1", "inst1");
        peer.awaitOpen();
        try {
            // With no session the call throws straight away instead of returning a future.
            client.sendMessage(Routing.TELEPHONY, "{\"type\":\"x\"}");
            fail("sent without a session");
        } catch (UnsupportedOperationException expected) {
            // the server has not given a session yet
        }
    }

    @Test
    public void recommendedHostIsUsedOnReconnectButClosingWithoutDataForgetsTheSession() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start();
        try {
            Peer first = accept(server);
            client.authorizeAndConnect(address(server), "acc1", "user1", "inst1");
            server.takeRequest(10, TimeUnit.SECONDS);
            first.awaitOpen();
            first.send("{\"messages\":[{\"routing_key\":\"stream\",\"id\":1,\"payload\":{\"type\":\"new_session\",\"session_id\":\"S2\"}}]}");
            assertEquals("{\"ack\":1}", first.next());
            // The recommended_host packet gives a host:port for the next reconnect and is acked
            // like any other packet, here with 2.
            first.send("{\"messages\":[{\"routing_key\":\"stream\",\"id\":2,\"payload\":{\"type\":\"recommended_host\",\"address\":\""
                    + other.getHostName() + ":" + other.getPort() + "\"}}]}");
            assertEquals("{\"ack\":2}", first.next());
            Thread.sleep(200);

            Peer moved = accept(other);
            first.socket.close(1000, "move");
            RecordedRequest request = other.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("reconnected to the recommended host", request);
            // Only the tail of the path is checked, because the host part now names the other
            // server; last_ack=2 is the recommended_host packet's id.
            assertTrue(request.getPath(), request.getPath().endsWith("&last_ack=2&user_id=user1&auth_handler=apiv3&session_id=S2"));
            moved.awaitOpen();

            client.closeConnection(false);
            // Three seconds with no new request at either server show that a requested close is
            // not followed by a reconnect.
            Thread.sleep(3000);
            assertEquals("no reconnect after a requested close", 1, other.getRequestCount());
            assertEquals(1, server.getRequestCount());

            Peer fresh = accept(server);
            client.authorizeAndConnect(address(server), "acc1", "user1", "inst1");
            // A new connect after that close goes to the given address with last_ack=0 and no
            // session_id, so the session S2 and the recommended host were both dropped.
            assertEquals("/bullet?account_id=acc1&instance_id=inst1&last_ack=0&user_id=user1&auth_handler=apiv3",
                    server.takeRequest(10, TimeUnit.SECONDS).getPath());
            fresh.awaitOpen();
        } finally {
            other.shutdown();
        }
    }

    private static String address(MockWebServer server) {
        return "ws://" + server.getHostName() + ":" + server.getPort();
    }

    /**
     * Each call queues exactly one upgrade, so a test needs one accept per connection it expects,
     * made before that connection is tried.
     */
    private static Peer accept(MockWebServer server) {
        Peer peer = new Peer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(peer));
        return peer;
    }

    /**
     * The server end of one socket: keeps the frames the client sends.
     */
    private static class Peer implements WebSocketListener {
        /**
         * Counted down once in onOpen; awaitOpen waits up to 10 seconds for it.
         */
        final CountDownLatch open = new CountDownLatch(1);
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        /**
         * volatile because onOpen sets it on the server's thread, while the test thread reads it
         * in send and when closing.
         */
        volatile WebSocket socket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            open.countDown();
        }

        @Override
        public void onMessage(ResponseBody message) throws IOException {
            // Each text frame from the client is queued whole, and next reads the frames back in
            // arrival order.
            frames.add(message.string());
        }

        @Override
        public void onPong(Buffer payload) {
        }

        @Override
        public void onClose(int code, String reason) {
        }

        @Override
        public void onFailure(IOException e, Response response) {
        }

        void awaitOpen() throws InterruptedException {
            assertTrue("socket opened", open.await(10, TimeUnit.SECONDS));
        }

        void send(String frame) throws IOException {
            socket.sendMessage(RequestBody.create(WebSocket.TEXT, frame));
        }

        String next() throws InterruptedException {
            // Gives null if nothing arrives within 10 seconds, so the assertEquals callers fail
            // instead of hanging.
            return frames.poll(10, TimeUnit.SECONDS);
        }
    }
}
