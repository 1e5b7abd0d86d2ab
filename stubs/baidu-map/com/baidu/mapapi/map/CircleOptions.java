/*
 * Stand-in for the Baidu map SDK (not served): the map keeps its overlays and camera but draws
 * nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private boolean gradient;
    private int centerColor;
    private int sideColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions setIsGradientCircle(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public CircleOptions setCenterColor(int color) {
        centerColor = color;
        return this;
    }

    public CircleOptions setSideColor(int color) {
        sideColor = color;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        if (center == null) {
            throw new IllegalArgumentException("circle center must be set");
        }
        Circle circle = new Circle();
        circle.center = center;
        circle.radius = radius;
        circle.centerColor = centerColor;
        circle.sideColor = gradient ? sideColor : centerColor;
        return circle;
    }
}
