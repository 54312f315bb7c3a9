/*
 * Read-only workflow: id, name, standard and hidden flags, and its list of custom statuses.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;

import java.util.List;

/**
 * A workflow of an account with its custom statuses.
 */
public class Workflow {
    private IdOfWorkflow id;
    private String name;
    /**
     * Primitive flags read false when unset, whereas TaskCustomStatus uses boxed Booleans that can
     * be null.
     */
    private boolean standard;
    private boolean hidden;
    /**
     * A List keeps the statuses in the order they were filled in.
     */
    private List<TaskCustomStatus> customStatuses;

    public IdOfWorkflow getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isStandard() {
        return standard;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<TaskCustomStatus> getCustomStatuses() {
        return customStatuses;
    }
}
