/*
 * Immutable snapshot of a conference sent between two peers: speakers, participants, timing,
 * offtopic gain, invited members, name, agenda and recording flag. Jackson fills each field from a
 * snake case key through the constructor, and getType tags it ConferenceState. Every field except
 * recording keeps the value as received, so an absent key leaves that field null.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.agenda.Topic;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

import java.util.Set;

public class ConferenceState implements Message {

    private final Peer from, to;

    /**
     * Sets hold whatever the JSON gave, with duplicates merged by the element types' equality, and
     * they are stored without copying.
     */
    private final Set<Peer> speakers;

    private final Set<Participant> users;

    /**
     * Boxed Long, like the two timing fields below it. Each is null when its key is missing, so
     * callers must check before unboxing.
     */
    private final Long startTime;

    private final Long scheduledStartTime;

    private final Long expectedDuration;

    private final Integer offtopicGain;

    private final Set<String> invitedMembers;

    private final String name;

    private final Set<Topic> agenda;

    /**
     * Primitive, unlike every other field here, so it always holds a value; a missing or null
     * recording key ends up as false.
     */
    private final boolean recording;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public Set<Peer> getSpeakers() {
        return speakers;
    }

    public Set<Participant> getUsers() {
        return users;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getScheduledStartTime() {
        return scheduledStartTime;
    }

    public Long getExpectedDuration() {
        return expectedDuration;
    }

    public Integer getOfftopicGain() {
        return offtopicGain;
    }

    public Set<String> getInvitedMembers() {
        return invitedMembers;
    }

    public String getName() {
        return name;
    }

    public Set<Topic> getAgenda() {
        return agenda;
    }

    public boolean isRecording() {
        return recording;
    }

    public ConferenceState(@JsonProperty("from") Peer from,
                           @JsonProperty("to") Peer to,
                           @JsonProperty("speakers") Set<Peer> speakers,
                           @JsonProperty("users") Set<Participant> users,
                           @JsonProperty("start_time") Long startTime,
                           @JsonProperty("scheduled_start_time") Long scheduledStartTime,
                           @JsonProperty("expected_duration") Long expectedDuration,
                           @JsonProperty("offtopic_gain") Integer offtopicGain,
                           @JsonProperty("invited_members") Set<String> invitedMembers,
                           @JsonProperty("name") String name,
                           @JsonProperty("agenda") Set<Topic> agenda,
                           @JsonProperty("recording") Boolean recording) {
        this.from = from;
        this.to = to;
        this.speakers = speakers;
        this.users = users;
        this.startTime = startTime;
        this.scheduledStartTime = scheduledStartTime;
        this.expectedDuration = expectedDuration;
        this.offtopicGain = offtopicGain;
        this.invitedMembers = invitedMembers;
        this.name = name;
        this.agenda = agenda;
        // A JSON null or an absent recording key arrives as a null Boolean, and this falls back to
        // false instead of unboxing it. So {"recording": true} gives true and an omitted key gives
        // false.
        this.recording = recording != null ? recording : false;
    }

    @Override
    public MessageType getType() {
        return MessageType.ConferenceState;
    }
}
