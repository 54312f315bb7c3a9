/*
 * Reads the current user's shared login from another app's content provider. It first checks that
 * the other app's package is installed, then acquires a provider client and queries the
 * current-user URI, retrying while the query returns null. The cursor is converted with
 * SharedLoginInfo.fromCursor. A missing package, a missing provider or a caught error all end in a
 * null result. The retries sleep, so callers run this off the main thread.
 */
package com.syteza.wtalk.bundles.sharedlogin;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.syteza.wtalk.bundles.monitoring.EventsChain;
import com.syteza.wtalk.utils.TimberWTF;

import timber.log.Timber;

public class SharedLoginInfoReader {

	public static SharedLoginInfo readSharedLoginInfo(Context context) {
		PackageManager mPm = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = mPm.getPackageInfo("com.syteza", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing package leaves info null, which skips the provider lookup entirely.
		final Boolean installed = (info != null);
		Log.w("develop", "sytezaApp installed:"+installed);

		SharedLoginInfo res = null;
		if (installed) {
			Cursor cursor = null;
			ContentProviderClient client = context.getContentResolver().acquireContentProviderClient("com.syteza.ipc");
			Uri uri = Uri.parse("content://com.syteza.ipc/auth/current_user");
			Log.w("develop", "sytezaApp installed, providerClient:"+client);
			if (client != null) {
				try {
					String[] projection = {SharedLoginInfo.Columns.SHARED_TOKEN,
                            SharedLoginInfo.Columns.USER_ID,
                            SharedLoginInfo.Columns.USER_NAME,
						SharedLoginInfo.Columns.USER_EMAIL,
                        SharedLoginInfo.Columns.USER_AVATAR_URL,
                        SharedLoginInfo.Columns.USER_AVATAR
					};
					// Empty array, since there is no selection clause.
					String[] selectionArgs = new String[0];
					cursor = context.getContentResolver().query(uri, projection, null, selectionArgs, null);
					Log.w("develop", "sytezaApp installed, cursor:"+cursor);
					int i = 0;
					// the provider may not be ready yet, so retry a few times
					while(cursor == null && i++ < 5) {
						if (cursor == null) {
							try {
								// Up to five extra queries run one second apart, so a missing
								// cursor can delay the result by about five seconds.
								Thread.sleep(1000);
							} catch (InterruptedException ignored) {
							}
							cursor = context.getContentResolver().query(uri, projection, null, selectionArgs, null);
							Log.w("develop", "sytezaApp installed, cursor :" + cursor);
						}
					}
					if (cursor == null) {
						new TimberWTF("cursor with shared credentials is null after " + i + " retries");
					}
					// fromCursor also accepts null and returns null.
					res = SharedLoginInfo.fromCursor(cursor);
					EventsChain.event("Splash_retrieved_sharedToken");
				} catch (Exception e) {
					Timber.e(e, "error trying to read shared session info");
				} finally {
					// The cursor and client are released here on every path through the try,
					// including exceptions.
					if (cursor != null) {
						cursor.close();
					}
					// ContentProviderClient.close() exists only from API 24; older releases have
					// release().
					if (Build.VERSION.SDK_INT >= 24) {
						client.close();
					} else {
						client.release();
					}
				}
			}
		}
		return res;
	}

}
