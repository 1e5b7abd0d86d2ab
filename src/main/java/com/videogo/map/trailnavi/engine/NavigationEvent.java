/*
 * Represents one timestamped navigation event as a type name, a navigation-type string and a
 * payload map. The constructor deep-copies the payload into nested unmodifiable maps and lists, so
 * later changes to the caller's map, or to maps and lists inside it, do not reach the event. toMap
 * goes the other way and returns a plain LinkedHashMap whose payload is a fresh mutable deep copy.
 * The four static copy helpers recurse into each other: each map entry goes through the value
 * helper, which recurses into Map and List values and returns any other value as the same
 * reference.
 */
package com.videogo.map.trailnavi.engine;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Structured navigation event with an immutable deep copy of its payload.
 */
public final class NavigationEvent {
    /**
     * Event type names. The constructor accepts any non-null type string, not only these.
     */
    public static final String NAVI_STATUS = "naviStatus";
    public static final String MATCH_UPDATE = "matchUpdate";
    public static final String REMAIN_DISTANCE_UPDATE = "remainDistanceUpdate";
    public static final String REMAIN_TIME_UPDATE = "remainTimeUpdate";
    public static final String MARK_POINT_AHEAD = "markPointAhead";
    public static final String APPROACH_UPDATE = "approachUpdate";
    public static final String OFF_ROUTE = "offRoute";
    public static final String USER_LOCATION = "userLocation";
    public static final String GUIDANCE = "guidance";
    public static final String DEGRADED_FIRST_FIX = "degradedFirstFix";
    public static final String ARRIVED = "arrived";
    public static final String JOIN_POINT_READY = "joinPointReady";
    public static final String JOINED_ROUTE = "joinedRoute";
    public static final String ROUTE_READY = "routeReady";
    public static final String WRONG_DIRECTION = "wrongDirection";

    public final String type;
    public final long ts;
    public final String naviType;
    /**
     * Unmodifiable at every Map and List level. Values of other types, such as arrays or sets, are
     * shared with the caller's payload.
     */
    public final Map<String, Object> payload;

    public NavigationEvent(@NonNull String type,
                           long ts,
                           @NonNull String naviType,
                           @NonNull Map<String, ?> payload) {
        // Each null check throws IllegalArgumentException. An empty payload is accepted.
        if (type == null || naviType == null || payload == null) {
            throw new IllegalArgumentException("Event fields must not be null");
        }
        this.type = type;
        this.ts = ts;
        this.naviType = naviType;
        this.payload = toUnmodifiableMap(payload);
    }

    @NonNull
    public String getType() {
        return type;
    }

    public long getTs() {
        return ts;
    }

    @NonNull
    public String getNaviType() {
        return naviType;
    }

    @NonNull
    public Map<String, Object> getPayload() {
        return payload;
    }

    @NonNull
    public Map<String, Object> toMap() {
        // The LinkedHashMap keeps type, ts, naviType and payload in that insertion order, and ts
        // is autoboxed to Long.
        final Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("type", type);
        out.put("ts", ts);
        out.put("naviType", naviType);
        // Copying back to mutable containers lets the caller edit the returned payload without
        // touching this event's unmodifiable one.
        out.put("payload", toMutableMap(payload));
        return out;
    }

    public static Map<String, Object> toUnmodifiableMap(Map<String, ?> values) {
        final Map<String, Object> copy = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            copy.put(entry.getKey(), toUnmodifiableValue(entry.getValue()));
        }
        // The LinkedHashMap copy keeps the source map's iteration order. A null value is carried
        // over as null, since it matches neither Map nor List.
        return Collections.unmodifiableMap(copy);
    }

    public static Object toUnmodifiableValue(Object value) {
        if (value instanceof Map<?, ?>) {
            // The cast is unchecked, and the keys are treated as strings from here on.
            @SuppressWarnings("unchecked")
            Map<String, ?> map = (Map<String, ?>) value;
            return toUnmodifiableMap(map);
        }
        if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            List<Object> copy = new ArrayList<Object>(list.size());
            for (Object item : list) {
                copy.add(toUnmodifiableValue(item));
            }
            return Collections.unmodifiableList(copy);
        }
        return value;
    }

    public static Map<String, Object> toMutableMap(Map<String, ?> values) {
        final Map<String, Object> copy = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            copy.put(entry.getKey(), toMutableValue(entry.getValue()));
        }
        return copy;
    }

    public static Object toMutableValue(Object value) {
        if (value instanceof Map<?, ?>) {
            @SuppressWarnings("unchecked")
            Map<String, ?> map = (Map<String, ?>) value;
            return toMutableMap(map);
        }
        if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            List<Object> copy = new ArrayList<Object>(list.size());
            for (Object item : list) {
                copy.add(toMutableValue(item));
            }
            return copy;
        }
        return value;
    }
}
