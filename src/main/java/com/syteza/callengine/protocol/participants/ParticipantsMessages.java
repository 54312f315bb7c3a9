/*
 * Callbacks for participant events, mostly taking unpacked payloads. Only onConferenceState
 * receives a whole message, ConferenceState. onRemoteContentModify pairs a participant with a
 * boxed Boolean that can be null.
 */
package com.syteza.callengine.protocol.participants;

import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;

import java.util.Collection;
import java.util.Set;

public interface ParticipantsMessages {

    void onRecording(boolean action, Peer initiator);

    void onUserJoined(Participant user);

    void onUserLeft(Participant user);

    void onMediaUpdated(Participant participant);

    void onScreen(Peer who, Screen.Action action);

    void onOfflineMembers(Set<String> users);

    void onConferenceState(ConferenceState conferenceState);

    void onActiveSpeakers(Collection<Peer> peers);

    void onRemoteContentModify(Participant participant, Boolean micEnabled);

}
