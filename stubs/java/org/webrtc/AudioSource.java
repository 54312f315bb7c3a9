// Stand-in for the WebRTC library (no JVM build exists): the microphone source; a JVM has no microphone.
package org.webrtc;

/**
 * The source of an audio track.
 */
public class AudioSource {
    AudioSource() {
    }
}
