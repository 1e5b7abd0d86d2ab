/*
 * Stand-in for the Baidu map SDK (not served): the map keeps its overlays and camera but draws
 * nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(current -> new MapStatus(current.zoom, target));
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(zoom, target));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(zoom, current.target));
    }

    /** A field left unset in the given status keeps the current value. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> new MapStatus(Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                status.target == null ? current.target : status.target));
    }

    /** Centres on the box; the zoom is the largest whole level whose view (about 256 px a tile) holds it. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
            int paddingRight, int paddingBottom) {
        return new MapStatusUpdate(current -> {
            if (bounds == null) {
                return current;
            }
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float zoom = span <= 0 ? 19f : (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
            return new MapStatus(zoom, bounds.getCenter());
        });
    }
}
