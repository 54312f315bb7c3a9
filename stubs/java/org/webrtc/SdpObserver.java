// Stand-in for the WebRTC library (no JVM build exists): receives the results of SDP creation and setting.
package org.webrtc;

/**
 * Results of creating and setting session descriptions; called on the peer connection's signalling thread.
 */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
