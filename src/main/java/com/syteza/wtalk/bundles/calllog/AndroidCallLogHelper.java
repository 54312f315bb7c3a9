/*
 * Copies app call records into the device call log. Each record is first checked against existing
 * entries with the "wtalk" label and the same start date, and it is inserted only when none is
 * found. Without WRITE_CALL_LOG permission the method does nothing and requests nothing.
 */
package com.syteza.wtalk.bundles.calllog;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class AndroidCallLogHelper {
    public static void insertWtalkCall(Context context, List<WtalkCallLog> wtalkCallLogs) {

        ContentResolver resolver = context.getContentResolver();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            for (WtalkCallLog wLog: wtalkCallLogs) {
                int same = querySame(resolver, wLog);
                // A count of zero, including the null-cursor case from querySame, means no
                // matching entry exists.
                if (same <= 0) {
                    ContentValues values = new ContentValues();
                    values.put(CallLog.Calls.NUMBER, wLog.getTaskTitle());
                    values.put(CallLog.Calls.DATE, wLog.getStartedDate());
                    values.put(CallLog.Calls.DURATION, wLog.getDuration());
                    // Entries are stored as incoming calls already seen (NEW is 0). The "wtalk"
                    // label is what querySame matches on, so changing it here would stop
                    // duplicates from being detected.
                    values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
                    values.put(CallLog.Calls.NEW, 0);
                    values.put(CallLog.Calls.CACHED_NAME, wLog.getTaskTitle());
                    values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
                    values.put(CallLog.Calls.CACHED_NUMBER_LABEL, "wtalk");
                    resolver.insert(CallLog.Calls.CONTENT_URI, values);
                }
            }
        }
    }


    private static int querySame(ContentResolver resolver, WtalkCallLog wLog) {
        final String[] projection = new String[] {CallLog.Calls.DATE};
        final String selection = CallLog.Calls.CACHED_NUMBER_LABEL + "=?" + " AND " + CallLog.Calls.DATE + " = ?";
        // The start date is compared as its decimal string form, so a match must be exact to the
        // stored value.
        final String[] selectionArgs = new String[] {"wtalk", String.valueOf(wLog.getStartedDate())};
        final String sortOrder = null;
        Cursor res = resolver.query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs ,sortOrder);
        if (res == null) {
            return 0;
        }
        // finally closes the cursor even if getCount throws.
        try {
            return res.getCount();
        } finally {
            res.close();
        }
    }
}
