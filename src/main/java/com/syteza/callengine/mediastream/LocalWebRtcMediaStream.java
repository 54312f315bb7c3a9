/*
 * Builds the local call stream from a peer connection factory and calling parameters: one audio
 * track always, and a camera video track when local video is requested and a camera can be opened.
 * Turning video on or off both toggles the track and starts or stops camera capture, using the
 * width, height and frame rate read from the mandatory video constraints. The stopped flag keeps
 * start and stop from repeating. closeVideoSource disposes the source and capturer, after which
 * capture can no longer be started.
 */
package com.syteza.callengine.mediastream;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.call.CallingParameters;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import timber.log.Timber;

public class LocalWebRtcMediaStream extends AbstractWebRtcMediaStream implements LocalMediaStream {

    private static final Logger log = LoggerFactory.getLogger(LocalWebRtcMediaStream.class);

    @Override
    public Optional<MediaStream> getStream() {
        return stream;
    }

    private Optional<MediaStream> stream = Optional.absent();
    private Optional<CameraVideoCapturer> videoCapturer = Optional.absent();
    private Optional<VideoSource> videoSource = Optional.absent();
    private int height;
    private int width;
    private int fps;
    /**
     * Set while capture is not running, including before it first starts. startVideoSource starts
     * only from this state, and stopVideoSource stops only once.
     */
    private boolean stopped = true;
    private boolean frontCameraPreferred;

    public boolean isFrontCameraPreferred() {
        return frontCameraPreferred;
    }

    /**
     * Constraints are parsed after the stream is built, so width, height and fps stay 0 until
     * then. They are used only when capture starts.
     */
    public LocalWebRtcMediaStream(PeerConnectionFactory pcf, CallingParameters cp, ListeningExecutorService backgroundExecutor) {
        super(backgroundExecutor);
        frontCameraPreferred = cp.isFrontCameraChosen();
        stream = Optional.of(createMediastream(pcf, cp));
        parseVideoConstraints(cp);
        log.info("local media stream: video: " + cp.isLocalVideoOn() + ", voice: " + cp.isLocalVoiceOn());
        // Applied after the constraints are parsed, so setVideoOn(true) here starts capture at the
        // configured size and rate; with no capturer only the track state changes.
        setVoiceOn(cp.isLocalVoiceOn());
        setVideoOn(cp.isLocalVideoOn());
    }

    private void parseVideoConstraints(CallingParameters cp) {
        MediaConstraints vc = cp.getVideoConstraints();
        List<MediaConstraints.KeyValuePair> tmp = vc.mandatory;
        // A missing key leaves its field at 0, a repeated key keeps its last value, and a
        // non-numeric value throws NumberFormatException out of the constructor. Example: maxWidth
        // "640", maxHeight "480" and maxFrameRate "30" later give startCapture(640, 480, 30).
        for (MediaConstraints.KeyValuePair keyValuePairTmp : tmp) {
            if (StringUtils.equals(keyValuePairTmp.getKey(), "maxWidth"))
                this.width = Integer.parseInt(keyValuePairTmp.getValue());
            if (StringUtils.equals(keyValuePairTmp.getKey(), "maxHeight"))
                this.height = Integer.parseInt(keyValuePairTmp.getValue());
            if (StringUtils.equals(keyValuePairTmp.getKey(), "maxFrameRate"))
                this.fps = Integer.parseInt(keyValuePairTmp.getValue());
        }
    }

    private MediaStream createMediastream(PeerConnectionFactory pcf, CallingParameters cp) {
        MediaStream lms = pcf.createLocalMediaStream(MEDIA_STREAM_ID);
        lms.addTrack(pcf.createAudioTrack(AUDIO_TRACK_ID, pcf.createAudioSource(cp.getAudioConstraints())));
        // When local video is off at start, no capturer or video track is ever created, so later
        // setVideoOn(true) calls change nothing.
        if (cp.isLocalVideoOn()) {
            startVideo(pcf, lms, cp);
        }
        return lms;
    }

    private void startVideo(PeerConnectionFactory peerConnectionFactory, MediaStream mediaStream, CallingParameters callingParameters) {
        CameraEnumerator enumerator = new Camera1Enumerator(true /* captureToTexture */);

        Set<String> deviceNames = ImmutableSet.copyOf(enumerator.getDeviceNames());

        // With no camera the stream stays audio only and videoCapturer stays absent.
        if (deviceNames.isEmpty()) {
            log.warn("No camera on device. Switch to audio only call.");
        } else {
            log.info("Detected cameras: " + deviceNames);

            // createCapturer returns null when no device yields a capturer, which leaves
            // videoCapturer absent and adds no video track.
            videoCapturer = Optional.fromNullable(createCapturer(enumerator));

            if (videoCapturer.isPresent()) {
                mediaStream.addTrack(createVideoTrack(peerConnectionFactory, videoCapturer.get(), callingParameters));
            }
        }
    }

    private CameraVideoCapturer createCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        CameraVideoCapturer videoCapturer;
        log.debug("Looking for front facing cameras.");
        // Front-facing cameras are tried first and a second pass tries the rest; the first
        // non-null capturer wins, created with no events handler.
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                log.debug("Creating front facing camera capturer.");
                videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        log.debug("Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                log.debug("Creating other camera capturer.");
                videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    @Override
    public void close() {
        // Disables the track and stops capture before the stream is dropped; the video source and
        // capturer remain until closeVideoSource is called.
        setVideoOn(false);
        if (existingRenderer.isPresent())
            removeVideoRenderer(existingRenderer.get());
        stream = Optional.absent();
    }

    @Override
    public void closeVideoSource() {
        // The source is disposed before the capturer, and clearing both fields makes later start,
        // stop and switch calls do nothing.
        if (videoSource.isPresent()) {
            videoSource.get().dispose();
            videoSource = Optional.absent();
        }
        if (videoCapturer.isPresent()) {
            videoCapturer.get().dispose();
            videoCapturer = Optional.absent();
        }
    }

    @Override
    public void setVideoOn(boolean value) {
        // The track state changes first, then capture is started or stopped to match it.
        super.setVideoOn(value);
        if (value) {
            startVideoSource();
        } else {
            stopVideoSource();
        }
    }

    private void stopVideoSource() {
        if (videoCapturer.isPresent() && !stopped) {
            log.info("Stop video source.");
            try {
                // If interrupted, the error is logged and capture is still marked stopped, so a
                // later start calls startCapture again.
                videoCapturer.get().stopCapture();
            } catch (InterruptedException e) {
                Timber.wtf(e, "error occured while stop capturing video ");
            }
            stopped = true;
        }
    }

    private void startVideoSource() {
        if (videoCapturer.isPresent() && stopped) {
            log.info("Restart video source.");
            videoCapturer.get().startCapture(width, height, fps);
            stopped = false;
        }
    }

    @Override
    public void switchCamera() {
        // Ignored while video is off. switchCamera gets no result handler, so the preference flag
        // flips as soon as the request is made.
        if (videoCapturer.isPresent() && isVideoOn()) {
            frontCameraPreferred = !frontCameraPreferred;
            videoCapturer.get().switchCamera(null);
        }
    }

    private VideoTrack createVideoTrack(PeerConnectionFactory peerConnectionFactory, VideoCapturer videoCapturer, CallingParameters callingParameters) {
        // Stores the source in videoSource as a side effect, so closeVideoSource can dispose of it
        // later.
        videoSource = Optional.of(peerConnectionFactory.createVideoSource(videoCapturer));
        VideoTrack videoTrack = peerConnectionFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource.get());
        // Starts in the requested state; the constructor's setVideoOn call then sets the same
        // value again and starts capture.
        videoTrack.setEnabled(callingParameters.isLocalVideoOn());
        return videoTrack;
    }
}
