package com.smart.core.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Methods taking a long take milliseconds, except getQAQTime and getSubTime,
 * which take the server's seconds.
 */
public class DateUtil {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /** The current time in seconds, as the request "time" parameter. */
    public static String getTempDate() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** yyyy-MM-dd */
    public static String getDateThree(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** MM-dd HH:mm */
    public static String getDateThree1(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateThree2(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** yyyy年MM月 */
    public static String getDateThree3(long millis) {
        return format("yyyy年MM月", millis);
    }

    /** yyyy-MM */
    public static String getDateThree4(long millis) {
        return format("yyyy-MM", millis);
    }

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getDateTimeHMS() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /** Day of month, dd. */
    public static String getDate_dd(long millis) {
        return format("dd", millis);
    }

    /** Month as MM月. */
    public static String getDate_month(long millis) {
        return format("MM月", millis);
    }

    /** HH:mm */
    public static String getDate_hours(long millis) {
        return format("HH:mm", millis);
    }

    /** The month number, MM. */
    public static String getDatemonth(long millis) {
        return format("MM", millis);
    }

    /** The year, yyyy. */
    public static String getDateyear(long millis) {
        return format("yyyy", millis);
    }

    /** Parses yyyy-MM-dd HH:mm:ss (leniently) into milliseconds; 0 when it cannot be read. */
    public static long toDatelong(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** How long ago a time in seconds was: 刚刚, N分钟前, N小时前, N天前, then the date. */
    public static String getSubTime(long seconds) {
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30L) {
            return diff / 86400 + "天前";
        }
        return getDateThree(seconds * 1000L);
    }

    /** A list time in seconds: relative within a day, otherwise MM-dd HH:mm. */
    public static String getQAQTime(long seconds) {
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 86400) {
            return getSubTime(seconds);
        }
        return getDateThree1(seconds * 1000L);
    }
}
