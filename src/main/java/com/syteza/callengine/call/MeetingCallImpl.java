/*
 * Keeps a meeting's state (name, agenda, invitee set and off-topic gain), filled wholesale from
 * conference-state messages and piecewise from agenda, off-topic, slap and invitee messages.
 * Outgoing actions such as inviting, off-topic detection and slaps are only sent as messages, and
 * local state changes only through incoming messages, except for the off-topic flag, which is set
 * at once. Listener and state collections are immutable and replaced on each change, so a
 * notification loop sees a fixed snapshot. getParticipants merges invitees who have not joined
 * into the live participant list.
 */
package com.syteza.callengine.call;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.syteza.callengine.agenda.Topic;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.peers.PeerFactory;
import com.syteza.callengine.protocol.meeting.AddInvitee;
import com.syteza.callengine.protocol.meeting.OfftopicDetected;
import com.syteza.callengine.protocol.meeting.RemoveInvitee;
import com.syteza.callengine.protocol.meeting.Slap;
import com.syteza.callengine.protocol.participants.ConferenceState;
import com.syteza.callengine.utils.dagger.SingleCallComponent;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingCallImpl extends GroupCallImpl implements MeetingCall {
    /**
     * Conference name returned until the first conference state sets one.
     */
    private static final String WARM_UP = "Warm Up";

    private static final Logger log = LoggerFactory.getLogger(MeetingCallImpl.class);

    private String conferenceName;
    /**
     * These start empty rather than null, so the getters work before any conference state arrives.
     */
    private Set<Participant> invitedPeople = ImmutableSet.of();
    private Set<Topic> agenda = ImmutableSet.of();
    /**
     * Set locally by detectOfftopic and cleared only when an off-topic gain of zero arrives.
     */
    private boolean offtopicPressed;
    private int offtopicGain = 0;

    private ImmutableList<MeetingEventListener> listeners = ImmutableList.of();

    /**
     * Turns an invited user id into a Participant marked invited, with a user peer in self's
     * organization.
     */
    private final Function<String, Participant> toInvitee = new Function<String, Participant>() {
        @Override
        public Participant apply(String inviteeUserId) {
            Participant invitedParticipant = createParticipant(inviteeUserId);
            invitedParticipant.setInvited(true);
            return invitedParticipant;
        }
    };

    public MeetingCallImpl(String callID, Peer peer, CallingParameters callingParameters, SingleCallComponent component) {
        super(callID, peer, callingParameters, component);
    }

    @Override
    public boolean isOfftopicPressed() {
        return offtopicPressed;
    }

    private Participant createParticipant(String data) {
        String accountId = self.getOrganization();
        Peer peer = PeerFactory.peerOfType(data, Peer.Type.user, accountId);
        return new Participant(data, peer, true, false);
    }

    @Override
    public void onConferenceState(ConferenceState conferenceState) {
        super.onConferenceState(conferenceState);

        // A missing name falls back to the peer id, so after the first conference state WARM_UP no
        // longer appears.
        conferenceName = Optional.fromNullable(conferenceState.getName())
                .or(getPeer().getId());
        agenda = ImmutableSet.copyOf(Optional.fromNullable(conferenceState.getAgenda()).or(ImmutableSet.<Topic>of()));
        // copyOf forces the lazy transform once, so invitee Participants are built here and not on
        // every read; a missing list yields no invitees.
        invitedPeople = ImmutableSet.copyOf(
                Iterables.transform(Optional.fromNullable(conferenceState.getInvitedMembers()).
                        or(ImmutableSet.<String>of()), toInvitee));
        // Listeners are told after the agenda is replaced, so they see the new current topic.
        for (MeetingEventListener listener : listeners) {
            listener.onAgendaUpdate(getCurrentTopicName());
        }
        offtopicGain = Optional.fromNullable(conferenceState.getOfftopicGain()).or(0);

        // Passes the raw invited ids, possibly null, whereas updateInvitees passes null.
        notifyParticipantsUpdate(getParticipants(), conferenceState.getInvitedMembers());
    }

    @Override
    protected void notifyParticipantsUpdate(List<Participant> participants, Set<String> invitedMembers) {
        for (GroupCallListener groupCallListener : getGroupCallListeners()) {
            groupCallListener.onParticipantsUpdate(participants, invitedMembers);
        }
    }

    private void updateInvitees(List<Participant> invitees) {
        invitedPeople = ImmutableSet.copyOf(invitees);

        notifyParticipantsUpdate(getParticipants(), null);
    }

    /**
     * Live participants come first, then invitees whose peer id is not among them; for example,
     * participants A and B with invitees B and C give A, B, C.
     */
    private List<Participant> includeInvited(List<Participant> participants) {
        return ImmutableList.copyOf(
                Iterables.concat(participants,
                        Iterables.filter(invitedPeople, new AbsentInvitees(participants)))
        );
    }

    @Override
    public List<Participant> getParticipants() {
        return includeInvited(super.getParticipants());
    }

    @Override
    public String getConferenceName() {
        return Optional.fromNullable(conferenceName)
                .or(WARM_UP);
    }

    @Override
    public String getCurrentTopicName() {
        // Null on an empty agenda; otherwise the first active topic's name in set order, or the
        // conference name when no topic is active.
        return agenda.isEmpty() ?
                null :
                Iterables.getFirst(Iterables.transform(Iterables.filter(agenda, Topic.IS_ACTIVE), Topic.GET_NAME),
                        getConferenceName());
    }

    @Override
    public List<Participant> getInvitees() {
        return ImmutableList.copyOf(invitedPeople);
    }

    @Override
    public void addInvitee(String userId, Optional<String> account) {
        // Without an account, the invitee is placed in self's organization; the invitee list
        // itself changes only when invited members or a conference state come back.
        sendMessage(new AddInvitee(self, getPeer(), userId, account.or(self.getOrganization())));
    }

    @Override
    public void removeInvitee(String userId, Optional<String> account) {
        sendMessage(new RemoveInvitee(self, getPeer(), userId, account.or(self.getOrganization())));
    }

    @Override
    public void detectOfftopic() {
        // The flag is set before observers are notified, so they read it as pressed.
        offtopicPressed = true;
        sendMessage(new OfftopicDetected(self, getPeer()));

        notifyObservers();
    }

    @Override
    public void sendSlap(Peer userToSlap) {
        sendMessage(new Slap(self, getPeer(), userToSlap));
    }


    @Override
    public void addMeetingEventListener(MeetingEventListener meetingEventListener) {
        // Copy-on-write: a new list is built, so loops already iterating the old one are
        // unaffected.
        listeners = ImmutableList.<MeetingEventListener>builder()
                .addAll(listeners)
                .add(meetingEventListener)
                .build();
    }


    @Override
    public void removeMeetingEventListener(final MeetingEventListener listenerToRemove) {
        // Drops every entry equal to the given listener, so one added twice is removed entirely.
        listeners = ImmutableList.copyOf(
                Iterables.filter(listeners, new Predicate<MeetingEventListener>() {
                    @Override
                    public boolean apply(MeetingEventListener input) {
                        return !listenerToRemove.equals(input);
                    }
                }));
    }

    @Override
    public void onAgendaUpdated(Set<Topic> message) {
        log.info("agenda updated");
        agenda = ImmutableSet.copyOf(message);
        for (MeetingEventListener listener : listeners) {
            listener.onAgendaUpdate(getCurrentTopicName());
        }
    }

    @Override
    public void onOfftopic(int gain) {
        log.info("offtopic arrived, new gain is " + gain);
        offtopicGain = gain;
        // Only a zero gain clears the pressed flag; for example, gain 3 leaves it as it was, while
        // gain 0 resets it to false.
        if (offtopicGain == 0) {
            offtopicPressed = false;
        }
        for (MeetingEventListener listener : listeners) {
            listener.onOfftopic(gain);
        }
    }

    @Override
    public void onSlap(Peer slapped) {
        log.info(slapped + " was slapped");

        // Marks the slapped participant if one matches; listeners are told even when none does.
        for (Participant presented : getParticipantByID(slapped).asSet()) {
            presented.setSlapped(true);
        }

        for (MeetingEventListener listener : listeners) {
            listener.onSlap(slapped);
        }
    }

    @Override
    public void onInvitedMembers(List<String> inviteeIds) {
        updateInvitees(ImmutableList.copyOf(Iterables.transform(inviteeIds, toInvitee)));
    }

    /**
     * Keeps invitees whose peer id matches no live participant; the id list is a lazy view, so
     * each test walks the participants again.
     */
    private static class AbsentInvitees implements Predicate<Participant> {
        private final Iterable<String> peerIDs;

        public AbsentInvitees(Iterable<Participant> participants) {
            this.peerIDs = Iterables.transform(participants,
                    Functions.compose(Peer.GET_ID, Participant.GET_PEER));
        }

        @Override
        public boolean apply(Participant input) {
            return !Iterables.contains(peerIDs, input.getID().getId());
        }
    }
}
