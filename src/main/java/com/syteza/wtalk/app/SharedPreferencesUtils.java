package com.syteza.wtalk.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values in the app's default shared preferences, the file PreferenceManager.setDefaultValues
 * fills from R.xml.preferences. Needs the app context, so it works only after
 * WtalkContext.setAppContext has started.
 */
public class SharedPreferencesUtils {

    /**
     * Never null: a missing value reads as "".
     */
    public static String getPreferenceString(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * Written at once (commit), so a read right after sees the value.
     */
    public static void setPreferenceString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static void removePreference(String key) {
        getPreferences().edit().remove(key).commit();
    }

    private static SharedPreferences getPreferences() {
        Context context = WTalkApplication.getWTalkContext().getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
