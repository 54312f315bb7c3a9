/*
 * Runs the signaling side of one call. It holds at most one InternalSession (call ID, session ID,
 * local and remote Peer) and turns each send request into a protocol message for that session.
 * Each message is serialized to JSON and written to the Connection on the injected executor. A
 * session is created by createOutgoingSession or createIncomingSession and cleared by
 * sendTerminate or closeByRemote, and the send methods send nothing while it is absent. The first
 * sendOffer starts a SessionInitiateResender instead of sending; later sendOffer calls, including
 * the timer's own, send a SessionInitiate until the timer is cancelled.
 */
package com.syteza.callengine.session;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.MediaMode;
import com.syteza.callengine.protocol.signaling.RtcCandidate;
import com.syteza.callengine.protocol.signaling.SessionAccept;
import com.syteza.callengine.protocol.signaling.SessionInitiate;
import com.syteza.callengine.protocol.signaling.SessionTerminate;
import com.syteza.callengine.protocol.signaling.TransportInfo;
import com.syteza.callengine.timing.CyclicTimer;
import com.syteza.callengine.transport.Connection;
import com.syteza.transport.utils.Reaction;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.callengine.utils.Monitor;
import com.syteza.callengine.utils.dagger.SingleCallComponent;

import java.util.TimerTask;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Session changes and message building run under sessionMonitor, while the resender Optional is
 * guarded by this object's lock; sendOffer holds the monitor when it takes that lock.
 */
public class SignalingSession implements Session {
    private static final Logger log = LoggerFactory.getLogger(SignalingSession.class);
    /**
     * Period handed to the resender's start; resending goes on until stopSessionInitiateResender
     * cancels the timer.
     */
    public static final int SESSION_INITIATE_RESEND_INTERVAL = 10000;

    /**
     * Set by injection in the constructor and copied into each new InternalSession as its self
     * peer.
     */
    protected Peer self;

    protected Connection connection;

    /**
     * Runs each send off the caller's thread, so a send method returns before the message is
     * written.
     */
    protected ListeningExecutorService executor;

    /**
     * Lets getSessionID map a present session to its session ID, while an absent one stays absent.
     */
    private static final Function<InternalSession, String> GET_SESSION_ID = new Function<InternalSession, String>() {
        @Override
        public String apply(InternalSession input) {
            return input.getSid();
        }
    };

    private final String callId;

    /**
     * The session is absent before createOutgoingSession or createIncomingSession runs, and absent
     * again after sendTerminate or closeByRemote. It is written only inside sessionMonitor.
     */
    private volatile Optional<InternalSession> internalSession = Optional.absent();
    /**
     * Message construction reads the session inside this monitor, so each message uses the session
     * as it stood at that moment.
     */
    private final Monitor sessionMonitor = Monitor.create();

    /**
     * Its presence is what makes sendOffer send directly rather than start a new timer.
     */
    private Optional<SessionInitiateResender> sessionInitiateResendScheduler = Optional.absent();

    protected Monitor getSessionMonitor() {
        return sessionMonitor;
    }

    /**
     * component.inject fills self, connection and executor, so no send method can work before the
     * constructor returns.
     */
    public SignalingSession(String callId, SingleCallComponent component) {
        this.callId = callId;
        component.inject(this);
    }

    /**
     * The asSet loops in the callers still send nothing when the session is absent.
     */
    private void validateSessionPresence() {
        if (!internalSession.isPresent()) Reaction.stub("Session is not created yet");
    }

    private void validateSessionAbsence() {
        if (internalSession.isPresent()) Reaction.stub("Session is already created");
    }

    /**
     * Both directions build the same InternalSession; the monitor keeps the absence check and the
     * assignment together with respect to other session changes.
     */
    private void createNewSession(final Peer peer, final String sessionID) {
        sessionMonitor.synchronize(new Runnable() {
            public void run() {
                validateSessionAbsence();
                internalSession = Optional.of(new InternalSession(callId,
                        sessionID,
                        self,
                        peer));
            }
        });
    }

    @Override
    public Optional<String> getSessionID() {
        // Reads the volatile field without the monitor, so it may return the ID of a session that
        // is being cleared at that moment.
        return internalSession.transform(GET_SESSION_ID);
    }

    @Override
    public void createOutgoingSession(Peer peer, String sessionID) {
        createNewSession(peer, sessionID);
    }

    @Override
    public void createIncomingSession(Peer peer, String sessionID) {
        createNewSession(peer, sessionID);
    }

    @Override
    public void sendOffer(final String sdp, final boolean videoEnabled) {
        sessionMonitor.synchronize(new Runnable() {
            @Override
            public void run() {
                validateSessionPresence();
                for (InternalSession session : internalSession.asSet()) {
                    // The timer replays the sdp and video flag captured by the first call, so the
                    // resent offer stays identical even if a later direct call passes different
                    // values.
                    if (sessionInitiateResendScheduler.isPresent()) {
                        sendMessage(new SessionInitiate(
                                session.getCid(),
                                session.getSid(),
                                session.getSelf(),
                                session.getPeer(),
                                MediaMode.fromFlag(videoEnabled),
                                true,
                                sdp));
                    } else {
                        // Sends nothing now; the SessionInitiate comes from the timer's calls back
                        // into this method.
                        startSessionInitiateResender(sdp, videoEnabled);
                    }
                }
            }
        });
    }

    @Override
    public void sendAnswer(final String sdp, final boolean videoEnabled) {
        sessionMonitor.synchronize(new Runnable() {
            @Override
            public void run() {
                validateSessionPresence();
                for (InternalSession session : internalSession.asSet()) {
                    // Sent once, with no resend; MediaMode.fromFlag turns the video flag into the
                    // mode.
                    sendMessage(new SessionAccept(
                            session.getCid(),
                            session.getSid(),
                            session.getSelf(),
                            session.getPeer(),
                            MediaMode.fromFlag(videoEnabled),
                            true,
                            sdp));

                }
            }
        });
    }

    @Override
    public void sendIceCandidate(final RtcCandidate candidate) {
        sessionMonitor.synchronize(new Runnable() {
            @Override
            public void run() {
                validateSessionPresence();
                for (InternalSession session : internalSession.asSet()) {
                    sendMessage(new TransportInfo(
                            session.getCid(),
                            session.getSid(),
                            session.getSelf(),
                            session.getPeer(),
                            candidate));

                }
            }
        });
    }

    /**
     * Video is mapped by a direct enabled/disabled choice, while audio goes in as a plain boolean.
     */
    @Override
    public void sendContentModify(final boolean videoEnabled, final boolean audioEnabled) {
        sessionMonitor.synchronize(new Runnable() {
            @Override
            public void run() {
                validateSessionPresence();
                for (InternalSession session : internalSession.asSet()) {
                    sendMessage(new ContentModify(
                            session.getCid(),
                            session.getSid(),
                            session.getSelf(),
                            session.getPeer(),
                            videoEnabled ? MediaMode.enabled : MediaMode.disabled,
                            audioEnabled));

                }
            }
        });
    }

    /**
     * Does not validate presence: with no session it only stops the resender and sends nothing.
     */
    @Override
    public void sendTerminate(final DropReason reason) {
        sessionMonitor.synchronize(new Runnable() {
            @Override
            public void run() {
                // Cancelling first keeps the timer from queueing another SessionInitiate for a
                // session that is ending.
                stopSessionInitiateResender();
                for (InternalSession session : internalSession.asSet()) {
                    sendMessage(new SessionTerminate(
                            session.getCid(),
                            session.getSid(),
                            session.getSelf(),
                            session.getPeer(),
                            reason));

                }
                // Cleared after the terminate message is built; that message already holds the
                // session's IDs and peers.
                internalSession = Optional.absent();
            }
        });
    }

    /**
     * Unlike sendTerminate, it sends no message and only drops local state.
     */
    @Override
    public void closeByRemote() {
        sessionMonitor.synchronize(new Runnable() {
            @Override
            public void run() {
                log.debug("session closed due to remote termination");
                stopSessionInitiateResender();
                internalSession = Optional.absent();
            }
        });
    }

    /**
     * Fire-and-forget: the caller gets no result, and the order on the wire follows the order in
     * which the executor runs tasks.
     */
    private void sendMessage(final Message message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String messageString = JsonProcessor.serialize(message);
                    connection.sendMessage(messageString);
                } catch (JsonProcessingException e) {
                    // A message that fails to serialize is logged and dropped; it is neither
                    // retried nor reported to the caller.
                    Timber.wtf(e, "failed to send message %s", message.getClass().getSimpleName());
                }
            }
        });
    }

    private class SessionInitiateResender extends CyclicTimer {
        public SessionInitiateResender(final String sdp, final boolean videoEnabled) {
            super(new TimerTask() {
                @Override
                public void run() {
                    sendOffer(sdp, videoEnabled);
                }
            });
        }
    }

    /**
     * A second start while one is running only logs a warning, so at most one timer is stored at a
     * time.
     */
    private synchronized void startSessionInitiateResender(final String sdp, final boolean videoEnabled) {
        if (sessionInitiateResendScheduler.isPresent()) {
            log.warn("session initiateResender is already started");
            return;
        }
        SessionInitiateResender sessionInitiateResender = new SessionInitiateResender(sdp, videoEnabled);
        // Stored before start, so the first tick's sendOffer finds the scheduler present and sends
        // instead of starting another timer.
        sessionInitiateResendScheduler = Optional.of(sessionInitiateResender);
        sessionInitiateResender.start(SESSION_INITIATE_RESEND_INTERVAL);
    }

    /**
     * Does nothing when no resender is running, so both terminate paths may call it
     * unconditionally.
     */
    synchronized public void stopSessionInitiateResender() {
        if (sessionInitiateResendScheduler.isPresent()) {
            sessionInitiateResendScheduler.get().cancel();
            sessionInitiateResendScheduler = Optional.absent();
        }
    }

    @Data
    private static class InternalSession {
        private final String cid; //callID
        private final String sid; //sessionID
        private final Peer self;
        private final Peer peer;

    }
}
