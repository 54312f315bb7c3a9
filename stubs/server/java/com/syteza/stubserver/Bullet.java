// Stand-in for the backend's socket service (/bullet): sessions with acks and resume, telephony routing between users, and the conference peer of meeting calls.
package com.syteza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.syteza.stubserver.Store.str;
import static com.syteza.stubserver.Store.strings;

/**
 * The WebSocket {@code /bullet?account_id&instance_id&last_ack&user_id&auth_handler[&session_id]}. A connection
 * without a known session_id gets a new session, announced by a {@code stream} packet {@code new_session}; with one
 * it resumes it, and the packets after {@code last_ack} are sent again. Server packets go out as
 * {@code {"messages":[{routing_key, id, delivery_mode:"ack", payload}]}} and wait until the client's
 * {@code {"ack": n}}. Client packets are bare {@code {routing_key, id, delivery_mode, payload}}: {@code telephony}
 * payloads go to the connected sessions of the user their {@code to} peer names ({@code id@user.org[/resource]});
 * payloads to a conference peer ({@code id@conf.org}) are answered here, where this class plays the conference.
 * Pings are answered by the socket itself; a close with the invalid code 0 just ends the connection. All state is
 * guarded by the store's lock.
 */
final class Bullet {

    private static final Logger log = LoggerFactory.getLogger(Bullet.class);

    private final Store store;
    private final RestApi rest;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Conference> conferences = new HashMap<>();

    Bullet(Store store, RestApi rest) {
        this.store = store;
        this.rest = rest;
        rest.onTaskUpdated(this::agendaChanged);
    }

    /** Accepts the upgrade of an authenticated request, resuming the session it names if it is the caller's. */
    MockResponse upgrade(StubServer.Exchange x) {
        synchronized (store) {
            String contactId = str(x.user, "contactId");
            Session session = sessions.get(x.param("session_id"));
            boolean fresh = session == null || !session.contactId.equals(contactId);
            if (fresh) {
                session = new Session(Store.randomToken(), contactId, x.param("account_id"));
                sessions.put(session.id, session);
            }
            long lastAck = 0;
            try {
                lastAck = Long.parseLong(x.param("last_ack"));
            } catch (NumberFormatException ignored) {
                // absent: nothing acked yet
            }
            log.info("bullet {} for {} ({})", fresh ? "new session" : "resumes " + session.id, contactId, x.params);
            return new MockResponse().withWebSocketUpgrade(new Connection(session, lastAck, fresh));
        }
    }

    void closeAll() {
        List<Connection> open = new ArrayList<>();
        synchronized (store) {
            for (Session s : sessions.values()) {
                if (s.connection != null) {
                    open.add(s.connection);
                }
            }
        }
        for (Connection c : open) {
            c.close();
        }
    }

    /** A socket session; packets for the client wait in {@code unacked} until acked, across reconnects. */
    private static final class Session {
        final String id;
        final String contactId;
        final String accountId;
        final List<JsonObject> unacked = new ArrayList<>();
        /** peers (with resource) the client sent from */
        final Set<String> peers = new LinkedHashSet<>();
        long lastId;
        Connection connection;

        Session(String id, String contactId, String accountId) {
            this.id = id;
            this.contactId = contactId;
            this.accountId = accountId;
        }
    }

    private final class Connection implements WebSocketListener {
        final Session session;
        final long lastAck;
        final boolean fresh;
        WebSocket socket;

        Connection(Session session, long lastAck, boolean fresh) {
            this.session = session;
            this.lastAck = lastAck;
            this.fresh = fresh;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (store) {
                if (session.connection != null) {
                    session.connection.close();
                }
                socket = webSocket;
                session.connection = this;
                if (fresh) {
                    JsonObject payload = new JsonObject();
                    payload.addProperty("type", "new_session");
                    payload.addProperty("session_id", session.id);
                    send(session, "stream", payload);
                } else {
                    acked(session, lastAck);
                    flush(session);
                }
            }
        }

        @Override
        public void onMessage(ResponseBody body) throws IOException {
            String text = body.string();
            synchronized (store) {
                receive(session, text);
            }
        }

        @Override
        public void onPong(Buffer payload) {
            // the server sends no pings
        }

        @Override
        public void onClose(int code, String reason) {
            closed();
        }

        @Override
        public void onFailure(IOException e, Response response) {
            // also how a close with code 0 (which the client sends) ends
            log.debug("bullet connection of {} failed: {}", session.contactId, String.valueOf(e));
            closed();
        }

        private void closed() {
            synchronized (store) {
                if (session.connection == this) {
                    session.connection = null;
                    for (Conference c : new ArrayList<>(conferences.values())) {
                        for (Participant p : new ArrayList<>(c.participants.values())) {
                            if (p.session == session) {
                                leave(c, p.peer);
                            }
                        }
                    }
                }
            }
        }

        void close() {
            try {
                socket.close(1000, "closed");
            } catch (IOException | RuntimeException ignored) {
                // already closed
            }
        }

        boolean write(String frame) {
            try {
                socket.sendMessage(RequestBody.create(WebSocket.TEXT, frame));
                return true;
            } catch (IOException | RuntimeException e) {
                log.debug("bullet write to {} failed: {}", session.contactId, String.valueOf(e));
                return false;
            }
        }
    }

    // ---- packets ----

    /** Queues a packet for the session and sends it if connected. */
    private void send(Session s, String routing, JsonObject payload) {
        JsonObject packet = new JsonObject();
        packet.addProperty("routing_key", routing);
        packet.addProperty("id", ++s.lastId);
        packet.addProperty("delivery_mode", "ack");
        packet.add("payload", payload);
        s.unacked.add(packet);
        if (s.connection != null) {
            JsonArray one = new JsonArray();
            one.add(packet);
            write(s, one);
        }
    }

    /** Sends every unacked packet again in one frame. */
    private void flush(Session s) {
        if (s.connection != null && !s.unacked.isEmpty()) {
            JsonArray all = new JsonArray();
            for (JsonObject p : s.unacked) {
                all.add(p);
            }
            write(s, all);
        }
    }

    private void write(Session s, JsonArray packets) {
        JsonObject frame = new JsonObject();
        frame.add("messages", packets);
        s.connection.write(frame.toString());
    }

    private static void acked(Session s, long ack) {
        for (Iterator<JsonObject> it = s.unacked.iterator(); it.hasNext(); ) {
            if (it.next().get("id").getAsLong() <= ack) {
                it.remove();
            }
        }
    }

    private void receive(Session s, String text) {
        JsonObject m;
        try {
            m = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            log.warn("bullet: unreadable frame {}", text);
            return;
        }
        if (m.has("ack")) {
            acked(s, m.get("ack").getAsLong());
            return;
        }
        JsonElement payload = m.get("payload");
        if (payload == null || !payload.isJsonObject()) {
            log.warn("bullet: packet without payload {}", text);
            return;
        }
        switch (str(m, "routing_key")) {
            case "telephony":
                telephony(s, payload.getAsJsonObject());
                break;
            case "echo":
                send(s, "echo", payload.getAsJsonObject());
                break;
            default:
                log.debug("bullet: ignored {}", text);
                break;
        }
    }

    // ---- telephony ----

    /** A peer string {@code id@type.org[/resource]} split in parts; null if malformed. */
    private static String[] peer(String text) {
        int at = text.indexOf('@');
        int dot = text.indexOf('.', at + 1);
        if (at <= 0 || dot < 0) {
            return null;
        }
        int slash = text.indexOf('/', at);
        String domain = slash < 0 ? text.substring(at + 1) : text.substring(at + 1, slash);
        return new String[] {text.substring(0, at), domain.substring(0, domain.indexOf('.')),
                text.substring(0, slash < 0 ? text.length() : slash), slash < 0 ? "" : text.substring(slash + 1)};
    }

    private void telephony(Session from, JsonObject payload) {
        String fromPeer = str(payload, "from");
        if (!fromPeer.isEmpty()) {
            from.peers.add(fromPeer);
        }
        String[] to = peer(str(payload, "to"));
        if (to == null) {
            log.warn("bullet: telephony without a valid 'to': {}", payload);
            return;
        }
        if (to[1].equals("conf")) {
            conference(from, payload, to[2]);
            return;
        }
        List<Session> targets = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s != from && s.connection != null && s.contactId.equals(to[0])
                    && (to[3].isEmpty() || s.peers.contains(str(payload, "to")))) {
                targets.add(s);
            }
        }
        if (targets.isEmpty() && !to[3].isEmpty()) {
            // resource not seen yet: every connected session of that user
            for (Session s : sessions.values()) {
                if (s != from && s.connection != null && s.contactId.equals(to[0])) {
                    targets.add(s);
                }
            }
        }
        if (targets.isEmpty()) {
            if (str(payload, "type").equals("session_initiate")) {
                JsonObject terminate = new JsonObject();
                terminate.addProperty("type", "session_terminate");
                terminate.addProperty("cid", str(payload, "cid"));
                terminate.addProperty("sid", str(payload, "sid"));
                terminate.addProperty("from", str(payload, "to"));
                terminate.addProperty("to", fromPeer);
                terminate.addProperty("reason", "gone");
                send(from, "telephony", terminate);
            }
            log.info("bullet: {} for {} dropped: not connected", str(payload, "type"), str(payload, "to"));
            return;
        }
        for (Session s : targets) {
            send(s, "telephony", payload);
        }
    }

    // ---- conferences ----

    private static final class Participant {
        final String peer;
        final Session session;
        final String name;
        boolean micEnabled = true;

        Participant(String peer, Session session, String name) {
            this.peer = peer;
            this.session = session;
            this.name = name;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("id", peer);
            o.addProperty("mic_enabled", micEnabled);
            o.addProperty("screen", false);
            return o;
        }
    }

    /** A running meeting: its peer {@code taskId@conf.org}, participants by peer, invited contact ids. */
    private static final class Conference {
        final String peer;
        final String id;
        final String name;
        final String starter;
        final long startTime = System.currentTimeMillis() / 1000;
        final Map<String, Participant> participants = new LinkedHashMap<>();
        final Set<String> invited = new LinkedHashSet<>();
        final Set<String> joined = new LinkedHashSet<>();
        final Set<String> offtopic = new LinkedHashSet<>();

        Conference(String peer, String name, String starter) {
            this.peer = peer;
            this.id = peer.substring(0, peer.indexOf('@'));
            this.name = name;
            this.starter = starter;
        }
    }

    private void conference(Session from, JsonObject p, String confPeer) {
        String type = str(p, "type");
        String fromPeer = str(p, "from");
        Conference c = conferences.get(confPeer);
        if (c == null && !type.equals("session_initiate")) {
            log.info("bullet: {} to {} which has no meeting running", type, confPeer);
            return;
        }
        switch (type) {
            case "session_initiate":
                if (c == null) {
                    c = start(confPeer, from.contactId);
                }
                join(c, from, p);
                break;
            case "session_terminate":
                leave(c, fromPeer);
                break;
            case "content_modify":
                Participant sender = c.participants.get(fromPeer);
                if (sender != null && p.has("mic_enabled")) {
                    sender.micEnabled = p.get("mic_enabled").getAsBoolean();
                    mediaUpdated(c, sender);
                }
                break;
            case "remote_content_modify":
                Participant whom = c.participants.get(str(p, "whom"));
                if (whom != null) {
                    whom.micEnabled = !p.has("mic_enabled") || p.get("mic_enabled").getAsBoolean();
                    JsonObject mute = message("remote_content_modify");
                    mute.addProperty("who", fromPeer);
                    mute.addProperty("mic_enabled", whom.micEnabled);
                    to(c, whom, mute);
                    mediaUpdated(c, whom);
                }
                break;
            case "add_invitee":
            case "remove_invitee":
                String invitee = str(p, "invitee");
                boolean add = type.equals("add_invitee");
                if (add ? c.invited.add(invitee) : c.invited.remove(invitee)) {
                    ring(c, invitee, add, contactOf(fromPeer));
                }
                invitedMembers(c);
                break;
            case "offtopic_detected":
                c.offtopic.add(fromPeer);
                JsonObject gain = message("offtopic");
                gain.addProperty("gain", c.offtopic.size() * 100 / Math.max(1, c.participants.size()));
                toAll(c, gain, null);
                break;
            case "slap":
                JsonObject slap = message("slap");
                slap.addProperty("whom", str(p, "whom"));
                toAll(c, slap, null);
                break;
            default:
                log.debug("bullet: {} to the conference ignored", type);
                break;
        }
    }

    /** A meeting starts: named after its task, ringing the task's invitees. */
    private Conference start(String confPeer, String starter) {
        String id = confPeer.substring(0, confPeer.indexOf('@'));
        JsonObject task = store.find("tasks", id);
        Conference c = new Conference(confPeer, task == null ? id : str(task, "title"), starter);
        conferences.put(confPeer, c);
        if (task != null) {
            for (String invitee : strings(task, "inviteeIds")) {
                if (!invitee.equals(starter) && c.invited.add(invitee)) {
                    ring(c, invitee, true, starter);
                }
            }
        }
        log.info("bullet: meeting {} started by {}", confPeer, starter);
        return c;
    }

    /**
     * Answers a session initiate with a session accept; a new participant gets the conference state, the others
     * a user_joined, everyone the active speakers.
     */
    private void join(Conference c, Session from, JsonObject offer) {
        String fromPeer = str(offer, "from");
        Participant joiner = c.participants.get(fromPeer);
        boolean isNew = joiner == null;
        if (isNew) {
            JsonObject contact = store.find("contacts", from.contactId);
            String name = contact == null ? from.contactId : (str(contact, "firstName") + " " + str(contact, "lastName")).trim();
            joiner = new Participant(fromPeer, from, name);
            c.participants.put(fromPeer, joiner);
        }
        if (offer.has("mic_enabled")) {
            joiner.micEnabled = offer.get("mic_enabled").getAsBoolean();
        }
        JsonObject accept = message("session_accept");
        accept.addProperty("cid", str(offer, "cid"));
        accept.addProperty("sid", str(offer, "sid"));
        accept.addProperty("video", offer.has("video") ? str(offer, "video") : "disabled");
        accept.addProperty("mic_enabled", true);
        accept.addProperty("sdp", str(offer, "sdp").replace("a=setup:actpass", "a=setup:active"));
        accept.addProperty("from", str(offer, "to"));
        accept.addProperty("to", fromPeer);
        send(from, "telephony", accept);
        if (!isNew) {
            return;
        }
        c.joined.add(from.contactId);
        if (c.invited.remove(from.contactId)) {
            invitedMembers(c);
        }
        JsonObject state = message("conference_state");
        JsonArray users = new JsonArray();
        for (Participant p : c.participants.values()) {
            users.add(p.json());
        }
        state.add("speakers", speakers(c));
        state.add("users", users);
        state.addProperty("start_time", c.startTime);
        state.addProperty("scheduled_start_time", c.startTime);
        state.addProperty("expected_duration", 3600);
        state.addProperty("offtopic_gain", 0);
        state.add("invited_members", Store.array(c.invited));
        state.addProperty("name", c.name);
        state.add("agenda", agenda(c));
        state.addProperty("recording", false);
        to(c, joiner, state);
        JsonObject joined = message("user_joined");
        joined.add("user", joiner.json());
        toAll(c, joined, joiner);
        activeSpeakers(c);
    }

    private void leave(Conference c, String peer) {
        Participant gone = c.participants.remove(peer);
        if (gone == null) {
            return;
        }
        c.offtopic.remove(peer);
        JsonObject left = message("user_left");
        left.add("user", gone.json());
        toAll(c, left, null);
        if (c.participants.isEmpty()) {
            end(c);
        } else {
            activeSpeakers(c);
        }
    }

    /** The last participant left: invitations are withdrawn and the call goes into the call log. */
    private void end(Conference c) {
        conferences.remove(c.peer);
        for (String invitee : c.invited) {
            ring(c, invitee, false, c.starter);
        }
        JsonObject task = store.find("tasks", c.id);
        String accountId = task == null ? c.peer.substring(c.peer.indexOf('.') + 1) : str(task, "accountId");
        JsonObject n = new JsonObject();
        n.addProperty("id", store.newId("notifications", accountId));
        n.addProperty("type", "WtalkConference");
        n.addProperty("accountId", accountId);
        n.addProperty("taskId", c.id);
        n.addProperty("taskTitle", c.name);
        n.addProperty("authorUserId", c.starter);
        String started = java.time.Instant.ofEpochSecond(c.startTime).toString();
        n.addProperty("createdDate", started);
        n.addProperty("startedDate", started);
        n.addProperty("duration", System.currentTimeMillis() / 1000 - c.startTime);
        n.add("participatedUserIds", Store.array(c.joined));
        n.add("missedUserIds", Store.array(c.invited));
        Set<String> recipients = new LinkedHashSet<>(c.joined);
        recipients.addAll(c.invited);
        n.add("recipientIds", Store.array(recipients));
        n.addProperty("unread", true);
        n.addProperty("archived", false);
        store.collection("notifications").add(n);
        log.info("bullet: meeting {} ended", c.peer);
    }

    /**
     * Rings (or stops ringing) an invited contact: a push with the conference, the inviter and the time, for the
     * devices it registered.
     */
    private void ring(Conference c, String invitee, boolean show, String inviter) {
        JsonObject extras = new JsonObject();
        extras.addProperty("action", show ? "EventConferenceInviteShow" : "EventConferenceInviteHide");
        extras.addProperty("conferenceId", c.id);
        extras.addProperty("inviterId", inviter);
        extras.addProperty("receiverId", invitee);
        extras.addProperty("title", c.name);
        extras.addProperty("callTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
        rest.push(invitee, extras);
    }

    private static String contactOf(String peer) {
        int at = peer.indexOf('@');
        return at < 0 ? peer : peer.substring(0, at);
    }

    /** A task changed: the running meetings that have it on their agenda send everyone the new agenda. */
    private void agendaChanged(JsonObject task) {
        for (Conference c : conferences.values()) {
            if (strings(task, "superTaskIds").contains(c.id)) {
                JsonObject m = message("agenda_updated");
                m.add("agenda", agenda(c));
                toAll(c, m, null);
            }
        }
    }

    /**
     * The meeting task's subtasks in order as topics: those no longer Active are done, the first Active one is the
     * active topic and the others are scheduled.
     */
    private JsonArray agenda(Conference c) {
        JsonArray agenda = new JsonArray();
        JsonObject meeting = store.find("tasks", c.id);
        boolean activeSeen = false;
        for (String id : meeting == null ? new ArrayList<String>() : strings(meeting, "subTaskIds")) {
            JsonObject task = store.find("tasks", id);
            if (task == null) {
                continue;
            }
            boolean open = str(task, "status").equals("Active");
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id);
            topic.addProperty("name", str(task, "title"));
            topic.addProperty("state", !open ? "done" : activeSeen ? "scheduled" : "active");
            topic.addProperty("status", str(task, "status"));
            topic.add("assignees", Store.array(strings(task, "responsibleIds")));
            activeSeen |= open;
            agenda.add(topic);
        }
        return agenda;
    }

    private void mediaUpdated(Conference c, Participant changed) {
        JsonObject m = message("media_updated");
        m.add("user", changed.json());
        toAll(c, m, null);
        activeSpeakers(c);
    }

    private void invitedMembers(Conference c) {
        JsonObject m = message("invited_members");
        m.add("value", Store.array(c.invited));
        toAll(c, m, null);
    }

    private void activeSpeakers(Conference c) {
        JsonObject m = message("active_speakers");
        m.add("speakers", speakers(c));
        toAll(c, m, null);
    }

    /** Participants with their microphone on. */
    private static JsonArray speakers(Conference c) {
        List<String> on = new ArrayList<>();
        for (Participant p : c.participants.values()) {
            if (p.micEnabled) {
                on.add(p.peer);
            }
        }
        return Store.array(on);
    }

    private static JsonObject message(String type) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        return m;
    }

    /** Sends a conference message to one participant, from the conference peer. */
    private void to(Conference c, Participant p, JsonObject m) {
        JsonObject copy = m.deepCopy();
        copy.addProperty("from", c.peer);
        copy.addProperty("to", p.peer);
        send(p.session, "telephony", copy);
    }

    private void toAll(Conference c, JsonObject m, Participant except) {
        Collection<Participant> all = new ArrayList<>(c.participants.values());
        for (Participant p : all) {
            if (p != except) {
                to(c, p, m);
            }
        }
    }
}
