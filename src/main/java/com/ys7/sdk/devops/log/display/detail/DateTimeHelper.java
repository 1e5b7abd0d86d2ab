/*
 * Finds a 13-digit millisecond timestamp in a log line and formats it as a readable date-time
 * string, with a flag saying whether one was found.
 */
package com.ys7.sdk.devops.log.display.detail;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTimeHelper {
    /**
     * The digits must follow at least one non-digit, so a line that begins with the timestamp does
     * not match at that position.
     */
    public static Pattern timestampPattern = Pattern.compile("\\D+(\\d{13})\\D*");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

    public static DateTimeInfo extractDateTimeInfo(String line) {
        Matcher timeMatcher = timestampPattern.matcher(line);
        DateTimeInfo dateTimeInfo = new DateTimeInfo();
        if (timeMatcher.find()) {
            dateTimeInfo.hasTimeStamp = true;
            // The digits are read as epoch milliseconds and formatted in the default time zone,
            // with milliseconds after the seconds.
            dateTimeInfo.dateTimeStr = dateFormat.format(Long.parseLong(timeMatcher.group(1)));
        }
        return dateTimeInfo;
    }

    public static class DateTimeInfo {
        public String dateTimeStr;
        public boolean hasTimeStamp;
    }
}
