/*
 * Callback run after a provider update, given the table, URI and updated row ids.
 */
package com.syteza.bundles.dbext;

import android.content.Context;
import android.net.Uri;

public interface NotificationPlugin {
	public void onUpdate(Context context, String table, Uri uri, long[] updatedRows, boolean syncAdapterLocal);
}
