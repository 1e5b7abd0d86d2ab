/*
 * Stand-in for the Baidu map SDK (not served): the map keeps its overlays and camera but draws
 * nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private int period = 20;
    private int yOffset;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon != null ? icon : icons == null || icons.isEmpty() ? null : icons.get(0);
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    /** Frames between two icons of an animated marker. */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    /** Whether the user may drag the marker (the stand-in's map takes no touches). */
    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        if (position == null || getIcon() == null) {
            throw new IllegalArgumentException("marker position and icon must be set");
        }
        Marker marker = new Marker();
        marker.position = position;
        if (icons != null) {
            marker.icons.addAll(icons);
        } else {
            marker.icons.add(icon);
        }
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.yOffset = yOffset;
        return marker;
    }
}
