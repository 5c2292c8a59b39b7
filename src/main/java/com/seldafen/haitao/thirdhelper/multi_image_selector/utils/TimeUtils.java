/*
 * Formats a file's last-modified time as a yyyy-MM-dd date in the China locale, with a fixed epoch
 * date for paths that don't exist.
 */
package com.seldafen.haitao.thirdhelper.multi_image_selector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static String timeFormat(final long milis, final String formatter) {
        SimpleDateFormat sd = new SimpleDateFormat(formatter, Locale.CHINA);
        return sd.format(new Date(milis));
    }

    private static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);

        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        // A missing file yields the epoch date instead of null, so this method always returns a
        // date string.
        return "1970-01-01";
    }
}
