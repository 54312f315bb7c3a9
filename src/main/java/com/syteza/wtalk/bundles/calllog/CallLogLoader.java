/*
 * Loads the stored call log for an AsyncTaskLoader: loadInBackground reads all entries
 * synchronously through CallLogManager off the main thread and returns them as an immutable copy,
 * so consumers cannot change the list.
 */
package com.syteza.wtalk.bundles.calllog;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

class CallLogLoader extends AsyncTaskLoader<List<WtalkCallLog>> {
    private final CallLogManager callLogsManager;

    public CallLogLoader(Context context, int mode, CallLogManager callLogsManager) {
        super(context);
        this.callLogsManager = callLogsManager;
    }

    @Override
    public List<WtalkCallLog> loadInBackground() {
        Collection<WtalkCallLog> res = callLogsManager.getLocalCallsSync();
        return ImmutableList.copyOf(res);
    }
}
