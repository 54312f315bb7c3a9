/*
 * Declares a media call with several participants, adding participant tracking, remote muting and
 * listener registration to MediaCall and to the participant-protocol handlers from
 * ParticipantsMessages.
 */
package com.syteza.callengine.call;

import com.google.common.base.Function;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.participants.ParticipantsMessages;

import java.util.List;
import java.util.Set;

public interface GroupCall extends MediaCall, ParticipantsMessages {

    /**
     * Guava Function that maps a call to its participant list, for use with transform over
     * collections of calls.
     */
    Function<GroupCall, List<Participant>> GET_PARTICIPANTS = new Function<GroupCall, List<Participant>>() {
        @Override
        public List<Participant> apply(GroupCall input) {
            return input.getParticipants();
        }
    };

    /**
     * Callbacks that an implementation fires to registered listeners as conference events arrive.
     */
    interface GroupCallListener {
        void onRemoteMute(Participant participant, Boolean micEnabled);
        void onParticipantsUpdate(List<Participant> updatedParticipants, Set<String> invitedMembers);
        void onOfflineMembers(Set<String> membersIDs);
        void onRecordingStateUpdate(boolean recording, Peer user);
    }

    List<Participant> getParticipants();

    void sendRemoteMute(Participant who);

    void addGroupCallListener(GroupCallListener listener);

    void removeGroupCallListener(GroupCallListener listener);
}
