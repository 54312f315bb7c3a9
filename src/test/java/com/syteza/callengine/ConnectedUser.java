/*
 * Signs a user in to the shared stub server and assembles the app's connection stack for the call
 * tests. connect gets an access token with an OAuth2 password-grant form post and builds an OkHttp
 * client that adds that token as a bearer header. It then opens the socket connection, blocks
 * until the connection reports established, and wraps it in a telephony handler and a meeting
 * calls controller. The same authorized client is kept for setTaskStatus, and await gives tests a
 * polling wait with a fixed deadline.
 */
package com.syteza.callengine;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Supplier;
import com.syteza.callengine.controller.MeetingCallsController;
import com.syteza.callengine.controller.MeetingCallsControllerImpl;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.peers.PeerFactory;
import com.syteza.stubserver.StubServer;
import com.syteza.transport.ConnectionClient;
import com.syteza.transport.ConnectionState;
import com.syteza.transport.DynamoConnectionClient;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.wtalk.transport.HttpClient;
import com.syteza.wtalk.transport.TelephonyConnectionHandler;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/**
 * A user of the stand-in server with the app's connection joined as the app joins it: the socket client, the
 * telephony handler on it, and a meetings calls controller over that.
 */
final class ConnectedUser {
    /**
     * Account id of the seeded users, shared by the socket login and every peer built in the call
     * tests.
     */
    static final String ACCOUNT = "IEAAAAAB";

    final Peer self;
    final DynamoConnectionClient connection;
    final MeetingCallsController calls;
    /**
     * Client carrying the bearer token, kept for the REST calls in setTaskStatus.
     */
    private final OkHttpClient api;

    private ConnectedUser(Peer self, DynamoConnectionClient connection, MeetingCallsController calls, OkHttpClient api) {
        this.self = self;
        this.connection = connection;
        this.calls = calls;
        this.api = api;
    }

    /**
     * Signs in with the password grant and connects to the server's socket. The stored socket session is cleared
     * first, since all users of a test share the application's preferences.
     */
    static ConnectedUser connect(Context context, String email, String password, String contactId, String name)
            throws Exception {
        StubServer server = StubServer.startShared();
        final String token = accessToken(server, email, password);
        OkHttpClient httpClient = HttpClient.configureHttpClientBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header(HttpClient.HEADER_AUTH_BEARER, HttpClient.BEARER_PREFIX + token).build());
                    }
                }).build();
        // commit is synchronous, so the stored session is gone before the new connection is
        // created.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        DynamoConnectionClient connection = new DynamoConnectionClient(context, httpClient);
        // Starts with no permits; the listener's release is what lets tryAcquire below succeed.
        final Semaphore established = new Semaphore(0);
        connection.addConnectionStateListener(new ConnectionClient.ConnectionStateListener() {
            @Override
            public void onConnectionEstablished() {
                established.release();
            }

            @Override
            public void handleUpdate(ConnectionState state) {
            }
        });
        // The server's base url has its leading https turned into wss and its trailing slash cut;
        // the instance id is built from the contact id, so each user gets a different one.
        connection.authorizeAndConnect(server.url().replaceFirst("^https", "wss").replaceFirst("/$", ""),
                ACCOUNT, contactId, "instance-" + contactId);
        // Fails the test if the connection does not report established within 20 seconds.
        assertTrue(email + " connected", established.tryAcquire(20, TimeUnit.SECONDS));
        Peer self = PeerFactory.selfPeer(name, contactId, ACCOUNT);
        MeetingCallsController calls = new MeetingCallsControllerImpl(context, new TelephonyConnectionHandler(connection), self);
        return new ConnectedUser(self, connection, calls, httpClient);
    }

    /** Sets a task's status through the REST API, as a user of another client would. */
    void setTaskStatus(String taskId, String status) throws IOException {
        Request request = new Request.Builder()
                .url(StubServer.startShared().url() + "api/v3/tasks/" + taskId + "?status=" + status)
                .put(RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response; the assertion message holds the response
        // summary.
        try (Response response = api.newCall(request).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
        }
    }

    void close() {
        connection.closeConnection(false);
    }

    private static String accessToken(StubServer server, String email, String password) throws IOException {
        Request request = new Request.Builder().url(server.url() + "oauth2/token")
                .post(new FormBody.Builder()
                        .add("grant_type", "password").add("username", email).add("password", password)
                        .add("client_id", "wtalk-android").add("client_secret", "wtalk-secret").build())
                .build();
        // A plain OkHttpClient without the interceptor, since no token exists yet; the
        // access_token field of the JSON reply is read as text.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonProcessor.parse(response.body().string(), JsonNode.class).get("access_token").asText();
        }
    }

    /**
     * Waits until the condition holds.
     */
    static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        // The deadline is 20 seconds, and the condition is checked every 50 ms.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.get()) {
            // A condition that already holds returns at once without sleeping; on timeout the
            // message names what was awaited.
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }
}
