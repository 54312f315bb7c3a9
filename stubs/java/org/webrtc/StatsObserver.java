// Stand-in for the WebRTC library (no JVM build exists): receives the statistics of a peer connection.
package org.webrtc;

/**
 * Receives the reports asked for with {@link PeerConnection#getStats}.
 */
public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
