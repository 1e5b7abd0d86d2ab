/*
 * Holds one immutable view of navigation progress: status, distances, remaining time, off-route
 * state, join-point data, the last user location and the next turn. All values are fixed in the
 * constructor and read back through public fields or getters. Only userLocation and joinPoint are
 * private, and both may be null. toMap flattens the snapshot into a LinkedHashMap of plain values.
 * It turns the status into its wire value and nests the location, the join point and the next turn
 * as sub-maps.
 */
package com.videogo.map.trailnavi.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.LocationSample;
import com.videogo.map.trailnavi.model.NaviStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Immutable navigation state snapshot.
 */
public final class NavigationSnapshot {
    public final NaviStatus status;
    public final double remainingDistance;
    public final double traveledDistance;
    public final double totalDistance;
    public final long remainingSeconds;
    public final boolean offRoute;
    public final double distanceToRoute;
    public final long lastUpdateTs;
    public final double joinCumDist;
    public final double effectiveTotalDistance;
    public final double distanceToJoin;

    /**
     * Stored by reference, not copied, like joinPoint below.
     */
    @Nullable
    private final LocationSample userLocation;
    @Nullable
    private final GeoPoint joinPoint;
    public final String nextTurnDirection;
    public final double nextTurnDistance;

    /**
     * No argument is validated here. A null status is stored, and toMap then throws
     * NullPointerException when it calls wireValue on it.
     */
    public NavigationSnapshot(@NonNull NaviStatus status,
                              double remainingDistance,
                              double traveledDistance,
                              double totalDistance,
                              long remainingSeconds,
                              boolean offRoute,
                              double distanceToRoute,
                              long lastUpdateTs,
                              double joinCumDist,
                              double effectiveTotalDistance,
                              double distanceToJoin,
                              @Nullable LocationSample userLocation,
                              @Nullable GeoPoint joinPoint,
                              @Nullable String nextTurnDirection,
                              double nextTurnDistance) {
        this.status = status;
        this.remainingDistance = remainingDistance;
        this.traveledDistance = traveledDistance;
        this.totalDistance = totalDistance;
        this.remainingSeconds = remainingSeconds;
        this.offRoute = offRoute;
        this.distanceToRoute = distanceToRoute;
        this.lastUpdateTs = lastUpdateTs;
        this.joinCumDist = joinCumDist;
        this.effectiveTotalDistance = effectiveTotalDistance;
        this.distanceToJoin = distanceToJoin;
        this.userLocation = userLocation;
        this.joinPoint = joinPoint;
        // A null direction becomes an empty string and forces the distance to 0.0 whatever was
        // passed, so the pair reads as "no turn" together. For example, (null, 120.0) stores ("",
        // 0.0), while ("", 120.0) keeps 120.0.
        this.nextTurnDirection = nextTurnDirection == null ? "" : nextTurnDirection;
        this.nextTurnDistance = nextTurnDirection == null ? 0.0 : nextTurnDistance;
    }

    @NonNull
    public NaviStatus getStatus() {
        return status;
    }

    public double getRemainingDistance() {
        return remainingDistance;
    }

    public double getTraveledDistance() {
        return traveledDistance;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public double getDistanceToRoute() {
        return distanceToRoute;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public double getJoinCumDist() {
        return joinCumDist;
    }

    public double getEffectiveTotalDistance() {
        return effectiveTotalDistance;
    }

    public double getDistanceToJoin() {
        return distanceToJoin;
    }

    @Nullable
    public LocationSample getUserLocation() {
        return userLocation;
    }

    @Nullable
    public GeoPoint getJoinPoint() {
        return joinPoint;
    }

    @NonNull
    public String getNextTurnDirection() {
        return nextTurnDirection;
    }

    public double getNextTurnDistance() {
        return nextTurnDistance;
    }

    @NonNull
    public Map<String, Object> toMap() {
        final LinkedHashMap<String, Object> out = new LinkedHashMap<String, Object>();
        // Status is written as its wire value rather than the enum itself.
        out.put("status", status.wireValue());
        out.put("remainingDistance", remainingDistance);
        out.put("traveledDistance", traveledDistance);
        out.put("totalDistance", totalDistance);
        // Primitives are autoboxed: the doubles to Double, remainingSeconds and lastUpdateTs to
        // Long, and offRoute to Boolean.
        out.put("remainingSeconds", remainingSeconds);
        out.put("offRoute", offRoute);
        out.put("distanceToRoute", distanceToRoute);
        out.put("lastUpdateTs", lastUpdateTs);
        out.put("joinCumDist", joinCumDist);
        out.put("effectiveTotalDistance", effectiveTotalDistance);
        out.put("distanceToJoin", distanceToJoin);

        // When userLocation or joinPoint is missing, its key is absent rather than mapped to null,
        // so readers must check for the key.
        if (userLocation != null) {
            final LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("lat", userLocation.getLat());
            m.put("lng", userLocation.getLng());
            m.put("accuracy", userLocation.getAccuracy());
            // The sample's getSpeed value is published under the key speedMps.
            m.put("speedMps", userLocation.getSpeed());
            m.put("course", userLocation.getCourse());
            out.put("userLocation", m);
        }
        if (joinPoint != null) {
            final LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("lat", joinPoint.getLat());
            m.put("lng", joinPoint.getLng());
            out.put("joinPoint", m);
        }
        // nextTurn is always present. With no turn it holds an empty direction and a distance of
        // 0.0.
        final LinkedHashMap<String, Object> turn = new LinkedHashMap<String, Object>();
        turn.put("direction", nextTurnDirection);
        turn.put("distance", nextTurnDistance);
        out.put("nextTurn", turn);
        return out;
    }
}
