package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfDependency;

/**
 * A dependency between tasks. Filled from the JSON reply; the id is what the delete and update requests take.
 */
public class Dependency {

    private IdOfDependency id;

    public IdOfDependency getId() {
        return id;
    }
}
