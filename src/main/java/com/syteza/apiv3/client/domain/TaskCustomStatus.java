/*
 * Read-only status of a workflow: id, name, colour, a standard flag, the TaskStatus group it
 * belongs to and a hidden flag.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.types.StatusColor;
import com.syteza.apiv3.client.domain.types.TaskStatus;

/**
 * A status of a workflow. group says which of the four standard statuses it counts as.
 */
public class TaskCustomStatus {
    private IdOfCustomStatus id;
    private String name;
    private StatusColor color;
    /**
     * Boxed Booleans: null when not set, and unboxing a null throws NullPointerException.
     */
    private Boolean standard;
    /**
     * Lets code that only knows the standard statuses still sort tasks that carry a custom status.
     */
    private TaskStatus group;
    private Boolean hidden;

    public IdOfCustomStatus getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public StatusColor getColor() {
        return color;
    }

    public Boolean getStandard() {
        return standard;
    }

    public TaskStatus getGroup() {
        return group;
    }

    public Boolean getHidden() {
        return hidden;
    }
}
