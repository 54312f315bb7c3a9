/*
 * Stores calls in an immutable bidirectional map from call ID to call. Every add or remove
 * replaces the whole map, so lists returned earlier don't change. Lookups try the map key first
 * and fall back to scanning the calls with the CallPredicates.
 */
package com.syteza.callengine.controller;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Iterables;
import com.syteza.callengine.call.Call;
import com.syteza.callengine.call.MediaCall;
import com.syteza.callengine.peers.Peer;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CallsImpl implements Calls {

    /**
     * Both keys and values must be unique, since ImmutableBiMap rejects duplicates of either when
     * built.
     */
    private ImmutableBiMap<String, MediaCall> callsMap = ImmutableBiMap.of();

    @Override
    public boolean isEmpty() {
        return callsMap.isEmpty();
    }

    @Override
    public int size() {
        return callsMap.size();
    }

    @Override
    public Optional<MediaCall> findByCallID(String callID) {
        // If the key lookup misses, the scan compares each call's current getCallId. That finds a
        // call whose ID no longer equals the key it was stored under.
        return Optional.fromNullable(callsMap.get(callID))
                .or(fidByActualCallID(callID));

    }

    private Optional<MediaCall> fidByActualCallID(String callID) {
        return Optional.fromNullable(Iterables.getFirst(Iterables.filter(asList(), CallPredicates.hasCallID(callID)), null));
    }

    @Override
    public Optional<MediaCall> findByOpponent(Peer peer) {
        return Optional.fromNullable(Iterables.getFirst(Iterables.filter(asList(), CallPredicates.hasOpponent(peer)), null));
    }

    @Override
    public Optional<String> getIdOf(Call call) {
        return Optional.fromNullable(callsMap.inverse().get(call));
    }

    @Override
    public MediaCall addCall(MediaCall call) {
        // Adding a call whose ID or instance is already present makes build() throw
        // IllegalArgumentException before callsMap is reassigned, so the old map stays.
        callsMap = ImmutableBiMap.<String, MediaCall>builder()
                .putAll(callsMap)
                .put(call.getCallId(), call)
                .build();

        return call;
    }

    @Override
    public void removeCall(String callID) {
        // An unknown ID leaves the map untouched. Otherwise the map is rebuilt from every other
        // entry, keeping their order.
        if (callsMap.containsKey(callID)) {
            ImmutableBiMap.Builder<String, MediaCall> builder = ImmutableBiMap.builder();

            Iterable<Map.Entry<String, MediaCall>> entries = Iterables.filter(callsMap.entrySet(), new Predicate<Map.Entry<String, MediaCall>>() {
                @Override
                public boolean apply(Map.Entry<String, MediaCall> input) {
                    return !StringUtils.equals(callID, input.getKey());
                }
            });

            for (Map.Entry<String, MediaCall> entry : entries) {
                builder.put(entry);
            }

            callsMap = builder.build();
        }
    }

    @Override
    public List<MediaCall> asList() {
        return callsMap.values().asList();
    }

    @Override
    public boolean isBusy(String callId, Peer pier) {
        // Only another call makes this true: a call counts only if it has neither this ID nor this
        // opponent. For example, with call A to peer P and call B to peer Q, isBusy(A's ID, P) is
        // true because of B.
        Predicate<MediaCall> filter = Predicates.not(
                Predicates.or(CallPredicates.hasCallID(callId), CallPredicates.hasOpponent(pier)));

        return !Iterables.isEmpty(Iterables.filter(asList(), filter));
    }
}
