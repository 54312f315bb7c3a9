/*
 * Loads font files from the app's assets and keeps one Typeface per asset path in a shared cache,
 * so repeated lookups return the same object. The three Roboto getters only pass fixed paths to
 * get, which does the loading and caching.
 */
package com.syteza.wtalk.ui.Fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class Typefaces {

    private static final Logger log = LoggerFactory.getLogger(Typefaces.class);

    /**
     * Keyed by the exact asset path string. It is also the lock that makes the check-then-load in
     * get atomic across threads.
     */
    private static final Map<String, Typeface> CACHE = new Hashtable<>();

    public static final String ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";
    public static final String ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";
    public static final String ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf";

    private Typefaces() {

    }

    public static Typeface getRobotoLight(Context context) {
        return get(context, ROBOTO_LIGHT);
    }

    public static Typeface getRobotoMedium(Context context) {
        return get(context, ROBOTO_MEDIUM);
    }

    public static Typeface getRobotoRegular(Context context) {
        return get(context, ROBOTO_REGULAR);
    }


    public static Typeface get(final Context context, final String assetPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                    CACHE.put(assetPath, t);
                } catch (Exception e) {
                    Timber.wtf(e, "Could not get typeface " + assetPath);
                    return null;
                }
            }
            return CACHE.get(assetPath);
        }
    }
}
