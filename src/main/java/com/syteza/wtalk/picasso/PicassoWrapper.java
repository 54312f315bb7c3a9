/*
 * Lazily creates one Picasso instance under a lock and returns it on every call. Its downloader
 * uses the shared OkHttp client from HttpClientSupplier, so images share that client's cache, pool
 * and cookies.
 */
package com.syteza.wtalk.picasso;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

final class PicassoWrapper {

    private static final Object LOCK = new Object();
    private static volatile Picasso sPicasso;

    private PicassoWrapper() {
    }

    /**
     * The context is used only by the call that creates the instance.
     */
    static Picasso get(Context context) {
        if (sPicasso == null) {
            synchronized (LOCK) {
                if (sPicasso == null) {
                    sPicasso = createPicasso(context);
                }
            }
        }
        return sPicasso;
    }

    private static Picasso createPicasso(final Context context) {
        final OkHttpClient client = HttpClientSupplier.get(context);
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.downloader(new OkHttp3Downloader(client));
        return builder.build();
    }

}
