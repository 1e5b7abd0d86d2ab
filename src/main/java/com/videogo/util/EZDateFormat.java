package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parses times by pattern.
 */
public class EZDateFormat {

    /** The time of the text in the pattern, or 0 when it does not match. */
    public static long parse(String pattern, String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
