package com.syteza.callengine.timing;

import com.syteza.callengine.call.Call;
import com.syteza.callengine.protocol.signaling.DropReason;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Times a call: drops it when it isn't established in time, re-establishes it when a lost connection doesn't come
 * back in time, and measures how long it has been established. Starting a timer that is already running keeps
 * its first deadline.
 */
public class CallTimeManager {
    private static final Logger log = LoggerFactory.getLogger(CallTimeManager.class);

    /**
     * How long a call may take from its first connecting state to established, ringing included.
     */
    static final long CALL_ESTABLISHMENT_TIMEOUT = TimeUnit.SECONDS.toMillis(60);

    /**
     * How long a lost connection may take to come back before the call builds a new session.
     */
    static final long CALL_RECONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(10);

    private OneShotTimer establishmentTimer;
    private OneShotTimer reconnectTimer;
    private long durationStart;
    private long durationStop;

    /**
     * Drops the call with {@link DropReason#timeout} unless {@link #stopCallEstablishmentTimer()} comes first.
     */
    public synchronized void startCallEstablishmentTimer(final Call call) {
        if (establishmentTimer == null) {
            establishmentTimer = new OneShotTimer(new TimerTask() {
                @Override
                public void run() {
                    log.warn("call {} was not established in time", call.getCallId());
                    call.drop(DropReason.timeout);
                }
            });
            establishmentTimer.start(CALL_ESTABLISHMENT_TIMEOUT);
        }
    }

    public synchronized void stopCallEstablishmentTimer() {
        if (establishmentTimer != null) {
            establishmentTimer.cancel();
            establishmentTimer = null;
        }
    }

    /**
     * Makes the call build a new session ({@link Call#reconnect()}) unless {@link #stopCallReconnectTimer()} comes
     * first.
     */
    public synchronized void startCallReconnectTimer(final Call call) {
        if (reconnectTimer == null) {
            reconnectTimer = new OneShotTimer(new TimerTask() {
                @Override
                public void run() {
                    log.warn("call {} did not reconnect in time, renewing its session", call.getCallId());
                    synchronized (CallTimeManager.this) {
                        reconnectTimer = null;
                    }
                    call.reconnect();
                }
            });
            reconnectTimer.start(CALL_RECONNECT_TIMEOUT);
        }
    }

    public synchronized void stopCallReconnectTimer() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    /**
     * Starts measuring the call duration; a call that comes back after reconnecting keeps its first start.
     */
    public synchronized void startCallDurationTimer(Call call) {
        if (durationStart == 0) {
            durationStart = System.currentTimeMillis();
        }
    }

    public synchronized void stopCallDurationTimer() {
        if (durationStart != 0 && durationStop == 0) {
            durationStop = System.currentTimeMillis();
        }
    }

    /**
     * @return how long the call has been (or was) established, in milliseconds; 0 before it is
     */
    public synchronized long getTime() {
        if (durationStart == 0) {
            return 0;
        }
        return (durationStop == 0 ? System.currentTimeMillis() : durationStop) - durationStart;
    }
}
