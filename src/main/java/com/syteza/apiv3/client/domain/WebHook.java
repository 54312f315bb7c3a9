package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfWebHook;

/**
 * A web hook on an account or folder. Filled from the JSON reply; the id is what the delete and update requests take.
 */
public class WebHook {

    private IdOfWebHook id;

    public IdOfWebHook getId() {
        return id;
    }
}
