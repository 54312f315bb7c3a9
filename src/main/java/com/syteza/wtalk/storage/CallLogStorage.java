/*
 * Stores WtalkCallLog rows; key lookups and deletes match the "id" field.
 */
package com.syteza.wtalk.storage;

import com.syteza.wtalk.bundles.calllog.WtalkCallLog;

public class CallLogStorage extends AbstractStorage<WtalkCallLog> {

    public CallLogStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", WtalkCallLog.class);
    }

}
