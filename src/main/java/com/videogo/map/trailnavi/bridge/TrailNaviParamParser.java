/*
 * Validates the loosely typed argument map of a start navigation call and converts it into a
 * StartNaviRequest. parseStart reads the fields in a fixed order: type, coordinates, path info
 * checked against the coordinate count, mark points, current location, then options. At the first
 * problem, helpers throw IllegalArgumentException naming the offending field. Required fields fail
 * when absent or mistyped and optional ones fall back to defaults; mark points are the only place
 * where bad entries are skipped instead of rejected.
 */
package com.videogo.map.trailnavi.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.NaviOptions;
import com.videogo.map.trailnavi.model.NaviType;
import com.videogo.map.trailnavi.model.RouteInfo;
import com.videogo.map.trailnavi.model.RouteMark;
import com.videogo.map.trailnavi.model.StartNaviRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TrailNaviParamParser {
    @NonNull
    public static StartNaviRequest parseStart(@Nullable Object arguments) {
        try {
            Map<?, ?> start = requireMap(arguments, "start");
            NaviType naviType = NaviType.fromWire(requireString(start, "naviType", false));
            List<GeoPoint> coordinates = parseCoordinates(start.get("coordinates"));
            Map<?, ?> pathInfo = requireMap(start.get("pathInfo"), "pathInfo");
            // The coordinate count is passed along so segmentPointCounts can be checked against
            // it.
            RouteInfo routeInfo = parseRouteInfo(pathInfo, coordinates.size());
            List<RouteMark> markPoints = parseMarks(start.get("markPoints"));
            // currentLocation is required and range-checked, but its values are not kept in the
            // request.
            parseCurrentLocation(start.get("currentLocation"));
            NaviOptions options = parseOptions(start.get("options"));
            return new StartNaviRequest(naviType, routeInfo, coordinates, markPoints, options);
        } catch (IllegalArgumentException exception) {
            throw exception;
        } catch (RuntimeException exception) {
            throw new IllegalArgumentException("Invalid start navigation parameters", exception);
        }
    }

    @NonNull
    private static List<GeoPoint> parseCoordinates(@Nullable Object value) {
        if (!(value instanceof List<?>)) {
            throw invalid("coordinates must be a list");
        }
        List<?> items = (List<?>) value;
        if (items.size() < 2) {
            throw invalid("coordinates must contain at least two points");
        }
        List<GeoPoint> coordinates = new ArrayList<>(items.size());
        for (int index = 0; index < items.size(); index++) {
            Map<?, ?> point = requireMap(items.get(index), "coordinates[" + index + "]");
            coordinates.add(parsePoint(point, "coordinates[" + index + "]"));
        }
        return coordinates;
    }

    @NonNull
    private static RouteInfo parseRouteInfo(@NonNull Map<?, ?> map, int pointCount) {
        String routeId = requireString(map, "routeId", false);
        String routeName = requireString(map, "name", true);
        Number pathInfoPointCount = optionalInteger(map, "pointCount");
        Number totalDistance = optionalFiniteNumber(map, "totalDistance");
        Number totalAscent = optionalFiniteNumber(map, "totalAscent");
        Number totalDescent = optionalFiniteNumber(map, "totalDescent");
        List<Integer> segmentPointCounts = optionalSegmentPointCounts(map, pointCount);
        return new RouteInfo(
                routeId,
                routeName,
                pathInfoPointCount,
                totalDistance,
                totalAscent,
                totalDescent,
                segmentPointCounts
        );
    }

    @NonNull
    private static List<RouteMark> parseMarks(@Nullable Object value) {
        List<RouteMark> marks = new ArrayList<>();
        if (value == null) {
            return marks;
        }
        if (!(value instanceof List<?>)) {
            throw invalid("markPoints must be a list when present");
        }
        for (Object item : (List<?>) value) {
            if (!(item instanceof Map<?, ?>)) {
                continue;
            }
            Map<?, ?> mark = (Map<?, ?>) item;
            Object name = mark.get("name");
            if (!(name instanceof String) || ((String) name).trim().length() == 0) {
                continue;
            }
            try {
                GeoPoint point = parsePoint(mark, "markPoint");
                Object id = mark.get("id");
                // A missing or blank id gets a random UUID, so the same mark parsed twice gets
                // different ids.
                String markId = id instanceof String && ((String) id).trim().length() > 0
                        ? (String) id
                        : UUID.randomUUID().toString();
                String type = mark.get("type") instanceof String ? (String) mark.get("type") : null;
                marks.add(new RouteMark(markId, (String) name, type, point));
            } catch (IllegalArgumentException ignored) {
                // Marks with missing or invalid coordinates are skipped.
            }
        }
        return marks;
    }

    private static void parseCurrentLocation(@Nullable Object value) {
        Map<?, ?> location = requireMap(value, "currentLocation");
        requireCoordinate(location, "lat", -90.0d, 90.0d, "currentLocation.lat");
        requireCoordinate(location, "lng", -180.0d, 180.0d, "currentLocation.lng");
    }

    @NonNull
    private static NaviOptions parseOptions(@Nullable Object value) {
        if (value == null) {
            return new NaviOptions();
        }
        Map<?, ?> map = requireMap(value, "options");
        return new NaviOptions(
                optionalBoolean(map, "ttsEnabled", true),
                optionalDouble(map, "arrivalRadius", 15.0d),
                optionalDouble(map, "offRouteEnterThreshold", 30.0d),
                optionalDouble(map, "offRouteExitThreshold", 20.0d),
                optionalInt(map, "backtrackConfirmCount", 5),
                optionalDouble(map, "avgSpeedMps", 1.4d),
                optionalDouble(map, "joinRadius", 25.0d),
                optionalDouble(map, "joinRelockHysteresis", 50.0d),
                optionalInt(map, "joinConfirmCount", 3),
                optionalBoolean(map, "allowReverseFollow", true),
                optionalDouble(map, "reverseDistanceRatio", 0.7d),
                optionalDouble(map, "preferRouteStartBeyondMeters", 1000.0d)
        );
    }

    @NonNull
    private static GeoPoint parsePoint(@NonNull Map<?, ?> map, @NonNull String label) {
        double latitude = requireCoordinate(map, "lat", -90.0d, 90.0d, label + ".lat");
        double longitude = requireCoordinate(map, "lng", -180.0d, 180.0d, label + ".lng");
        boolean hasAltitude = map.containsKey("alt") || map.containsKey("altitude");
        Object altitudeValue = map.containsKey("alt") ? map.get("alt") : map.get("altitude");
        double altitude = hasAltitude
                ? requireFiniteNumber(altitudeValue, label + ".altitude").doubleValue()
                : 0.0d;
        // Optional timestamp; defaults to 0 when absent.
        long locationTime = map.containsKey("ts")
                ? requireLongNumber(map.get("ts"), label + ".ts")
                : 0L;
        return new GeoPoint(latitude, longitude, altitude, hasAltitude, locationTime);
    }

    @NonNull
    private static Map<?, ?> requireMap(@Nullable Object value, @NonNull String label) {
        if (!(value instanceof Map<?, ?>)) {
            throw invalid(label + " must be a map");
        }
        return (Map<?, ?>) value;
    }

    @NonNull
    private static String requireString(@NonNull Map<?, ?> map, @NonNull String key, boolean allowEmpty) {
        if (!map.containsKey(key) || !(map.get(key) instanceof String)) {
            throw invalid(key + " must be a string");
        }
        String value = (String) map.get(key);
        if (!allowEmpty && value.trim().length() == 0) {
            throw invalid(key + " must not be empty");
        }
        return value;
    }

    @Nullable
    private static Number optionalInteger(@NonNull Map<?, ?> map, @NonNull String key) {
        if (!map.containsKey(key) || map.get(key) == null) {
            return null;
        }
        return requireLongNumber(map.get(key), key);
    }

    @Nullable
    private static Number optionalFiniteNumber(@NonNull Map<?, ?> map, @NonNull String key) {
        if (!map.containsKey(key) || map.get(key) == null) {
            return null;
        }
        return requireFiniteNumber(map.get(key), key).doubleValue();
    }

    @NonNull
    private static Number requireFiniteNumber(@Nullable Object value, @NonNull String label) {
        if (!(value instanceof Number)) {
            throw invalid(label + " must be a number");
        }
        Number number = (Number) value;
        double doubleValue = number.doubleValue();
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
            throw invalid(label + " must be finite");
        }
        return number;
    }

    /**
     * Checks for an integer by round trip: 3.0 gives long 3, and 3.0 == 3, so it passes; 3.5 also
     * gives long 3, which differs from 3.5, so it fails.
     */
    private static long requireLongNumber(@Nullable Object value, @NonNull String label) {
        Number number = requireFiniteNumber(value, label);
        double doubleValue = number.doubleValue();
        long longValue = number.longValue();
        if (doubleValue != longValue) {
            throw invalid(label + " must be an integer");
        }
        return longValue;
    }

    /**
     * A present value must be integral and fit in an int, so 3000000000 is rejected; an explicit
     * null is rejected rather than defaulted.
     */
    private static int optionalInt(@NonNull Map<?, ?> map, @NonNull String key, int defaultValue) {
        if (!map.containsKey(key)) {
            return defaultValue;
        }
        long longValue = requireLongNumber(map.get(key), key);
        if (longValue < Integer.MIN_VALUE || longValue > Integer.MAX_VALUE) {
            throw invalid(key + " is outside the integer range");
        }
        return (int) longValue;
    }

    /**
     * Only a Boolean is accepted; a string such as "true" fails, and so does null.
     */
    private static boolean optionalBoolean(@NonNull Map<?, ?> map, @NonNull String key, boolean defaultValue) {
        if (!map.containsKey(key)) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (!(value instanceof Boolean)) {
            throw invalid(key + " must be a boolean");
        }
        return (Boolean) value;
    }

    private static double optionalDouble(@NonNull Map<?, ?> map, @NonNull String key, double defaultValue) {
        if (!map.containsKey(key)) {
            return defaultValue;
        }
        return requireFiniteNumber(map.get(key), key).doubleValue();
    }

    @Nullable
    private static List<Integer> optionalSegmentPointCounts(@NonNull Map<?, ?> map, int pointCount) {
        if (!map.containsKey("segmentPointCounts") || map.get("segmentPointCounts") == null) {
            return null;
        }
        Object value = map.get("segmentPointCounts");
        if (!(value instanceof List<?>) || ((List<?>) value).isEmpty()) {
            throw invalid("segmentPointCounts must be a non-empty list when present");
        }
        List<?> rawCounts = (List<?>) value;
        List<Integer> counts = new ArrayList<>(rawCounts.size());
        long total = 0L;
        for (int index = 0; index < rawCounts.size(); index++) {
            long count = requireLongNumber(rawCounts.get(index), "segmentPointCounts[" + index + "]");
            if (count < 2L || count > Integer.MAX_VALUE) {
                throw invalid("segmentPointCounts[" + index + "] must be at least two");
            }
            total += count;
            counts.add((int) count);
        }
        if (total != pointCount) {
            throw invalid("segmentPointCounts must sum to coordinates length");
        }
        return counts;
    }

    private static double requireCoordinate(
            @NonNull Map<?, ?> map,
            @NonNull String key,
            double minimum,
            double maximum,
            @NonNull String label
    ) {
        // A missing key reads as null and fails as not a number. Bounds are inclusive, so 90.0 is
        // a valid latitude and 90.0001 is not.
        Number number = requireFiniteNumber(map.get(key), label);
        double value = number.doubleValue();
        if (value < minimum || value > maximum) {
            throw invalid(label + " is outside its valid range");
        }
        return value;
    }

    @NonNull
    private static IllegalArgumentException invalid(@NonNull String message) {
        return new IllegalArgumentException(message);
    }
}
