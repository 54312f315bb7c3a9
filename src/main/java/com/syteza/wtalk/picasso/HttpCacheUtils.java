package com.syteza.wtalk.picasso;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Place and size of the image HTTP disk cache.
 */
final class HttpCacheUtils {

    private static final String CACHE_DIR = "picasso-cache";
    private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * The cache takes 1/50, i.e. 2%, of the disk it lives on.
     */
    private static final int DISK_SHARE_DIVISOR = 50;

    private HttpCacheUtils() {
    }

    /**
     * "picasso-cache" in the app's cache folder, created if missing.
     */
    static File createDefaultCacheDir(Context context) {
        final File cacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 2% of the disk holding dir, kept between 5 MB and 50 MB; 5 MB when the disk cannot be read.
     */
    static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            final StatFs statFs = new StatFs(dir.getAbsolutePath());
            size = (long) statFs.getBlockCount() * statFs.getBlockSize() / DISK_SHARE_DIVISOR;
        } catch (IllegalArgumentException e) {
            // unreadable disk: keep the minimum
        }
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
