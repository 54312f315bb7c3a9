/*
 * Immutable message naming one task id sent between two peers. Jackson fills it from the from, to
 * and task_id keys, and getType tags it CurrentTopic.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class CurrentTopic implements Message {
    private final Peer from;
    private final Peer to;

    /**
     * The field and the constructor both map the JSON key task_id onto taskID, so the two
     * annotations must keep the same snake case name.
     */
    @JsonProperty("task_id")
    private final String taskID;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public String getTaskID() {
        return taskID;
    }

    public CurrentTopic(@JsonProperty("from") Peer from,
                        @JsonProperty("to") Peer to,
                        @JsonProperty("task_id") String taskID) {
        this.from = from;
        this.to = to;
        this.taskID = taskID;
    }

    @Override
    public MessageType getType() {
        return MessageType.CurrentTopic;
    }
}
