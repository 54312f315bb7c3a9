// Stand-in for the WebRTC library (no JVM build exists): offer/answer and ICE on the JVM, without network or media.
package org.webrtc;

import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A peer connection. It builds SDP offers and answers from its local streams, the constraints and the remote
 * offer; moves its signalling state as descriptions are set; "gathers" one host candidate per media section once
 * its local description is set; adds the remote stream the remote description announces; and reports ICE
 * connected once both sides are negotiated. When the remote peer is a peer connection of this process (found by
 * the ICE user fragment of the remote description) that means both have set both descriptions; a peer outside the
 * process is taken to answer connectivity checks as soon as this side is negotiated. No packet is sent.
 * Observer and SDP callbacks run on the connection's own signalling thread, as in the real library.
 */
public class PeerConnection {
    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum TcpCandidatePolicy {
        ENABLED, DISABLED
    }

    public enum RtcpMuxPolicy {
        NEGOTIATE, REQUIRE
    }

    public enum KeyType {
        RSA, ECDSA
    }

    /**
     * A STUN or TURN server.
     */
    public static class IceServer {
        public final String uri;

        public IceServer(String uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            return uri;
        }
    }

    /**
     * The configuration of a connection.
     */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.NEGOTIATE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * Receives the events of a connection, on its signalling thread.
     */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    /** Payload type, codec name and clock (plus channels) of each codec, audio then video. */
    private static final String[][] AUDIO_CODECS = {{"111", "opus/48000/2"}, {"0", "PCMU/8000"}, {"8", "PCMA/8000"}};
    /**
     * The codec set is fixed and short, and write emits only rtpmap lines for it, whereas the
     * library offers more codecs, each with rtcp-fb and fmtp lines.
     */
    private static final String[][] VIDEO_CODECS = {{"100", "VP8/90000"}, {"101", "VP9/90000"}, {"107", "H264/90000"}};
    private static final String PROTO = "UDP/TLS/RTP/SAVPF";
    private static final String CRLF = "\r\n";

    /** The connections of this process by the ICE user fragment of their local descriptions. */
    private static final Map<String, PeerConnection> BY_UFRAG = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_PORT = new AtomicInteger(50000 + new SecureRandom().nextInt(10000));
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Observer observer;
    /**
     * Each connection gets its own signalling thread here, whereas the library runs callbacks on
     * the signalling thread its factory shares among connections.
     */
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    private final String fingerprint = fingerprint();
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private final int port = NEXT_PORT.getAndIncrement();
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();

    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceGatheringState gatheringState = IceGatheringState.NEW;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile boolean negotiated;
    private boolean remoteStreamAdded;

    /**
     * The configuration is ignored: ICE servers, TCP and RTCP-mux policies and key type change
     * nothing here, whereas the library uses them for gathering, transport and the DTLS
     * certificate.
     */
    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
        BY_UFRAG.put(iceUfrag, this);
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addStream(MediaStream stream) {
        synchronized (localStreams) {
            return localStreams.add(stream);
        }
    }

    /**
     * Keeps a remote candidate; it needs the remote description first.
     *
     * @return false when there is no remote description yet
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        synchronized (remoteCandidates) {
            // Remote candidates are only stored here and nothing reads them, whereas the library
            // runs connectivity checks against them.
            remoteCandidates.add(candidate);
        }
        return true;
    }

    /**
     * Creates an offer with a media section for each kind the local streams send or the constraints ask to
     * receive ("OfferToReceiveAudio", "OfferToReceiveVideo").
     */
    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Section> sections = new ArrayList<>();
                for (String kind : Arrays.asList("audio", "video")) {
                    boolean send = localTrack(kind) != null;
                    boolean receive = "true".equalsIgnoreCase(
                            constraints == null ? null : constraints.find(kind.equals("audio") ? "OfferToReceiveAudio" : "OfferToReceiveVideo"));
                    if (send || receive) {
                        Section section = new Section(kind, kind);
                        section.codecs.addAll(Arrays.asList(kind.equals("audio") ? AUDIO_CODECS : VIDEO_CODECS));
                        section.direction = direction(send, receive);
                        sections.add(section);
                    }
                }
                if (sections.isEmpty()) {
                    sdpObserver.onCreateFailure("CreateOffer failed: nothing to send or receive");
                } else {
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, write(sections, "actpass")));
                }
            }
        });
    }

    /**
     * Creates the answer to the remote offer: the same media sections, the codecs both support, and a direction
     * from what the offer sends and receives and what the local streams send.
     */
    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
                    return;
                }
                List<Section> sections = new ArrayList<>();
                for (Section offered : parse(remoteDescription.description)) {
                    Section section = new Section(offered.kind, offered.mid);
                    for (String[] codec : offered.codecs) {
                        if (supports(offered.kind, codec[1])) {
                            section.codecs.add(codec);
                        }
                    }
                    boolean send = offered.direction.contains("recv") && localTrack(offered.kind) != null;
                    boolean receive = offered.direction.equals("sendrecv") || offered.direction.equals("sendonly");
                    section.direction = section.codecs.isEmpty() ? "inactive" : direction(send, receive);
                    sections.add(section);
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, write(sections, "active")));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                SignalingState next = nextState(sdp.type, true);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                localDescription = sdp;
                changeSignalingState(next);
                sdpObserver.onSetSuccess();
                gatherCandidates();
                checkNegotiated();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                SignalingState next = nextState(sdp.type, false);
                List<Section> sections = parse(sdp.description);
                if (next == null || sections.isEmpty()) {
                    sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: "
                            + (next == null ? "Called in wrong state: " + signalingState : "no media section"));
                    return;
                }
                remoteDescription = sdp;
                changeSignalingState(next);
                addRemoteStream(sdp.description, sections);
                sdpObserver.onSetSuccess();
                checkNegotiated();
            }
        });
    }

    /**
     * Reports the statistics of the connection: one report for each local track (or only for the given one) and
     * one for the candidate pair.
     *
     * @return false when the connection is closed
     */
    public boolean getStats(final StatsObserver statsObserver, final MediaStreamTrack track) {
        if (signalingState == SignalingState.CLOSED) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                double now = System.currentTimeMillis();
                List<StatsReport> reports = new ArrayList<>();
                for (MediaStreamTrack local : localTracks()) {
                    if (track == null || track == local) {
                        reports.add(new StatsReport("ssrc_" + local.id(), "ssrc", now, new StatsReport.Value[]{
                                new StatsReport.Value("googTrackId", local.id()),
                                new StatsReport.Value("mediaType", local instanceof VideoTrack ? "video" : "audio"),
                                new StatsReport.Value("enabled", String.valueOf(local.enabled()))}));
                    }
                }
                // The reports carry only these few values, whereas the library's reports also
                // count bytes, packets and more for each track and candidate pair.
                reports.add(new StatsReport("Conn-" + iceUfrag, "googCandidatePair", now, new StatsReport.Value[]{
                        new StatsReport.Value("googActiveConnection",
                                String.valueOf(iceConnectionState == IceConnectionState.CONNECTED)),
                        new StatsReport.Value("googLocalAddress", host + ":" + port)}));
                statsObserver.onComplete(reports.toArray(new StatsReport[0]));
            }
        });
        return true;
    }

    /**
     * Closes the connection at once; queued work and later calls have no effect and no callback follows.
     */
    public void dispose() {
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
        BY_UFRAG.remove(iceUfrag);
        signalingThread.shutdownNow();
    }

    // ------------------------------------------------------------------ signalling thread

    private void post(final Runnable task) {
        try {
            signalingThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (signalingState != SignalingState.CLOSED) {
                        task.run();
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // disposed: the call has no effect
        }
    }

    /**
     * @return the state after setting a description of this type, or null when it can't be set now
     */
    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        SignalingState state = signalingState;
        switch (type) {
            case OFFER:
                if (state == SignalingState.STABLE || state == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER)) {
                    return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
                }
                return null;
            case PRANSWER:
                if (state == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
                    return local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER;
                }
                return null;
            default:
                if (state == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)
                        || state == (local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER)) {
                    return SignalingState.STABLE;
                }
                return null;
        }
    }

    private void changeSignalingState(SignalingState next) {
        if (next != signalingState) {
            signalingState = next;
            observer.onSignalingChange(next);
        }
    }

    /**
     * Gathers once, after the first local description: a host candidate on the loopback address for each media
     * section, which also goes into the local description.
     */
    private void gatherCandidates() {
        if (gatheringState != IceGatheringState.NEW) {
            return;
        }
        gatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        // Only one host candidate on the loopback address is produced, whereas the library gathers
        // on the device's network interfaces and, through the configured servers, adds reflexive
        // and relay candidates.
        String candidate = "candidate:" + Math.abs(iceUfrag.hashCode()) + " 1 udp 2122260223 " + host + " " + port
                + " typ host generation 0 ufrag " + iceUfrag;
        List<Section> sections = parse(localDescription.description);
        for (int i = 0; i < sections.size(); i++) {
            observer.onIceCandidate(new IceCandidate(sections.get(i).mid, i, candidate));
        }
        StringBuilder sdp = new StringBuilder();
        for (String line : localDescription.description.split(CRLF)) {
            if (line.startsWith("m=")) {
                String[] parts = line.split(" ", 3);
                line = parts[0] + " " + port + " " + parts[2];
            }
            sdp.append(line).append(CRLF);
            if (line.startsWith("a=rtcp:")) {
                sdp.append("a=").append(candidate).append(CRLF);
            }
        }
        localDescription = new SessionDescription(localDescription.type, sdp.toString());
        gatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /**
     * Announces the stream the remote description sends: a track for each media section the remote sends.
     */
    private void addRemoteStream(String sdp, List<Section> sections) {
        if (remoteStreamAdded) {
            return;
        }
        String label = "default";
        for (String line : sdp.split(CRLF)) {
            if (line.startsWith("a=msid-semantic:") && line.contains("WMS ")) {
                label = line.substring(line.indexOf("WMS ") + 4).trim().split(" ")[0];
            }
        }
        MediaStream stream = new MediaStream(label);
        for (Section section : sections) {
            if (section.direction.equals("sendrecv") || section.direction.equals("sendonly")) {
                String id = section.trackId != null ? section.trackId : label + (section.kind.equals("audio") ? "a0" : "v0");
                if (section.kind.equals("audio")) {
                    stream.addTrack(new AudioTrack(id));
                } else if (section.kind.equals("video")) {
                    stream.addTrack(new VideoTrack(id));
                }
            }
        }
        if (!stream.audioTracks.isEmpty() || !stream.videoTracks.isEmpty()) {
            remoteStreamAdded = true;
            observer.onAddStream(stream);
        }
    }

    /**
     * Once both descriptions are set and candidates gathered, ICE connects: at once when the remote peer is
     * outside this process, else when the remote connection is negotiated with this one too.
     */
    private void checkNegotiated() {
        if (negotiated || signalingState != SignalingState.STABLE || localDescription == null
                || remoteDescription == null || gatheringState != IceGatheringState.COMPLETE) {
            return;
        }
        negotiated = true;
        PeerConnection remote = BY_UFRAG.get(attribute(remoteDescription.description, "ice-ufrag"));
        if (remote == null) {
            connect();
        } else if (remote.negotiated && iceUfrag.equals(attribute(remote.remoteDescription.description, "ice-ufrag"))) {
            connect();
            remote.post(new Runnable() {
                @Override
                public void run() {
                    remote.connect();
                }
            });
        }
    }

    private void connect() {
        if (iceConnectionState != IceConnectionState.NEW) {
            return;
        }
        // CHECKING and CONNECTED follow at once with no packet exchanged, whereas the library
        // reaches CONNECTED only after its connectivity checks succeed and can report FAILED.
        iceConnectionState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        iceConnectionState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    // ------------------------------------------------------------------ SDP

    /**
     * One media section.
     */
    private static class Section {
        final String kind;
        String mid;
        final List<String[]> codecs = new ArrayList<>();
        String direction = "sendrecv";
        String trackId;

        Section(String kind, String mid) {
            this.kind = kind;
            this.mid = mid;
        }
    }

    private String write(List<Section> sections, String setup) {
        StringBuilder sdp = new StringBuilder();
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        for (Section section : sections) {
            bundle.append(' ').append(section.mid);
        }
        MediaStream stream = firstLocalStream();
        String label = stream == null ? "default" : stream.label();
        sdp.append("v=0").append(CRLF)
                .append("o=- ").append(sessionId).append(" 2 IN IP4 ").append(host).append(CRLF)
                .append("s=-").append(CRLF)
                .append("t=0 0").append(CRLF)
                .append(bundle).append(CRLF)
                .append("a=msid-semantic: WMS ").append(label).append(CRLF);
        for (Section section : sections) {
            boolean rejected = section.codecs.isEmpty();
            sdp.append("m=").append(section.kind).append(' ').append(rejected ? 0 : 9).append(' ').append(PROTO);
            for (String[] codec : rejected ? Arrays.asList(new String[][]{{"0"}}) : section.codecs) {
                sdp.append(' ').append(codec[0]);
            }
            sdp.append(CRLF)
                    .append("c=IN IP4 ").append(host).append(CRLF)
                    .append("a=rtcp:9 IN IP4 ").append(host).append(CRLF)
                    .append("a=ice-ufrag:").append(iceUfrag).append(CRLF)
                    .append("a=ice-pwd:").append(icePwd).append(CRLF)
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append(CRLF)
                    .append("a=setup:").append(setup).append(CRLF)
                    .append("a=mid:").append(section.mid).append(CRLF)
                    .append("a=").append(section.direction).append(CRLF)
                    .append("a=rtcp-mux").append(CRLF);
            for (String[] codec : section.codecs) {
                sdp.append("a=rtpmap:").append(codec[0]).append(' ').append(codec[1]).append(CRLF);
            }
            MediaStreamTrack track = localTrack(section.kind);
            if (track != null && section.direction.startsWith("send")) {
                int ssrc = RANDOM.nextInt(Integer.MAX_VALUE);
                sdp.append("a=ssrc:").append(ssrc).append(" cname:").append(iceUfrag).append(CRLF)
                        .append("a=ssrc:").append(ssrc).append(" msid:").append(label).append(' ').append(track.id()).append(CRLF);
            }
        }
        return sdp.toString();
    }

    private static List<Section> parse(String sdp) {
        List<Section> sections = new ArrayList<>();
        Section current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String kind = line.substring(2).split(" ")[0];
                current = new Section(kind, String.valueOf(sections.size()));
                sections.add(current);
            } else if (current != null) {
                if (line.startsWith("a=mid:")) {
                    current.mid = line.substring(6);
                } else if (line.startsWith("a=rtpmap:")) {
                    String[] parts = line.substring(9).split(" ", 2);
                    current.codecs.add(parts);
                } else if (Arrays.asList("a=sendrecv", "a=sendonly", "a=recvonly", "a=inactive").contains(line)) {
                    current.direction = line.substring(2);
                } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                    String[] msid = line.substring(line.indexOf(" msid:") + 6).split(" ");
                    if (msid.length > 1) {
                        current.trackId = msid[1];
                    }
                }
            }
        }
        return sections;
    }

    private static String attribute(String sdp, String name) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=" + name + ":")) {
                return line.substring(name.length() + 3).trim();
            }
        }
        return "";
    }

    private static boolean supports(String kind, String codec) {
        for (String[] known : kind.equals("audio") ? AUDIO_CODECS : VIDEO_CODECS) {
            if (known[1].split("/")[0].equalsIgnoreCase(codec.split("/")[0])) {
                return true;
            }
        }
        return false;
    }

    private static String direction(boolean send, boolean receive) {
        return send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
    }

    private MediaStream firstLocalStream() {
        synchronized (localStreams) {
            return localStreams.isEmpty() ? null : localStreams.get(0);
        }
    }

    private List<MediaStreamTrack> localTracks() {
        List<MediaStreamTrack> tracks = new ArrayList<>();
        synchronized (localStreams) {
            for (MediaStream stream : localStreams) {
                tracks.addAll(stream.audioTracks);
                tracks.addAll(stream.videoTracks);
            }
        }
        return tracks;
    }

    private MediaStreamTrack localTrack(String kind) {
        for (MediaStreamTrack track : localTracks()) {
            if ((track instanceof VideoTrack) == kind.equals("video")) {
                return track;
            }
        }
        return null;
    }

    private static String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return token.toString();
    }

    /**
     * The SHA-256 fingerprint, in SDP form, of this connection's (random) DTLS identity.
     */
    private static String fingerprint() {
        // Random bytes are hashed rather than a certificate, so no DTLS handshake can match this
        // fingerprint, whereas the library hashes the DTLS certificate of the connection.
        byte[] identity = new byte[64];
        RANDOM.nextBytes(identity);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(identity);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
