/*
 * Holds a stream received from the remote side, set and cleared from outside, and reattaches the
 * remembered renderer whenever a new stream is set. removeStream clears it only when the given
 * stream equals the held one, so removing an older stream leaves a newer one in place.
 */
package com.syteza.callengine.mediastream;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningExecutorService;
import org.apache.commons.lang3.ObjectUtils;

import org.webrtc.MediaStream;

public class RemoteWebRtcMediaStream extends AbstractWebRtcMediaStream implements RemoteMediaStream {

    @Override
    public Optional<MediaStream> getStream() {
        return stream;
    }

    private Optional<MediaStream> stream = Optional.absent();

    public RemoteWebRtcMediaStream(ListeningExecutorService backgroundExecutor) {
        super(backgroundExecutor);
    }

    @Override
    public void setStream(MediaStream stream, boolean videoOn) {
        this.stream = Optional.of(stream);
        if (existingRenderer.isPresent())
            addVideoRenderer(existingRenderer.get());
        setVideoOn(videoOn);
    }

    @Override
    public void removeStream(MediaStream stream) {
        if (this.stream.isPresent() && ObjectUtils.equals(this.stream.get(), stream))
            this.stream = Optional.absent();
    }

    @Override
    public void close() {
        if (existingRenderer.isPresent())
            removeVideoRenderer(existingRenderer.get());
        stream = Optional.absent();
    }
}
