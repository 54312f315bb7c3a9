/*
 * Collects ICE candidates while holding and replays them to a subclass on drain. Draining turns
 * holding off for good and passes each pending candidate to processSingleCandidate only while
 * canHandleCandidates still returns true. It then empties the set, so any candidate skipped during
 * a drain is dropped.
 */
package com.syteza.callengine.peer_connection;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.IceCandidate;

abstract class IceCandidateBuffer {

    private static final Logger log = LoggerFactory.getLogger(IceCandidateBuffer.class);

    private boolean holdingCandidates = true;

    protected Set<IceCandidate> pendingCandidates = ImmutableSet.of();

    public boolean isHoldingCandidates() {
        return holdingCandidates;
    }

    public void holdCandidate(IceCandidate iceCandidate) {
        // Builds a new immutable set with the newest candidate first, so a drain replays newest to
        // oldest; an equal candidate already held is kept once.
        pendingCandidates = ImmutableSet.<IceCandidate>builder()
                .add(iceCandidate)
                .addAll(pendingCandidates)
                .build();
    }

    protected void drainPendingCandidates() {
        log.info("drain ice candidates size: " + pendingCandidates.size());
        holdingCandidates = false;
        processPendingCandidates();
        clearPendingCandidates();
    }

    protected void processPendingCandidates() {
        for (IceCandidate iceCandidate : pendingCandidates) {
            if (canHandleCandidates()) {
                processSingleCandidate(iceCandidate);
            }
        }
    }

    protected abstract boolean canHandleCandidates();

    protected abstract void processSingleCandidate(IceCandidate iceCandidate);

    protected void clearPendingCandidates() {
        pendingCandidates = ImmutableSet.of();
    }

}
