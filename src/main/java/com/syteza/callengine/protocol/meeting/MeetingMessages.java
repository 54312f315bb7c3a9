/*
 * Callbacks for meeting events, each taking an unpacked payload such as the agenda set or invitee
 * list.
 */
package com.syteza.callengine.protocol.meeting;

import com.syteza.callengine.agenda.Topic;
import com.syteza.callengine.peers.Peer;

import java.util.List;
import java.util.Set;

public interface MeetingMessages {

    void onOfftopic(int diff);

    void onSlap(Peer whom);

    void onAgendaUpdated(Set<Topic> agenda);

    void onInvitedMembers(List<String> invitees);

}
