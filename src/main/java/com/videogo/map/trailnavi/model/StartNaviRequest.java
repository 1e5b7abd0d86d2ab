/*
 * Immutable bundle of everything needed to start navigation: type, route metadata, coordinates,
 * marks and options. The constructor checks every argument for null, then stores copies of both
 * lists made by copyNonNull.
 */
package com.videogo.map.trailnavi.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StartNaviRequest {
    public final NaviType naviType;
    public final RouteInfo routeInfo;
    public final List<GeoPoint> coordinates;
    public final List<RouteMark> marks;
    public final NaviOptions options;

    public StartNaviRequest(@NonNull NaviType naviType, @NonNull RouteInfo routeInfo, @NonNull List<GeoPoint> coordinates, @NonNull List<RouteMark> marks, @NonNull NaviOptions options) {
        if (naviType == null || routeInfo == null || coordinates == null || marks == null || options == null) {
            throw new IllegalArgumentException("Request fields must not be null");
        }
        // Counts raw points, duplicates included, so RoutePreprocessor can still reject the route
        // if fewer than two distinct points remain.
        if (coordinates.size() < 2) {
            throw new IllegalArgumentException("coordinates must contain at least two points");
        }
        this.naviType = naviType;
        this.routeInfo = routeInfo;
        this.coordinates = copyNonNull(coordinates, "coordinates");
        this.marks = copyNonNull(marks, "marks");
        this.options = options;
    }

    /**
     * Copies into a new unmodifiable list, so the request cannot be changed through it and later
     * changes to the source list do not show. A null element throws with the field name, while an
     * empty list, such as no marks, is allowed.
     */
    public static <T> List<T> copyNonNull(List<T> source, String field) {
        ArrayList<T> copy = new ArrayList<>(source.size());
        for (T value : source) {
            if (value == null) {
                throw new IllegalArgumentException(field + " must not contain null");
            }
            copy.add(value);
        }
        return Collections.unmodifiableList(copy);
    }

    @NonNull
    public List<GeoPoint> getCoordinates() {
        return coordinates;
    }

    @NonNull
    public List<RouteMark> getMarks() {
        return marks;
    }

    @NonNull
    public NaviType getNaviType() {
        return naviType;
    }

    @NonNull
    public NaviOptions getOptions() {
        return options;
    }

    @NonNull
    public RouteInfo getRouteInfo() {
        return routeInfo;
    }
}
