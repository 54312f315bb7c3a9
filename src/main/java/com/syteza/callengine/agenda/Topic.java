/*
 * Immutable agenda topic that Jackson builds through the annotated constructor. The static Guava
 * predicate and function let callers filter collections down to active topics and map topics to
 * their names.
 */
package com.syteza.callengine.agenda;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.util.Set;

public class Topic {
    public enum State {scheduled, active, done}

    /**
     * True only when the state is active. A topic whose JSON had no state has a null state and is
     * rejected.
     */
    public static final Predicate<Topic> IS_ACTIVE = new Predicate<Topic>() {
        @Override
        public boolean apply(Topic input) {
            return input.getState() == State.active;
        }
    };

    public static final Function<Topic, String> GET_NAME = new Function<Topic, String>() {
        @Override
        public String apply(Topic input) {
            return input.getName();
        }
    };


    public String getTaskID() {
        return taskID;
    }

    /**
     * Bound to the JSON key id, the same key the constructor reads.
     */
    @JsonProperty("id")
    private final String taskID;
    private final String name;
    private final State state;
    private final String status;
    private final Set<String> assignees;


    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public Set<String> getAssignees() {
        return assignees;
    }


    /**
     * Each argument comes from the JSON property with the same annotated name, and a property
     * missing from the input arrives as null.
     */
    public Topic(@JsonProperty("id") String taskID, @JsonProperty("name") String name,
                 @JsonProperty("state") State state, @JsonProperty("status") String status,
                 @JsonProperty("assignees") Set<String> assignees) {
        this.taskID = taskID;
        this.name = name;
        this.state = state;
        this.status = status;
        this.assignees = assignees;
    }
}
