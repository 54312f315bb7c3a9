/*
 * Guava predicates that match a MediaCall by its call ID or by its opponent's peer ID. CallsImpl
 * uses them to scan its calls.
 */
package com.syteza.callengine.controller;

import com.google.common.base.Predicate;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.peers.Peer;
import com.syteza.transport.utils.Reaction;
import org.apache.commons.lang3.ObjectUtils;

import org.apache.commons.lang3.StringUtils;

public final class CallPredicates {

    /**
     * Not instantiable from outside. Each static factory returns a new predicate object.
     */
    private CallPredicates() {
        Reaction.stub();
    }

    public static Predicate<MediaCall> hasCallID(String callID) {
        return new HasCallID(callID);
    }

    public static Predicate<MediaCall> hasOpponent(Peer opponent) {
        return new HasOpponent(opponent);
    }

    private static class HasOpponent implements Predicate<MediaCall> {

        private final Peer opponent;

        public HasOpponent(Peer opponent) {
            this.opponent = opponent;
        }

        @Override
        public boolean apply(MediaCall call) {
            // ObjectUtils.equals is null-safe, so two null peer IDs count as a match. The call's
            // peer and the opponent themselves must not be null.
            return ObjectUtils.equals(call.getPeer().getId(), opponent.getId());
        }
    }

    private static class HasCallID implements Predicate<MediaCall> {

        private final String callID;

        public HasCallID(String callID) {
            this.callID = callID;
        }

        @Override
        public boolean apply(MediaCall call) {
            // StringUtils.equals is null-safe: a call with a null ID matches only a null callID.
            return StringUtils.equals(call.getCallId(), callID);
        }
    }

}
