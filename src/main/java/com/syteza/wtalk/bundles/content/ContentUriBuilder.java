/*
 * Builds content URIs under the com.syteza.wtalk authority; only the call-log path is public.
 */
package com.syteza.wtalk.bundles.content;

import android.net.Uri;

public class ContentUriBuilder {

    public static Uri getContentUriForCallLog() {
        return getBaseUri("calllog");
    }

    private static Uri getBaseUri(String entity) {
        return Uri.parse("content://com.syteza.wtalk/" + entity);
    }
}
