/*
 * Keeps the current call participants keyed by peer. Each roster update drops peers missing from
 * it, merges data into entries already known, and resolves newcomers through the contacts manager
 * when one exists. updateParticipants starts that merge and notifies observers once any lookup
 * finishes; a failure is only logged. Writers replace the map as a whole with an immutable copy
 * under the object lock, and the field is volatile, so readers get a complete snapshot. latestList
 * holds the latest roster so that a late lookup adds only peers still present.
 */
package com.syteza.wtalk.ui.conference;

import com.google.api.client.util.Lists;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class Participants extends AbstractObservable<Participants> {

    private static final Logger log = LoggerFactory.getLogger(Participants.class);

    private volatile ImmutableMap<Peer, Participant> participantsMap = ImmutableMap.of();
    /**
     * The list of the latest update, so that a lookup finishing late adds only who is still in.
     */
    private ImmutableList<Participant> latestList = ImmutableList.of();

    /**
     * Copies the values and sorts them by Participant's natural ordering, so each call returns a
     * new, ordered immutable list.
     */
    public List<Participant> asList() {
        List<Participant> sortedList = Lists.newArrayList(participantsMap.values());
        Collections.sort(sortedList);
        return ImmutableList.copyOf(sortedList);
    }

    /**
     * The contacts manager may be null; the empty Optional then makes newcomers get added exactly
     * as received.
     */
    private Optional<SytezaContactsManager> getSytezaContacts() {
        return Optional.fromNullable(WTalkApplication.getWTalkContext().getSytezaContactsManager());
    }

    /**
     * Observers are told only when the future succeeds. Removals and in-place merges have already
     * happened before this future exists, so a failed lookup leaves them applied without any
     * notification.
     */
    public void updateParticipants(final Iterable<Participant> participantList) {
        ListenableFuture<? extends List<Participant>> future = mergeParticipants(participantList);
        FutureCallback<List<Participant>> callback = new FutureCallback<List<Participant>>() {
            @Override
            public void onSuccess(List<Participant> result) {
                notifyObservers();
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to update participants info ");
            }
        };
        Futures.addCallback(future, callback);
    }

    /**
     * Example: the map holds A and B and the update is [B, C]. A is removed, B's entry absorbs the
     * new data in place, and C goes to the lookup. latestList is set first so that a lookup
     * finishing later filters against this roster.
     */
    private synchronized ListenableFuture<? extends List<Participant>> mergeParticipants(final Iterable<Participant> participantList) {
        latestList = ImmutableList.copyOf(participantList);
        // NotInList compares with equals and scans the whole roster for each current participant.
        Iterable<Participant> deletedParticipants = Iterables.filter(asList(), new NotInList(participantList));
        removeParticipants(deletedParticipants);
        List<Participant> missedParticipants = new ArrayList<>();
        for (Participant participant : participantList) {
            Peer peerId = participant.getID();
            if (participantsMap.containsKey(peerId)) {
                Participant participantInfo = participantsMap.get(peerId);
                // mergeUpdate changes the stored object itself, so the map is not rebuilt for
                // known peers.
                participantInfo.mergeUpdate(participant);
            } else {
                missedParticipants.add(participant);
            }
        }
        // When there are no newcomers, the future is already complete and holds the map's values
        // unsorted, unlike the asList results returned after a lookup.
        return missedParticipants.isEmpty()
                ? Futures.immediateFuture(ImmutableList.copyOf(participantsMap.values()))
                : defineMissedParticipants(missedParticipants);
    }

    /**
     * Shared stateless converter from participants to a map keyed by getID.
     */
    private static final Function<Iterable<Participant>, Map<Peer, Participant>> TO_MAP = new ToMap();

    private synchronized void addParticipants(Iterable<Participant> newParticipantsList) {
        // The set drops duplicates by equals, which compares IDs. Newcomers that a later update
        // left out are skipped.
        Iterable<Participant> freshParticipants = Iterables.filter(newParticipantsList, new Predicate<Participant>() {
            @Override
            public boolean apply(Participant input) {
                return latestList.contains(input);
            }
        });
        Iterable<Participant> rawData = ImmutableSet.copyOf(Iterables.concat(asList(), freshParticipants));
        // The set leaves one entry per participant, so the map builder gets no repeated keys,
        // which it would reject.
        participantsMap = ImmutableMap.copyOf(TO_MAP.apply(rawData));
    }

    private synchronized void removeParticipants(final Iterable<Participant> deletedParticipants) {
        // The result is rebuilt from a snapshot minus every participant equal to one in
        // deletedParticipants.
        Iterable<Participant> rawData = Iterables.filter(asList(), new NotInList(deletedParticipants));
        participantsMap = ImmutableMap.copyOf(TO_MAP.apply(rawData));
    }

    private ListenableFuture<? extends List<Participant>> defineMissedParticipants(List<Participant> missedParticipants) {
        ListenableFuture<? extends List<Participant>> future;
        Optional<SytezaContactsManager> sytezaContacts = getSytezaContacts();
        if (sytezaContacts.isPresent()) {
            SytezaContactsManager sytezaContactsManager = sytezaContacts.get();
            // When the lookup completes, the resolved participants are added under the same lock
            // as the other writers, and the future yields the whole sorted roster, not only the
            // newcomers.
            future = Futures.transform(sytezaContactsManager.identifyParticipants(missedParticipants),
                    new Function<List<Participant>, List<Participant>>() {
                        @Override
                        public List<Participant> apply(List<Participant> missedParticipants) {
                            addParticipants(missedParticipants);
                            return asList();
                        }
                    });
        } else {
            // Without a contacts manager, newcomers are added unresolved and the future is already
            // complete.
            addParticipants(missedParticipants);
            future = Futures.immediateFuture(asList());
        }

        return future;
    }

    @Override
    public void notifyObservers() {
        // Observers receive this instance as the notification argument.
        notifyObservers(this);
    }

    /**
     * Matches participants that are not equal to any element of the given iterable. That iterable
     * is scanned again on each test.
     */
    private static class NotInList implements Predicate<Participant> {
        private final Iterable<Participant> participants;

        public NotInList(Iterable<Participant> participants) {
            this.participants = participants;
        }

        @Override
        public boolean apply(Participant input) {
            return !Iterables.contains(participants, input);
        }
    }

    /**
     * The builder rejects duplicate IDs when it builds, so callers pass collections that have
     * distinct IDs.
     */
    private static class ToMap implements Function<Iterable<Participant>, Map<Peer, Participant>> {
        @Override
        public Map<Peer, Participant> apply(Iterable<Participant> participants) {
            ImmutableMap.Builder<Peer, Participant> builder = ImmutableMap.builder();
            for (Participant participant : participants) {
                builder.put(participant.getID(), participant);
            }
            return builder.build();
        }
    }
}
