/*
 * Holds the app-wide Picasso instance: init stores the shared one from PicassoWrapper, built on
 * the application context, and getPicasso throws IllegalStateException until init has run.
 */
package com.syteza.wtalk.picasso;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PicassoSupplier {
    private static Picasso sPicasso;
    private static final AtomicBoolean IS_INITIALIZED = new AtomicBoolean(false);

    private PicassoSupplier() {
    }

    /**
     * Only the first call does any work; later calls are ignored.
     */
    public static void init(final Context appContext) {
        if (!IS_INITIALIZED.get()) {
            IS_INITIALIZED.set(true);
            final Context context = appContext.getApplicationContext();
            sPicasso = PicassoWrapper.get(context);
        }
    }

    public static Picasso getPicasso() {
        if (sPicasso == null) {
            throw new IllegalStateException("Picasso in PicassoSupplier is not set");
        }
        return sPicasso;
    }
}
