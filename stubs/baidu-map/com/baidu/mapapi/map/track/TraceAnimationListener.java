/*
 * Stand-in for the Baidu map SDK: progress of an animated trace.
 */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

public interface TraceAnimationListener {
    void onTraceAnimationUpdate(float percent);

    void onTraceUpdatePosition(LatLng position);

    void onTraceAnimationFinish();
}
