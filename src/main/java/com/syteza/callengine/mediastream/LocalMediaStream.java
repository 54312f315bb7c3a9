/*
 * A media stream that can also switch camera and release its video source.
 */
package com.syteza.callengine.mediastream;

public interface LocalMediaStream extends WebRtcMediaStream {

    void switchCamera();

    void closeVideoSource();
}
