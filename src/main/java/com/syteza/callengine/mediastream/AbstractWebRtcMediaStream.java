/*
 * Wraps an optional WebRTC media stream and exposes mute and video switches plus one attached
 * video renderer. Subclasses supply the stream through getStream, and every track lookup reads it
 * again and uses only the first audio or video track, so the switches do nothing while no stream
 * or track exists. Renderer attach and detach run later on the background executor, each wrapped
 * so it passes through the one monitor shared by all tasks of an instance. The remembered
 * renderer, by contrast, is updated at once on the calling thread.
 */
package com.syteza.callengine.mediastream;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peer_connection.PeerConnectionClientImpl;
import com.syteza.callengine.utils.Monitor;
import org.apache.commons.lang3.ObjectUtils;

import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

public abstract class AbstractWebRtcMediaStream implements WebRtcMediaStream {
    static {
        // Runs once when the class is initialized, before any subclass can build tracks.
        PeerConnectionClientImpl.loadWebrtc();
    }

    public static final String AUDIO_TRACK_ID = "ARDAMSa0";
    public static final String MEDIA_STREAM_ID = "ARDAMS";
    public static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private final Monitor videoTrackMonitor = Monitor.create();
    private final ListeningExecutorService backgroundExecutor;

    @Override public boolean isVoiceOn() {
        Optional<AudioTrack> audioTrack = getAudioTrack();
        // With no audio track, voice counts as on; isVideoOn, by contrast, counts a missing video
        // track as off.
        return !audioTrack.isPresent() || audioTrack.get().enabled();
    }

    @Override
    public void setVoiceOn(boolean value) {
        for (AudioTrack audioTrack : getAudioTrack().asSet()) {
            audioTrack.setEnabled(value);
        }
    }

    @Override public boolean isVideoOn() {
        Optional<VideoTrack> videoTrack = getVideoTrack();
        return videoTrack.isPresent() && videoTrack.get().enabled();
    }

    @Override
    public void setVideoOn(boolean value) {
        for (VideoTrack videoTrack : getVideoTrack().asSet()) {
            videoTrack.setEnabled(value);
        }
    }

    protected Optional<AudioTrack> getAudioTrack() {
        Optional<MediaStream> mediaStream = getStream();
        if (mediaStream.isPresent()) {
            List<AudioTrack> audioTracks = mediaStream.get().audioTracks;
            if (audioTracks != null && !audioTracks.isEmpty()) {
                // Only the first track is used, so any further audio tracks are never switched.
                return Optional.of(audioTracks.get(0));
            }
        }
        return Optional.absent();
    }

    protected Optional<VideoTrack> getVideoTrack() {
        Optional<MediaStream> mediaStream = getStream();
        if (mediaStream.isPresent()) {
            List<VideoTrack> videoTracks = mediaStream.get().videoTracks;
            if (videoTracks != null && !videoTracks.isEmpty()) {
                return Optional.of(videoTracks.get(0));
            }
        }
        return Optional.absent();
    }

    /**
     * The last renderer passed to addVideoRenderer, kept even when no video track exists so
     * subclasses can attach it again once a stream arrives.
     */
    protected Optional<VideoRenderer> existingRenderer = Optional.absent();

    protected AbstractWebRtcMediaStream(ListeningExecutorService backgroundExecutor) {
        this.backgroundExecutor = backgroundExecutor;
    }

    public void addVideoRenderer(final VideoRenderer videoRenderer) {
        Optional<VideoTrack> videoTrack = getVideoTrack();
        if (videoTrack.isPresent()) {
            backgroundExecutor.execute(new SynchronizedTask(new AddRenderer(videoTrack.get(), videoRenderer)));
        }
        // Recorded whether or not a task was queued, so the renderer is remembered until a stream
        // with video is available.
        existingRenderer = Optional.of(videoRenderer);
    }

    public void removeVideoRenderer(VideoRenderer videoRenderer) {
        // Acts only for the renderer currently recorded; any other renderer is ignored and nothing
        // is queued.
        if (existingRenderer.isPresent() && ObjectUtils.equals(videoRenderer, existingRenderer.get())) {
            Optional<VideoTrack> videoTrack = getVideoTrack();
            if (videoTrack.isPresent()) {
                backgroundExecutor.execute(new SynchronizedTask(new RemoveRenderer(videoTrack.get(), videoRenderer)));
            }
            existingRenderer = Optional.absent();
        }
    }

    /**
     * Routes a task through videoTrackMonitor so that the add and remove tasks of one instance all
     * go through the same monitor when the executor runs them.
     */
    private class SynchronizedTask implements Runnable {
        private final Runnable task;

        public SynchronizedTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            videoTrackMonitor.synchronize(task);
        }
    }

    private static class RemoveRenderer implements Runnable {
        private final VideoTrack videoTrack;
        private final VideoRenderer videoRenderer;

        public RemoveRenderer(VideoTrack videoTrack, VideoRenderer videoRenderer) {
            this.videoTrack = videoTrack;
            this.videoRenderer = videoRenderer;
        }

        @Override
        public void run() {
            this.videoTrack.removeRenderer(videoRenderer);
        }
    }

    private static class AddRenderer implements Runnable {
        private final VideoTrack videoTrack;
        private final VideoRenderer videoRenderer;

        public AddRenderer(VideoTrack videoTrack, VideoRenderer videoRenderer) {
            this.videoTrack = videoTrack;
            this.videoRenderer = videoRenderer;
        }

        @Override
        public void run() {
            this.videoTrack.addRenderer(videoRenderer);
        }
    }
}
