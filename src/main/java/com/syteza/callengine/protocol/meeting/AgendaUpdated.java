/*
 * Immutable message holding a set of agenda topics sent from one peer to another. Jackson builds
 * it from the from, to and agenda keys, and getType tags it AgendaUpdated.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.agenda.Topic;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

import java.util.Set;

public class AgendaUpdated implements Message {
    private final Peer from, to;
    private final Set<Topic> agenda;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    /**
     * Returns the set given to the constructor as is, so changes made to that set elsewhere show
     * through here.
     */
    public Set<Topic> getAgenda() {
        return agenda;
    }

    public AgendaUpdated(@JsonProperty("from") Peer from,
                         @JsonProperty("to") Peer to,
                         @JsonProperty("agenda") Set<Topic> agenda) {
        this.from = from;
        this.to = to;
        this.agenda = agenda;
    }

    @Override
    public MessageType getType() {
        return MessageType.AgendaUpdated;
    }

}
