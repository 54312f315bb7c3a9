/*
 * Builds one lazily created OkHttp client and hands the same instance to every caller of get. The
 * first call creates it under a lock, and only the context passed on that call is used, to place
 * and size the disk cache. The client has fixed timeouts and does not follow redirects. It pools
 * connections and stores cookies in a cookie manager that also becomes the process-wide default
 * handler.
 */
package com.syteza.wtalk.picasso;

import android.content.Context;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

final class HttpClientSupplier {

    private final static Logger log = LoggerFactory.getLogger(HttpClientSupplier.class);
    private static final Object LOCK = new Object();
    private static volatile OkHttpClient sHttpClient;

    private static final int CONNECTION_KEEP_ALIVE_DURATION = 5; //minutes
    private static final int CONNECTION_TIMEOUT = 30; //seconds
    private static final int SOCKET_OPERATION_TIMEOUT = 30; //seconds

    private static final int MAX_CONNECTIONS_PER_HOST = 20;
    private static final int MAX_IDLE_CONNECTIONS = 20;

    private HttpClientSupplier() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check stops two threads that both saw null from each building a client.
     */
    public static OkHttpClient get(Context context) {
        if (sHttpClient == null) {
            synchronized (LOCK) {
                if (sHttpClient == null) {
                    sHttpClient = createHttpClient(context);
                }
            }
        }
        return sHttpClient;
    }

    private static OkHttpClient createHttpClient(final Context context) {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // If the cache directory or its size can't be determined, the exception is logged and the
        // client is built without a disk cache.
        try {
            final File cacheDir = HttpCacheUtils.createDefaultCacheDir(context);
            final long maxSize = HttpCacheUtils.calculateDiskCacheSize(cacheDir);

            builder.cache(new Cache(cacheDir, maxSize));
        } catch (final Exception e) {
            Timber.wtf(e,  "failed to define cache {}");
        }

        builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS);

        // With both set to false, 3xx responses are returned to the caller as they are, whether
        // the redirect is plain or from HTTP to HTTPS.
        builder.followRedirects(false);
        builder.followSslRedirects(false);

        final ConnectionPool pool = new ConnectionPool(MAX_IDLE_CONNECTIONS, CONNECTION_KEEP_ALIVE_DURATION, TimeUnit.MINUTES);
        builder.connectionPool(pool);

        final CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        builder.cookieJar(new JavaNetCookieJar(cookieManager));

        final Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(MAX_CONNECTIONS_PER_HOST);
        builder.dispatcher(dispatcher);

        return builder.build();
    }
}
