package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: day bounds, day differences and the "yyyy-MM-dd HH:mm:ss" form of times.
 */
public class DateTimeUtil {

    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /** The start (00:00:00.000) of the date's day. */
    public static Date beginDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The end (23:59:59.999) of the date's day. */
    public static Date endDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Calendar timestampCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    /** The calendar days from the first to the second (negative when the second is earlier). */
    public static int differentDays(Calendar first, Calendar second) {
        long start = beginDate(first.getTime()).getTime();
        long end = beginDate(second.getTime()).getTime();
        return (int) Math.round((end - start) / 86400000.0);
    }

    public static boolean isSameDate(Calendar a, Calendar b) {
        return isSameYear(a, b) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }

    public static boolean isToday(long time) {
        return isSameDate(Calendar.getInstance(), timestampCalendar(time));
    }

    public static String formatTimeToYMDHMS(long time) {
        return new SimpleDateFormat(YMDHMS, Locale.getDefault()).format(new Date(time));
    }

    /** The time of a "yyyy-MM-dd HH:mm:ss" text, or 0 when it is not one. */
    public static long formatStringToLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(YMDHMS, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
