/*
 * A media stream whose underlying WebRTC stream is supplied and removed from outside.
 */
package com.syteza.callengine.mediastream;

import org.webrtc.MediaStream;

public interface RemoteMediaStream extends WebRtcMediaStream {

    void setStream(MediaStream stream, boolean videoOn);

    void removeStream(MediaStream mediaStream);
}
