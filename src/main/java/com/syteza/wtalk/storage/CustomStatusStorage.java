package com.syteza.wtalk.storage;

import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;

/**
 * Stores SytezaTaskCustomStatus rows; key lookups and deletes use "id".
 */
public class CustomStatusStorage extends AbstractStorage<SytezaTaskCustomStatus>{

    public CustomStatusStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaTaskCustomStatus.class);
    }

}
