package com.syteza.wtalk.storage;

import com.syteza.wtalk.syteza_api.struct.SytezaWorkflow;

/**
 * Stores SytezaWorkflow rows; key lookups and deletes use "id".
 */
public class WorkflowStorage extends AbstractStorage<SytezaWorkflow> {

    public WorkflowStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaWorkflow.class);
    }

}
