// Stand-in for the WebRTC library (no JVM build exists): an audio track; no microphone is read.
package org.webrtc;

/**
 * An audio track.
 */
public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
