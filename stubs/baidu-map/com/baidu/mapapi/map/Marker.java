/*
 * Stand-in for the Baidu map SDK (not served): the map keeps its overlays and camera but draws
 * nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class Marker extends Overlay {
    LatLng position;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    float anchorX = 0.5f;
    float anchorY = 1f;
    int yOffset;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icons.isEmpty() ? null : icons.get(0);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    /** Puts the marker above every other overlay. */
    public void setToTop() {
        if (map != null) {
            for (Overlay overlay : map.overlays) {
                zIndex = Math.max(zIndex, overlay.zIndex + (overlay == this ? 0 : 1));
            }
        }
    }
}
