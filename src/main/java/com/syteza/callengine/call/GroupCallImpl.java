/*
 * Implements a group call on top of MediaCallImpl by keeping a participant set and a listener list
 * in step with conference events. Each handler for conference state, joins, leaves, media updates
 * or active speakers builds a new immutable participant set and then notifies every registered
 * listener with the full current list rather than a delta. Conference state also aligns the call
 * duration with the conference start time and shows remote video when any user shares a screen.
 * Outgoing messages, such as a remote mute, are serialized to JSON and written to the injected
 * connection on the injected executor.
 */
package com.syteza.callengine.call;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.participants.ConferenceState;
import com.syteza.callengine.protocol.participants.OutgoingRemoteContentModify;
import com.syteza.callengine.protocol.participants.Screen;
import com.syteza.callengine.transport.Connection;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.callengine.utils.dagger.SingleCallComponent;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

import static com.google.common.collect.Iterables.filter;
import static com.google.common.collect.Iterables.transform;
import static com.google.common.collect.Iterables.tryFind;
import static com.syteza.callengine.protocol.participants.Screen.Action.start;

public class GroupCallImpl extends MediaCallImpl implements GroupCall {

    /**
     * Set by the member injector that the constructor triggers, not from constructor arguments;
     * null until that injection finishes.
     */
    protected Peer self;
    protected Connection connection;

    private static final Logger log = LoggerFactory.getLogger(GroupCallImpl.class);

    /**
     * Milliseconds added to the local call duration so that it reports time since the conference
     * began; stays 0 until a conference state with a start time arrives.
     */
    private long conferenceTimeOffset = 0;

    /**
     * Both collections are replaced rather than modified, so a loop over one keeps its snapshot
     * even if a listener adds or removes entries during a callback.
     */
    private ImmutableSet<Participant> participants = ImmutableSet.of();
    private ImmutableList<GroupCallListener> groupCallListeners = ImmutableList.of();


    public GroupCallImpl(String callID, Peer peerID, CallingParameters callingParameters, SingleCallComponent singleCallComponent) {
        super(callID, peerID, callingParameters, singleCallComponent);
        // Injection runs only after the superclass constructor returns, so self, connection and
        // the executor are not yet set while that constructor runs.
        singleCallComponent.inject(this);
    }



    protected ImmutableList<GroupCallListener> getGroupCallListeners() {
        return groupCallListeners;
    }


    protected void addParticipants(final List<Participant> newParticipants,
                                   Optional<Iterable<Peer>> activeSpeakers,
                                   Set<String> invitedMembers) {
        // Combines old and new entries into a fresh set; duplicates under Participant.equals are
        // dropped, existing entries keep their position, and the first occurrence wins.
        participants = ImmutableSet.<Participant>builder().addAll(participants).addAll(newParticipants).build();
        if (activeSpeakers.isPresent()) {
            // Speakers are applied first, so listeners receive one update from onActiveSpeakers
            // without invited members and then a second one that carries them.
            onActiveSpeakers(ImmutableSet.copyOf(activeSpeakers.get()));
        }
        notifyParticipantsUpdate(getParticipants(), invitedMembers);

    }

    protected void notifyParticipantsUpdate(List<Participant> updatesParticipants, Set<String> invitedMembers) {
        for (GroupCallListener l : groupCallListeners) {
            l.onParticipantsUpdate(getParticipants(), invitedMembers);
        }
    }


    private void notifyRemoteMute(Participant p, Boolean enabled) {
        for (GroupCallListener l : groupCallListeners) {
            l.onRemoteMute(p, enabled);
            // Each mute callback is followed by a full participant refresh with no invited-members
            // set.
            l.onParticipantsUpdate(getParticipants(), null);
        }
    }

    private void updateConferenceTimeOffset(Long conferenceStartTime) {
        if (conferenceStartTime != null) {
            // Start time is in seconds. Example: now = 1,000,500 ms, start = 900 s and a local
            // duration of 500 ms gives an offset of 1,000,500 - 900,000 - 500 = 100,000 ms. A null
            // start time keeps the previous offset.
            conferenceTimeOffset = System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(conferenceStartTime)
                    - super.getCallDuration();
        }
    }

    @Override
    public long getCallDuration() {
        return conferenceTimeOffset + super.getCallDuration();
    }


    @Override
    public void onConferenceState(ConferenceState conferenceState) {
        log.info("conference state event received");
        Iterable<Participant> participantsIt = conferenceState.getUsers();
        Iterable<Peer> activeSpeakers = conferenceState.getSpeakers();
        // The offset is set before participants are added, so listeners reacting to that update
        // already see the aligned duration.
        updateConferenceTimeOffset(conferenceState.getStartTime());
        addParticipants(ImmutableList.copyOf(participantsIt), Optional.of(activeSpeakers), conferenceState.getInvitedMembers());
        // Shows remote video if at least one user in the state has the screen option and passes
        // false otherwise.
        showRemoteVideo(!Iterables.isEmpty(filter(participantsIt, Participant.HAS_SCREEN_OPTION)));
        onRecording(conferenceState.isRecording(), null);
    }

    @Override
    public void onUserJoined(final Participant user) {
        log.info("user joined event received");
        // With no speaker list and null invited members, active-speaker flags stay as they were
        // and listeners get null for invited members.
        addParticipants(ImmutableList.of(user), Optional.<Iterable<Peer>>absent(), null);
    }

    @Override
    public void onUserLeft(final Participant user) {
        log.info("user left event received");
        // Keeps only participants whose ID string differs from the leaving user's, so every entry
        // with a matching ID goes and an unknown ID leaves the set unchanged.
        participants = ImmutableSet.copyOf(filter(participants, new Predicate<Participant>() {
            @Override
            public boolean apply(Participant input) {
                return !StringUtils.equals(input.getID().toString(), user.getID().toString());
            }
        }));
        notifyParticipantsUpdate(getParticipants(), null);
    }


    @Override

    public void onOfflineMembers(Set<String> membersIDs) {
        for (GroupCallListener l : groupCallListeners) {
            l.onOfflineMembers(membersIDs);
        }
    }


    @Override
    public void onRecording(boolean isRecording, Peer peerID) {
        for (GroupCallListener l : groupCallListeners) {
            l.onRecordingStateUpdate(isRecording, peerID);
        }
    }

    @Override
    public void onMediaUpdated(final Participant user) {
        log.info("media updated event received");
        // The function changes matching participants in place and returns the same objects, so
        // only the mic flag of entries whose ID string matches changes; copyOf runs the lazy
        // transform once per element.
        participants = ImmutableSet.copyOf(transform(participants, new Function<Participant, Participant>() {
            @Nullable
            @Override
            public Participant apply(Participant input) {
                if (StringUtils.equals(input.getID().toString(), user.getID().toString())) {
                    input.setMicEnabled(user.getMicEnabled());
                }
                return input;
            }
        }));
        notifyParticipantsUpdate(getParticipants(), null);
    }

    @Override
    public void onRemoteContentModify(Participant user, Boolean micEnabled) {
        log.info("remote content modify event received");
        // The requested mic state is applied to local voice before anything else; listeners hear
        // of it only if the user is a known participant.
        setVoiceEnabled(micEnabled);
        for (Participant participant : getParticipantByID(user.getID()).asSet()) {
            notifyRemoteMute(participant, micEnabled);
        }

    }

    @Override
    public void onActiveSpeakers(final Collection<Peer> activeSpeakers) {
        log.info("active speakers event received");
        // Every participant's speaker flag is rewritten, so anyone missing from the collection is
        // marked as not speaking; with participants A, B and C and speakers {B}, only B ends up
        // true.
        participants = ImmutableSet.copyOf(transform(participants, new Function<Participant, Participant>() {
            @Nullable
            @Override
            public Participant apply(Participant input) {
                input.setActiveSpeaker(activeSpeakers.contains(input.getID()));
                return input;
            }
        }));
        notifyParticipantsUpdate(getParticipants(), null);
    }

    @Override
    public void onScreen(Peer from, Screen.Action action) {
        // Any action other than start counts as a stop, both in the log text and for hiding remote
        // video.
        log.info(from.getName() + (action == start ? " started" : " stopped") + " video streaming");
        showRemoteVideo(action == start);
    }

    @Override
    public void addGroupCallListener(GroupCallListener listener) {
        // Adding the same listener twice registers it twice, so it is called twice for each event.
        groupCallListeners = ImmutableList.<GroupCallListener>builder().addAll(groupCallListeners).add(listener).build();
    }

    @Override
    public void removeGroupCallListener(final GroupCallListener listener) {
        // Drops every entry equal to the listener, duplicates included; removing an unregistered
        // listener leaves the list as it was.
        groupCallListeners = ImmutableList.copyOf(filter(groupCallListeners, new Predicate<GroupCallListener>() {
            @Override
            public boolean apply(GroupCallListener input) {
                return !listener.equals(input);
            }
        }));
    }

    @Override
    public List<Participant> getParticipants() {
        return participants.asList();
    }

    protected Optional<Participant> getParticipantByID(Peer idToFind) {
        // Absent when no participant matches; if several match, the first in set order is
        // returned.
        return tryFind(participants, new Participant.HasID(idToFind));
    }

    @Override
    public void sendRemoteMute(Participant who) {
        Peer id = who.getID();
        // Built from the local peer, the peer from getPeer(), the target's ID and false, then sent
        // asynchronously, so this returns before anything is written.
        Message message = new OutgoingRemoteContentModify(self, getPeer(), id, false);
        sendMessage(message);
    }


    protected void sendMessage(final Message message) {
        // Serialization and sending both run on the executor, so callers never wait for them; a
        // serialization failure is logged, the message is dropped, and the caller is not told.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = JsonProcessor.serialize(message);
                    connection.sendMessage(data);
                } catch (JsonProcessingException e) {
                    Timber.wtf(e, "failed to send message ");
                }
            }
        });
    }

}
