/*
 * Stand-in for the Baidu map SDK (not served): the map keeps its overlays and camera but draws
 * nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private Float zoom;
        private LatLng target;

        public Builder() {
        }

        public Builder(MapStatus status) {
            this.zoom = status.zoom;
            this.target = status.target;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom == null ? Float.NaN : zoom, target);
        }
    }
}
