// Stand-in for the com.jaydenxiao.common.commonutils.TimeUtil library class: timestamps, date formatting and relative times.
package com.jaydenxiao.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Current Unix time in seconds. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 刚刚 / N分钟前 / N小时前 / 昨天 / N天前, else the date, for epoch millis. */
    public static String getfriendlyTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        long days = Math.round((startOfDay(now) - startOfDay(millis)) / (double) DAY);
        if (days <= 1) {
            return "昨天";
        } else if (days < 7) {
            return days + "天前";
        }
        return getStringByFormat(millis, "yyyy-MM-dd");
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Formats a duration given in seconds, e.g. ("mm:ss", 75) gives "01:15". */
    public static String formatData(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000));
    }

    public static String getStringByFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDate(String pattern) {
        return getStringByFormat(System.currentTimeMillis(), pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss" text shown as "yyyy-MM-dd"; other text unchanged. */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            return getStringByFormat(new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault()).parse(date).getTime(), "yyyy-MM-dd");
        } catch (ParseException e) {
            return date;
        }
    }

    /** Epoch millis of the date parsed with the pattern, 0 when it does not parse. */
    public static long getDatelongMills(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
