/*
 * Serializable wrapper around a map from long keys to LMeicamKeyFrame entries.
 */
package com.veltatix.video.engine.bean;

import android.annotation.SuppressLint;

import com.veltatix.video.engine.local.LMeicamKeyFrame;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LMeicamKeyFrameHolder implements Serializable {
    @SuppressLint("UseSparseArrays")
    public Map<Long, LMeicamKeyFrame> keyFrameMap;

    /**
     * Starts with an empty map, but setKeyFrameMap may replace it with any map, null included; the
     * getter hands back the live map.
     */
    public LMeicamKeyFrameHolder() {
        keyFrameMap = new HashMap<>();
    }

    public Map<Long, LMeicamKeyFrame> getKeyFrameMap() {
        return keyFrameMap;
    }

    public void setKeyFrameMap(Map<Long, LMeicamKeyFrame> keyFrameMap) {
        this.keyFrameMap = keyFrameMap;
    }
}
