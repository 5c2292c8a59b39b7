/*
 * Reports the size of Glide's disk cache folder and clears the memory and disk caches. The size is
 * found by walking the folder. Clearing follows Glide's thread rule: memory on the main thread,
 * disk off it.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;

/**
 * Glide图片缓存: 大小与清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** 缓存大小, 如 "1.25MB" */
    public String getCacheSize(Context context) {
        // The folder name is Glide's default internal disk cache folder under the app cache
        // directory.
        File dir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        long size = getFolderSize(dir);
        // Bytes to megabytes: 1310720 bytes gives "1.25MB"; the fixed locale keeps a dot as the
        // decimal mark.
        return String.format(java.util.Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
    }

    /** 清除内存和磁盘缓存; 磁盘缓存需在子线程清 */
    public void clearImageAllCache(final Context context) {
        // The application context outlives the worker thread, so the thread holds no activity.
        final Context app = context.getApplicationContext();
        // Glide clears memory only on the main thread and the disk only on a background thread, so
        // the main-thread path splits the two.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(app).clearDiskCache();
                }
            }).start();
        } else {
            // Called off the main thread, only the disk cache is cleared; the memory cache stays.
            Glide.get(app).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        // A missing folder counts as 0 bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null on an I/O error, which is then counted as empty.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
