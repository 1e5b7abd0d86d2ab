/*
 * Stand-in for the Baidu map SDK: geometry on points in degrees.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    public static boolean isCircleContainsPoint(LatLng center, int radiusMeters, LatLng point) {
        if (center == null || point == null) {
            return false;
        }
        return com.baidu.mapapi.StandInPlaces.distanceMeters(center, point) <= radiusMeters;
    }
}
