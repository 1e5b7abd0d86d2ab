package com.veltatix.video.base.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class FormatUtils {
    protected FormatUtils() {
    }

    /**
     * Seconds as mm:ss, or hh:mm:ss from an hour on.
     */
    public static String sec2Time(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String microsecond2Time(long microsecond) {
        return sec2Time((int) (microsecond / 1000000L));
    }

    /**
     * Microseconds as seconds with one decimal and "s", as 1.5s.
     */
    public static String duration2Text2(long microsecond) {
        return new DecimalFormat("0.0").format(microsecond / 1000000d) + "s";
    }

    /**
     * The value rounded to one decimal.
     */
    public static float floatFormat(float value) {
        return Math.round(value * 10) / 10f;
    }

    /**
     * A number with up to two decimals and no trailing zeros.
     */
    public static String objectFormat2String(Object value) {
        return new DecimalFormat("0.##").format(value);
    }
}
