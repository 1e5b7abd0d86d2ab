/*
 * Named point of interest attached to a route. The constructor checks name and point, while id and
 * type are optional and stored as given.
 */
package com.videogo.map.trailnavi.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RouteMark {
    @Nullable
    private final String id;
    public final String name;
    @Nullable
    private final String type;
    public final GeoPoint point;

    public RouteMark(@Nullable String id, @NonNull String name, @Nullable String type, @NonNull GeoPoint point) {
        // A name made only of whitespace is rejected, as is a null or empty one.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("name must not be empty");
        }
        if (point == null) {
            throw new IllegalArgumentException("point must not be null");
        }
        this.id = id;
        this.name = name;
        this.type = type;
        this.point = point;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public GeoPoint getPoint() {
        return point;
    }

    @Nullable
    public String getType() {
        return type;
    }
}
