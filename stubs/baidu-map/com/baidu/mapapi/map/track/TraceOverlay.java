/*
 * Stand-in for the Baidu map SDK: a track on the map; an animated one reports its progress in ten
 * steps over the animation time, then its end.
 */
package com.baidu.mapapi.map.track;

import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class TraceOverlay {
    private final List<LatLng> points;
    private final Handler handler;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean removed;

    private TraceOverlay(List<LatLng> points, Handler handler) {
        this.points = points;
        this.handler = handler;
    }

    public static TraceOverlay show(TraceOptions options, TraceAnimationListener listener, Handler handler) {
        TraceOverlay overlay = new TraceOverlay(new ArrayList<>(options.points), handler);
        if (options.animate && listener != null && !overlay.points.isEmpty()) {
            final int steps = 10;
            for (int i = 1; i <= steps; i++) {
                final int step = i;
                Runnable tick = () -> {
                    if (overlay.removed) {
                        return;
                    }
                    int index = Math.min(overlay.points.size() - 1, overlay.points.size() * step / steps);
                    listener.onTraceUpdatePosition(overlay.points.get(Math.max(0, index)));
                    listener.onTraceAnimationUpdate(step * 100f / steps);
                    if (step == steps) {
                        listener.onTraceAnimationFinish();
                    }
                };
                overlay.pending.add(tick);
                handler.postDelayed(tick, (long) options.animationTime * step / steps);
            }
        }
        return overlay;
    }

    public LatLngBounds getLatLngBounds() {
        return LatLngBounds.of(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void clear() {
        points.clear();
    }

    public void remove() {
        removed = true;
        for (Runnable tick : pending) {
            handler.removeCallbacks(tick);
        }
        pending.clear();
    }
}
