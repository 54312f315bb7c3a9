/*
 * Stores PersistentTrackEvent rows; key-based finds and deletes match the "_id" field.
 */
package com.syteza.wtalk.storage;

import com.syteza.wtalk.analytics.PersistentTrackEvent;

public class TrackEventStorage extends AbstractStorage<PersistentTrackEvent> {

    public TrackEventStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "_id", PersistentTrackEvent.class);
    }
}
