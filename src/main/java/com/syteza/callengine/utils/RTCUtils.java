package com.syteza.callengine.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Identifier and SDP helpers for calls.
 */
public final class RTCUtils {
    /**
     * The video codec placed first in every local description.
     */
    static final String PREFERRED_VIDEO_CODEC = "VP8";

    private static final Pattern RTPMAP = Pattern.compile("^a=rtpmap:(\\d+) ([a-zA-Z0-9-]+)/\\d+.*$");

    private RTCUtils() {
    }

    /**
     * Generates a unique id: the prefix followed by a random UUID, e.g. "call-8b3f…".
     *
     * @param prefix what the id names ("call", "session", "android")
     * @return the id
     */
    public static String generateID(String prefix) {
        return prefix + "-" + UUID.randomUUID();
    }

    /**
     * Moves the payload types of {@link #PREFERRED_VIDEO_CODEC} to the front of the video media line, so the peer
     * picks that codec. The description is returned unchanged when it has no video line or no such codec.
     *
     * @param sdp a session description
     * @return the description with the preferred codec first
     */
    public static String preferCodec(String sdp) {
        String[] lines = sdp.split("\r\n", -1);
        int mLine = -1;
        List<String> preferred = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("m=")) {
                if (mLine >= 0) {
                    break;
                }
                if (lines[i].startsWith("m=video ")) {
                    mLine = i;
                }
                continue;
            }
            Matcher matcher = RTPMAP.matcher(lines[i]);
            if (mLine >= 0 && matcher.matches() && PREFERRED_VIDEO_CODEC.equalsIgnoreCase(matcher.group(2))) {
                preferred.add(matcher.group(1));
            }
        }
        if (mLine < 0 || preferred.isEmpty()) {
            return sdp;
        }
        // m=video <port> <proto> <payload types...>
        String[] parts = lines[mLine].split(" ");
        if (parts.length <= 3) {
            return sdp;
        }
        StringBuilder line = new StringBuilder(parts[0]).append(' ').append(parts[1]).append(' ').append(parts[2]);
        for (String type : preferred) {
            line.append(' ').append(type);
        }
        for (int i = 3; i < parts.length; i++) {
            if (!preferred.contains(parts[i])) {
                line.append(' ').append(parts[i]);
            }
        }
        lines[mLine] = line.toString();
        return String.join("\r\n", lines);
    }
}
