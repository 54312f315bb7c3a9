/*
 * Keeps one static registry of update callbacks keyed by a path string. afterUpdate sends each
 * post-update event to the callbacks registered under the event's type, in the order they were
 * added.
 */
package com.syteza.bundles.dbext;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProviderNotifications {

	private ProviderNotifications() { }

	/**
	 * Adding the same plugin twice under one key stores it twice, so it is called twice.
	 */
	static private HashMap<String, List<NotificationPlugin>> map = new HashMap<String, List<NotificationPlugin>>();

	public static void add(String path, NotificationPlugin n) {
		List<NotificationPlugin> list = map.get(path);
		if (list == null) {
			list = new ArrayList<NotificationPlugin>();
			map.put(path, list);
		}
		list.add(n);
	}

	/**
	 * Looks plugins up by type, so type must equal the path given to add. An unregistered type
	 * does nothing.
	 */
	public static void afterUpdate(Context ctx, Uri uri, String type, List<String> pathSegments, boolean isCallerIsSyncAdapter, ContentValues values, String where, String[] selectionArgs, boolean affectAll, long[] updatedRows){
		List<NotificationPlugin> l = map.get(type);
		if (l != null) {
			for (NotificationPlugin n : l) {
				n.onUpdate(ctx, type, uri, updatedRows, isCallerIsSyncAdapter);
			}
		}
	}
}
