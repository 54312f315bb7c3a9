// Stand-in for the backend server: HTTPS on localhost:443 with OAuth2, the REST API v3 and the /bullet socket, answered from an in-memory store.
package com.syteza.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The local server the app and the library talk to. {@link #startShared()} starts one per JVM on port 443 of
 * localhost (the code builds {@code https://<authority>/...} without a port); clients trust its certificate through
 * the run's trust store setting. It answers:
 * <ul>
 * <li>{@code POST /oauth2/token}: password, refresh_token, shared_token and Google/Azure token grants;</li>
 * <li>{@code /api/v3/...}, {@code /ui/ucms_register|ucms_unregister}, {@code /stat/wtalk-android},
 * {@code /create_conference} ({@link RestApi});</li>
 * <li>the WebSocket {@code /bullet} ({@link Bullet}).</li>
 * </ul>
 * Everything but the token endpoint needs {@code Authorization: Bearer <token>}; an unknown token gets 401.
 */
public class StubServer implements Closeable {

    private static final Logger log = LoggerFactory.getLogger(StubServer.class);

    public static final int DEFAULT_PORT = 443;

    private static final java.util.logging.Logger MOCK_WEB_SERVER_LOG =
            java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    private static StubServer shared;

    final Store store;
    private final MockWebServer server;
    private final RestApi rest;
    private final Bullet bullet;
    private final int port;
    private volatile boolean closed;

    /**
     * Starts the server on the given port of localhost with the store seeded from the data file (system property
     * {@code stub.data}, default stubs/server/data.json) and the key from {@code stub.keystore} (default
     * target/stub-server.p12, alias stub-server, password changeit).
     */
    public StubServer(int port) throws IOException {
        this(port, false);
    }

    /**
     * With {@code shareRunning}, a busy port is taken to serve the stand-in server of another JVM (tests of several
     * modules at once), which this instance then stands for without serving itself.
     */
    private StubServer(int port, boolean shareRunning) throws IOException {
        this.port = port;
        this.store = Store.load(dataFile());
        this.rest = new RestApi(store);
        this.bullet = new Bullet(store, rest);
        MockWebServer s = new MockWebServer();
        MOCK_WEB_SERVER_LOG.setLevel(java.util.logging.Level.WARNING); // one line per request otherwise
        s.setProtocolNegotiationEnabled(false);
        s.useHttps(new Tls12SocketFactory(sslContext().getSocketFactory()), false);
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        try {
            s.start(InetAddress.getByName("localhost"), port);
        } catch (BindException e) {
            if (!shareRunning) {
                throw e;
            }
            log.warn("port {} is busy: using the stand-in server already running there", port);
            s = null;
        }
        this.server = s;
        log.info("stand-in server at {}", url());
    }

    /**
     * Starts the server once per JVM on port 443 and returns it; later calls return the same running instance. If
     * another JVM already serves port 443, that server is used.
     */
    public static synchronized StubServer startShared() {
        if (shared == null) {
            try {
                shared = new StubServer(DEFAULT_PORT, true);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return shared;
    }

    /** The base address, e.g. https://localhost/ (port shown only when not 443). */
    public String url() {
        return "https://localhost" + (port == DEFAULT_PORT ? "" : ":" + port) + "/";
    }

    public int getPort() {
        return port;
    }

    /** Stops serving; the shared instance may be started again afterwards. */
    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
        bullet.closeAll();
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Starts the server (port from the first argument or the system property {@code stub.port}, default 443),
     * prints its address and stops on Ctrl-C or at the end of standard input.
     */
    public static void main(String[] args) throws Exception {
        final StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stub.port", DEFAULT_PORT));
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                closeQuietly(s);
            }
        });
        System.out.println("Stand-in server listening at " + s.url() + " (Ctrl-C or end of input stops it)");
        try {
            while (System.in.read() != -1) {
                // runs until end of input; Ctrl-C ends the JVM through the shutdown hook
            }
        } catch (IOException ignored) {
            // treated as end of input
        }
        closeQuietly(s);
        System.exit(0);
    }

    private static void closeQuietly(StubServer s) {
        try {
            if (!s.closed) {
                s.close();
                System.out.println("Stand-in server stopped");
            }
        } catch (IOException e) {
            log.warn("closing failed", e);
        }
    }

    private static Path dataFile() {
        Path p = Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
        if (!Files.exists(p)) {
            // run from another directory: look beside the compiled classes (target/test-classes -> basedir)
            try {
                Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                Path candidate = classes.getParent().getParent().resolve("stubs/server/data.json");
                if (Files.exists(candidate)) {
                    return candidate;
                }
            } catch (Exception ignored) {
                // keep the given path and let loading report it
            }
        }
        return p;
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("stub.keystore", "target/stub-server.p12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw new IOException("no TLS key at " + path + " (the build makes it: mvn generate-test-resources)", e);
        } catch (Exception e) {
            throw new IOException("TLS key at " + path + " unusable", e);
        }
    }

    /**
     * Limits the server's sockets to TLS 1.2: OkHttp 3.4 (on both ends) knows no TLSv1.3 and fails on a session that
     * negotiated it.
     */
    private static final class Tls12SocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        private static Socket tls12(Socket socket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.2"});
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return tls12(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return tls12(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return tls12(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return tls12(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return tls12(delegate.createSocket(address, port, localAddress, localPort));
        }
    }

    private MockResponse handle(RecordedRequest request) {
        try {
            server.takeRequest(0, TimeUnit.MILLISECONDS); // MockWebServer keeps every request otherwise
            Exchange x = new Exchange(request);
            log.debug("{} {}", x.method, request.getPath());
            if (x.path.equals("/oauth2/token")) {
                return token(x);
            }
            if (x.path.equals("/gcm/receive")) {
                synchronized (store) {
                    return rest.handle(x);
                }
            }
            synchronized (store) {
                x.user = authenticate(request);
            }
            if (x.user == null) {
                return error(401, "not_authorized", "Access token is unknown or invalid");
            }
            if (x.path.equals("/bullet")) {
                return bullet.upgrade(x);
            }
            synchronized (store) {
                return rest.handle(x);
            }
        } catch (Exception e) {
            log.error("request {} failed", request.getPath(), e);
            return error(500, "server_error", String.valueOf(e));
        }
    }

    /** The user of the request's bearer token or session cookie ({@code Cookie: ai=...}), or null. */
    private JsonObject authenticate(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return store.userByAccessToken(auth.substring(7).trim());
        }
        String cookie = request.getHeader("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("ai")) {
                    return store.userByAccessToken(kv[1]);
                }
            }
        }
        return null;
    }

    // ---- OAuth2 ----

    /**
     * POST /oauth2/token. Client credentials come as client_id/client_secret parameters or HTTP Basic. Grants:
     * password (username, password), refresh_token, shared_token (sharingToken: the shared-login token of a user, its
     * {@code sharedToken} in the data file), and any other grant (Google, Azure) carrying an identity token whose e-mail (plain, or the "email"/"upn"/"unique_name"
     * claim of a JWT) names a user. Failures answer 400/401/403 with {@code {"error","error_description"}}, the
     * OAuth2 error body the client's TokenResponseException reads (403 "invalid_password", "email_not_found").
     */
    private MockResponse token(Exchange x) {
        String grant = x.param("grant_type");
        String clientId = x.param("client_id");
        String secret = x.param("client_secret");
        String basic = x.request.getHeader("Authorization");
        if (basic != null && basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            String[] pair = new String(java.util.Base64.getDecoder().decode(basic.substring(6).trim()),
                    StandardCharsets.UTF_8).split(":", 2);
            clientId = decode(pair[0]);
            secret = pair.length > 1 ? decode(pair[1]) : "";
        }
        JsonObject user;
        synchronized (store) {
            if (grant.isEmpty()) {
                return oauthError(400, "invalid_request", "grant_type is required");
            }
            if (!store.isClient(clientId, secret)) {
                return oauthError(401, "invalid_client", "Unknown client id or secret");
            }
            switch (grant) {
                case "password":
                    user = store.user("email", x.param("username"));
                    if (user == null) {
                        return oauthError(403, "email_not_found", "No user with this e-mail");
                    }
                    if (!Store.str(user, "password").equals(x.param("password"))) {
                        return oauthError(403, "invalid_password", "Wrong password");
                    }
                    break;
                case "refresh_token":
                    user = store.userByRefreshToken(x.param("refresh_token"));
                    if (user == null) {
                        return oauthError(400, "invalid_grant", "Unknown refresh token");
                    }
                    break;
                case "shared_token":
                    user = store.user("sharedToken", x.param("sharingToken"));
                    if (user == null) {
                        return oauthError(403, "access_denied", "Unknown shared token");
                    }
                    break;
                default:
                    user = userOfIdentityToken(x);
                    if (user == null) {
                        return oauthError(403, "access_denied", "No user for this " + grant + " token");
                    }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", store.issueAccessToken(user));
            reply.addProperty("token_type", "bearer");
            reply.addProperty("expires_in", 3600);
            reply.addProperty("refresh_token",
                    grant.equals("refresh_token") ? x.param("refresh_token") : store.refreshFor(user));
            String host = x.request.getHeader("Host");
            reply.addProperty("host", host == null ? "localhost" : host);
            return json(200, reply);
        }
    }

    /** The user named by the e-mail inside any token parameter of a Google or Azure grant, or null. */
    private JsonObject userOfIdentityToken(Exchange x) {
        for (Map.Entry<String, String> p : x.params.entrySet()) {
            if (p.getKey().startsWith("client_") || p.getKey().equals("grant_type")) {
                continue;
            }
            String value = p.getValue();
            String[] parts = value.split("\\.", -1); // header.claims.signature (unsigned: empty)
            if (parts.length == 3) {
                try {
                    JsonObject claims = new JsonParser().parse(new String(
                            java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (String claim : new String[] {"email", "upn", "unique_name", "preferred_username"}) {
                        JsonObject u = store.user("email", Store.str(claims, claim));
                        if (u != null) {
                            return u;
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not a JWT: look for a plain e-mail below
                }
            }
            for (JsonObject u : store.users) {
                if (value.toLowerCase().contains(Store.str(u, "email").toLowerCase())) {
                    return u;
                }
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- replies ----

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** An API error: {@code {"error": code, "errorDescription": text}} with the HTTP status. */
    static MockResponse error(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("errorDescription", description);
        return json(status, o);
    }

    private static MockResponse oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(status, o);
    }

    /**
     * One request: method, path, the parameters from the query string and the body (url-encoded or multipart form),
     * a JSON or raw body, and the authenticated user.
     */
    static final class Exchange {
        final RecordedRequest request;
        final String method;
        final String path;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        /** file name -> bytes of multipart file parts and raw (X-File-Name) uploads */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject jsonBody;
        JsonObject user;

        Exchange(RecordedRequest request) throws IOException {
            this.request = request;
            this.method = request.getMethod();
            HttpUrl url = HttpUrl.parse("https://localhost" + request.getPath());
            this.path = url.encodedPath();
            for (String s : url.pathSegments()) {
                if (!s.isEmpty()) {
                    segments.add(s);
                }
            }
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            String type = request.getHeader("Content-Type");
            byte[] body = request.getBody().readByteArray();
            if (type == null || body.length == 0) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (!kv[0].isEmpty()) {
                        params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                    }
                }
            } else if (type.startsWith("multipart/")) {
                readMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.contains("json")) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                jsonBody = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else {
                String name = request.getHeader("X-File-Name");
                files.put(name == null ? "file" : name, body);
            }
        }

        private void readMultipart(byte[] body, String boundary) throws IOException {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), bytes);
                } else if (!name.equals(headers)) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** A parameter's value, "" when absent. */
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }
}
