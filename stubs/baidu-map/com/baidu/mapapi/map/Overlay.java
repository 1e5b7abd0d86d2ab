/*
 * Stand-in for the Baidu map SDK (not served): the map keeps its overlays and camera but draws
 * nothing.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    boolean removed;
    boolean visible = true;
    int zIndex;

    public void remove() {
        if (!removed && map != null) {
            map.overlays.remove(this);
        }
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZIndex() {
        return zIndex;
    }
}
