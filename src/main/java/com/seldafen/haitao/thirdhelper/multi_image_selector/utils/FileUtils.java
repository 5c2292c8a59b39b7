/*
 * Builds two directory paths under external storage once at class load, and deletes a file or a
 * whole directory tree.
 */
package com.seldafen.haitao.thirdhelper.multi_image_selector.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录与删除
 */
public class FileUtils {

    /** 下载的分享卡片, 存入相册目录 */
    public static final String SHARE_CARD_CAMMERA = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
    /** 分享时临时生成的卡片 */
    public static final String SHARE_CARD_HTYH = Environment.getExternalStorageDirectory().getPath() + "/haitao/share/";

    /**
     * 删除文件或目录
     *
     * @param path      路径
     * @param deleteAll 目录时是否连同其中的文件一并删除
     */
    public static boolean deleteFile(String path, boolean deleteAll) {
        if (path == null) return false;
        return delete(new File(path), deleteAll);
    }

    private static boolean delete(File file, boolean deleteAll) {
        // A missing path returns false and deletes nothing.
        if (!file.exists()) return false;
        // Children go first, depth first, because File.delete fails on a non-empty directory; with
        // deleteAll false a directory is removed only if already empty.
        if (file.isDirectory() && deleteAll) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; only the final delete of this file decides the
                    // return value.
                    delete(child, true);
                }
            }
        }
        return file.delete();
    }
}
