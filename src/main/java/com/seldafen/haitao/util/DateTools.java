/*
 * Formatting helpers for dates and durations, built on SimpleDateFormat. A new formatter is
 * created on each call, so none is shared between threads.
 */
package com.seldafen.haitao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTools {
    /**
     * 将输入的long型毫秒值转换成 x天x时x分x秒的字符串
     */
    public static String formatLongToTimeStr(Long mss) {
        // mss is milliseconds. intValue keeps only the low 32 bits, so durations above about 24.8
        // days wrap around.
        int s = mss.intValue();
        int minute = 0, second = s;
        if (s > 60) {
            // Example: 90061000 ms gives 1501 minutes and 1 second. The next steps turn this into
            // 25 h 1 min, then 1 day 1 h, so the result is "1天1时1分1秒".
            minute = s / 60 / 1000;
            second = s / 1000 % 60;
        }
        int h = 0;
        if (minute > 60) {
            h = minute / 60;
            minute = minute % 60;
        }
        int day = 0;
        if (h > 24) {
            day = h / 24;
            h = h % 24;
        }
        String timer = day + "天" + h + "时" + minute + "分" + second + "秒";
        return timer;
    }

    public static String dateFormat(String pattern, long milles) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        return df.format(new Date(milles));
    }

    /**
     * Parses the input and formats it again with the same pattern, which normalizes it. For
     * example, "yyyy-MM-dd" turns "2020-1-5" into "2020-01-05". Returns null when parsing fails.
     */
    public static String dateFormat(String pattern, String inputStringDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(inputStringDate);
            return dateFormat(pattern, date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String dateFormat(String pattern, Date date) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        return df.format(date);
    }

    public static String timesTwo(String str){

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");

        Long.valueOf(str).longValue();
        // str holds seconds since the epoch and is multiplied by 1000 to get milliseconds. Text
        // that does not fit in an int throws NumberFormatException.
        int  iout = Integer.parseInt(str);
        String d = sdr.format(new Date(iout * 1000L));

        return d;
    }

    public static String timeToDate(long timeMills){
        // Uses the device's default time zone, so the same instant can give a different day on
        // different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeMills));
    }

}
