package com.syteza.wtalk.storage;

import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores SytezaTask rows; key lookups and deletes use "id".
 */
public class TaskStorage extends AbstractStorage<SytezaTask> {

    private static final Logger log = LoggerFactory.getLogger(TaskStorage.class);

    public TaskStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaTask.class);
    }
}
