/*
 * Keeps Serializable values under string keys in two layers: an in-memory LruCache and an ACache
 * on disk in the app's external cache folder "diy-data". Every save writes both layers with a
 * one-week lifetime. A read tries memory first, falls back to disk, and copies a disk hit back
 * into memory. The same object also reports and clears the app's internal and external cache
 * folders, and clearing rebuilds the "diy-data" folder so the disk layer has somewhere to write.
 */
package com.seldafen.haitao.frame.tools.acache;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {

    /**
     * Lifetimes counted in seconds; TIME_WEEK is 604800.
     */
    private static final int TIME_MINUTE = 60;
    private static final int TIME_HOUR = 60 * 60;
    private static final int TIME_DAY = 60 * 60 * 24;
    private static final int TIME_WEEK = 60 * 60 * 24 * 7;

    private Context mContext;
    private static CacheUtils mCacheUtils;
    private ACache mDiskCache;
    private LruCache<String, Object> mLruCache;

    private CacheUtils(Context context) {
        mContext = context.getApplicationContext();
        String dir = getExternalCacheDir("diy-data");
        mDiskCache = ACache.get(new File(dir));
        // sizeOf is not overridden, so each entry counts as 1 and this limit is 5,242,880 entries
        // rather than bytes.
        mLruCache = new LruCache<>(5 * 1024 * 1024);
    }

    /**
     * Returns null if construction throws; the field then stays null, so the next call tries
     * again.
     */
    public static CacheUtils instance(Context context) {
        if (mCacheUtils == null) {
            try {
                mCacheUtils = new CacheUtils(context);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mCacheUtils;
    }

    public <T extends Serializable> void saveListData(String key, List<T> data) {
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
        ArrayList<T> lists = (ArrayList<T>) data;
        mLruCache.put(key, lists);
        mDiskCache.put(key, lists, TIME_WEEK);
    }

    public <T extends Serializable> void saveData(@NonNull String key, @NonNull T object) {
        mLruCache.put(key, object);
        mDiskCache.put(key, object, TIME_WEEK);
    }

    /**
     * The caller picks T; if the stored value is another type, the unchecked cast fails with
     * ClassCastException where the result is assigned. A miss in both layers returns null.
     */
    public <T extends Serializable> T getData(@NonNull String key) {
        Serializable s = (Serializable) mLruCache.get(key);
        if (s == null) {
            s = (Serializable) mDiskCache.getAsObject(key);
            if (s != null) {
                // Promotes a disk hit so the next read of the key is served from memory.
                mLruCache.put(key, s);
            }
        }
        return (T) s;
    }

    /**
     * Removes the entry from both memory and disk.
     */
    public void removeDate(String key) {
        mLruCache.remove(key);
        mDiskCache.remove(key);
    }

    private String getExternalCacheDir(String dir) {
        String cacheDir = mContext.getExternalCacheDir() + formatPath(dir);
        mkdir(cacheDir);
        return cacheDir;
    }

    /**
     * Makes a path start with one "/" and end without one, e.g. "diy-data" becomes "/diy-data" and
     * "a//" becomes "/a"; an empty string becomes "/" and is then trimmed back to "".
     */
    private String formatPath(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        while (path.endsWith("/")) {
            char[] strArr = path.toCharArray();
            path = new String(strArr, 0, path.length() - 1);
        }
        return path;
    }

    private void mkdir(String path) {
        File file = new File(path);
        // Also calls mkdirs when a plain file sits at that path; its boolean result is ignored.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /*用户自己程序获取缓存接口*/
    public String getHomePage() {
        return getData("yht_homePage");
    }

    public void saveHomePage(String response) {
        saveData("yht_homePage", response);
    }

    public void saveUserInfo(String s) {
        saveData("yht_user", s);
    }

    public String getUserInfo() {
        return getData("yht_user");
    }

    public void removeHomePage() {
        removeDate("yht_homePage");
    }

    /*根据文件夹获得文件夹大小*/
    public String getTotalCacheSize() {
        long cacheSize = getFolderSize(mContext.getCacheDir());
        // The external folder is counted only while shared storage is mounted.
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(mContext.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /*清除所有缓存*/
    public void clearAllCache() {
        // Removes the cache folders themselves, including "diy-data", not just their contents.
        deleteDir(mContext.getCacheDir());
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            deleteDir(mContext.getExternalCacheDir());
        }
        mLruCache.evictAll();
        // Recreates the "diy-data" folder that the deletions above removed.
        getExternalCacheDir("diy-data");
        CustomToast.toastShort("清除成功!");
    }

    /*遍历文件夹*/
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles gives null for an unreadable folder or a plain file, and that entry adds
            // 0.
            if (fileList != null) {
                for (File fileItem : fileList) {
                    if (fileItem.isDirectory()) {
                        size = size + getFolderSize(fileItem);
                    } else {
                        size = size + fileItem.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /*删除缓存目录*/
    private boolean deleteDir(File file) {
        // Deletes depth first and stops at the first child that fails, returning false; a plain
        // file skips the loop and is deleted directly, and null returns false.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String child : children) {
                    if (child != null) {
                        boolean success = deleteDir(new File(file, child));
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
        }
        // 目录此时为空，可以删除
        return file != null && file.delete();
    }

    /*格式化单位*/
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00M";
        }

        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result3 = new BigDecimal(teraBytes);
        return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
