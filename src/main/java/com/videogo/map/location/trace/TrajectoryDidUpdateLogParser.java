/*
 * Turns plain-text log lines that contain "didUpdate" into trace fixes. An accepted line must
 * begin with a [H:MM:SS] or [H:MM:SS.fff] clock and carry lat= and lng= values within valid degree
 * ranges; a didUpdate line missing any of these counts as skipped, while other lines are ignored.
 * Times become offsets from the first accepted line, and the optional acc, alt, speed and course
 * values fill their fields or fall back to defaults. The result holds the fixes in input order
 * plus the skipped count.
 */
package com.videogo.map.location.trace;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TrajectoryDidUpdateLogParser {
    public static final class Result {
        @NonNull
        public final List<LocationTraceModels.Fix> fixes;
        public final int skippedCount;

        public Result(@NonNull List<LocationTraceModels.Fix> fixes, int skippedCount) {
            this.fixes = fixes;
            this.skippedCount = skippedCount;
        }
    }

    /**
     * Anchored with ^, so the clock must come first in the trimmed line. The fraction has 1 to 3
     * digits.
     */
    public static final Pattern clockPattern =
            Pattern.compile("^\\[(\\d{1,2}):(\\d{2}):(\\d{2})(?:\\.(\\d{1,3}))?\\]");
    /**
     * The key must start the line or follow whitespace, so "xlat=" does not match. Plain decimals
     * only, with no exponent or leading plus.
     */
    public static final Pattern latPattern = Pattern.compile("(?:^|\\s)lat=(-?\\d+(?:\\.\\d+)?)");
    public static final Pattern lngPattern = Pattern.compile("(?:^|\\s)lng=(-?\\d+(?:\\.\\d+)?)");
    public static final Pattern accPattern = Pattern.compile("(?:^|\\s)acc=(-?\\d+(?:\\.\\d+)?)");
    public static final Pattern altPattern = Pattern.compile("(?:^|\\s)alt=(-?\\d+(?:\\.\\d+)?)");
    public static final Pattern speedPattern = Pattern.compile("(?:^|\\s)speed=(-?\\d+(?:\\.\\d+)?)");
    public static final Pattern coursePattern = Pattern.compile("(?:^|\\s)course=(-?\\d+(?:\\.\\d+)?)");

    public TrajectoryDidUpdateLogParser() {
    }

    @NonNull
    public static Result parse(@NonNull String text) {
        List<LocationTraceModels.Fix> fixes = new ArrayList<>();
        int skipped = 0;
        long firstTimestamp = Long.MIN_VALUE;
        int sequence = 0;
        // Trimming each piece also drops the "\r" left by CRLF line endings.
        for (String rawLine : text.split("\n")) {
            String line = rawLine.trim();
            if (line.isEmpty() || !line.contains("didUpdate")) {
                continue;
            }
            Matcher clock = clockPattern.matcher(line);
            // If a line has no clock at its start, timestamp is null and the line is skipped even
            // when it has valid coordinates.
            Long timestamp = clock.find() ? clockToMillis(clock) : null;
            Double latitude = firstDouble(latPattern, line);
            Double longitude = firstDouble(lngPattern, line);
            if (timestamp == null || latitude == null || longitude == null
                    || latitude < -90.0 || latitude > 90.0
                    || longitude < -180.0 || longitude > 180.0) {
                skipped++;
                continue;
            }
            // Example: the first accepted line at [10:00:00.5] gives 36000500 ms. A later
            // [10:00:02.25] gives 36002250, so its offset is 1750. A clock earlier than the first,
            // such as after midnight, clamps to 0.
            if (firstTimestamp == Long.MIN_VALUE) {
                firstTimestamp = timestamp;
            }
            Double horizontal = firstDouble(accPattern, line);
            Double altitude = firstDouble(altPattern, line);
            Double speed = firstDouble(speedPattern, line);
            Double course = firstDouble(coursePattern, line);
            fixes.add(new LocationTraceModels.Fix(
                    sequence,
                    0L,
                    sequence,
                    true,
                    Math.max(0L, timestamp - firstTimestamp),
                    latitude,
                    longitude,
                    horizontal == null ? -1.0 : horizontal,
                    -1.0,
                    altitude == null ? 0.0 : altitude,
                    speed == null ? -1.0 : speed,
                    -1.0,
                    course == null ? -1.0 : course,
                    -1.0
            ));
            sequence++;
        }
        return new Result(fixes, skipped);
    }

    /**
     * Pads the fraction on the right by its length: "5" gives 500 ms, "05" gives 50 ms, "005"
     * gives 5 ms.
     */
    private static long clockToMillis(@NonNull Matcher matcher) {
        int hour = Integer.parseInt(matcher.group(1));
        int minute = Integer.parseInt(matcher.group(2));
        int second = Integer.parseInt(matcher.group(3));
        String fraction = matcher.group(4);
        int millis = 0;
        if (fraction != null) {
            if (fraction.length() == 1) {
                millis = Integer.parseInt(fraction) * 100;
            } else if (fraction.length() == 2) {
                millis = Integer.parseInt(fraction) * 10;
            } else {
                millis = Integer.parseInt(fraction);
            }
        }
        return ((long) hour * 3600 + minute * 60L + second) * 1000L + millis;
    }

    /**
     * Uses only the first match in the line. A very long digit string can parse to Infinity, so
     * non-finite values count as absent too.
     */
    private static Double firstDouble(@NonNull Pattern pattern, @NonNull String line) {
        Matcher matcher = pattern.matcher(line);
        if (!matcher.find()) {
            return null;
        }
        try {
            double value = Double.parseDouble(matcher.group(1));
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
