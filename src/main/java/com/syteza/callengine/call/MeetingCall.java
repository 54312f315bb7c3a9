/*
 * Contract for a group call that runs as a meeting, with a conference name, a current agenda
 * topic, invitees, off-topic detection and slaps on a presenter; it also receives meeting protocol
 * messages.
 */
package com.syteza.callengine.call;

import com.google.common.base.Optional;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.meeting.MeetingMessages;

import java.util.List;

public interface MeetingCall extends GroupCall, MeetingMessages {

    String getConferenceName();

    String getCurrentTopicName();

    boolean isOfftopicPressed();

    List<Participant> getInvitees();

    void addInvitee(String userId, Optional<String> account);

    void removeInvitee(String userId, Optional<String> account);

    void detectOfftopic();

    void sendSlap(Peer presenter);

    void addMeetingEventListener(MeetingEventListener meetingEventListener);

    void removeMeetingEventListener(MeetingEventListener meetingEventListener);

    /**
     * Callbacks for agenda changes, off-topic gain updates and slaps.
     */
    public interface MeetingEventListener {

        void onAgendaUpdate(String currentTopicName);

        void onOfftopic(int gain);

        void onSlap(Peer slapped);
    }

}
