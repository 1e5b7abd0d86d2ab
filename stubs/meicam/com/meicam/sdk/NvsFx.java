package com.meicam.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the editing SDK (not served): an effect's parameters by name, with key frames. A
 * parameter with key frames gives, at a time, the value of the key frame at or before that time
 * (the first one before the first key frame); the renderer's curves are not rebuilt.
 */
public class NvsFx extends NvsObject {
    /** findKeyframeTime: the nearest key frame before the given time. */
    public static final int KEY_FRAME_FIND_MODE_INPUT_TIME_BEFORE = 1;
    /** findKeyframeTime: the nearest key frame after the given time. */
    public static final int KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER = 2;

    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, TreeMap<Long, Object>> keyFrames = new HashMap<>();
    private final Map<String, TreeMap<Long, NvsControlPointPair>> controlPoints = new HashMap<>();
    private float filterIntensity = 1f;
    private boolean ignoreBackground;
    private NvsFxDescription description;

    protected void put(String key, Object value) {
        params.put(key, value);
    }

    protected Object get(String key) {
        return params.get(key);
    }

    private Object valueAt(String key, long time) {
        TreeMap<Long, Object> frames = keyFrames.get(key);
        if (frames == null || frames.isEmpty()) {
            return params.get(key);
        }
        Map.Entry<Long, Object> entry = frames.floorEntry(time);
        return entry != null ? entry.getValue() : frames.firstEntry().getValue();
    }

    private void putAt(String key, Object value, long time) {
        TreeMap<Long, Object> frames = keyFrames.get(key);
        if (frames == null) {
            frames = new TreeMap<>();
            keyFrames.put(key, frames);
        }
        frames.put(time, value);
    }

    public List<String> getParamNames() {
        List<String> names = new ArrayList<>(params.keySet());
        for (String key : keyFrames.keySet()) {
            if (!names.contains(key)) {
                names.add(key);
            }
        }
        return names;
    }

    public NvsFxDescription getDescription() {
        if (description == null) {
            description = new NvsFxDescription(getParamNames());
        }
        return description;
    }

    public void setFloatVal(String key, double value) {
        put(key, value);
    }

    public double getFloatVal(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public void setFloatValAtTime(String key, double value, long time) {
        putAt(key, value, time);
    }

    public double getFloatValAtTime(String key, long time) {
        Object value = valueAt(key, time);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public void setIntVal(String key, int value) {
        put(key, value);
    }

    public int getIntVal(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setIntValAtTime(String key, int value, long time) {
        putAt(key, value, time);
    }

    public int getIntValAtTime(String key, long time) {
        Object value = valueAt(key, time);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setBooleanVal(String key, boolean value) {
        put(key, value);
    }

    public boolean getBooleanVal(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public void setBooleanValAtTime(String key, boolean value, long time) {
        putAt(key, value, time);
    }

    public boolean getBooleanValAtTime(String key, long time) {
        return Boolean.TRUE.equals(valueAt(key, time));
    }

    public void setStringVal(String key, String value) {
        put(key, value);
    }

    public String getStringVal(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public void setMenuVal(String key, String value) {
        put(key, value);
    }

    public String getMenuVal(String key) {
        return getStringVal(key);
    }

    public void setColorVal(String key, NvsColor value) {
        put(key, value);
    }

    public NvsColor getColorVal(String key) {
        Object value = get(key);
        return value instanceof NvsColor ? (NvsColor) value : null;
    }

    public void setColorValAtTime(String key, NvsColor value, long time) {
        putAt(key, value, time);
    }

    public NvsColor getColorValAtTime(String key, long time) {
        Object value = valueAt(key, time);
        return value instanceof NvsColor ? (NvsColor) value : null;
    }

    public void setPosition2DVal(String key, NvsPosition2D value) {
        put(key, value);
    }

    public NvsPosition2D getPosition2DVal(String key) {
        Object value = get(key);
        return value instanceof NvsPosition2D ? (NvsPosition2D) value : null;
    }

    public void setPosition2DValAtTime(String key, NvsPosition2D value, long time) {
        putAt(key, value, time);
    }

    public NvsPosition2D getPosition2DValAtTime(String key, long time) {
        Object value = valueAt(key, time);
        return value instanceof NvsPosition2D ? (NvsPosition2D) value : null;
    }

    public void setArbDataVal(String key, NvsArbitraryData value) {
        put(key, value);
    }

    public NvsArbitraryData getArbDataVal(String key) {
        Object value = get(key);
        return value instanceof NvsArbitraryData ? (NvsArbitraryData) value : null;
    }

    public void setArbDataValAtTime(String key, NvsArbitraryData value, long time) {
        putAt(key, value, time);
    }

    /**
     * The value at the time; the given object is a holder of the wanted type, as the SDK takes it.
     */
    public NvsArbitraryData getArbDataValAtTime(String key, NvsArbitraryData holder, long time) {
        Object value = valueAt(key, time);
        return value instanceof NvsArbitraryData ? (NvsArbitraryData) value : null;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setIgnoreBackground(boolean ignoreBackground) {
        this.ignoreBackground = ignoreBackground;
    }

    public boolean getIgnoreBackground() {
        return ignoreBackground;
    }

    public boolean hasKeyframeList(String key) {
        TreeMap<Long, Object> frames = keyFrames.get(key);
        return frames != null && !frames.isEmpty();
    }

    /**
     * The time of the nearest key frame of the parameter before or after the given time (see the
     * KEY_FRAME_FIND_MODE flags), or -1.
     */
    public long findKeyframeTime(String key, long time, int flags) {
        TreeMap<Long, Object> frames = keyFrames.get(key);
        if (frames == null || frames.isEmpty()) {
            return -1;
        }
        Long found = (flags & KEY_FRAME_FIND_MODE_INPUT_TIME_BEFORE) != 0 ? frames.lowerKey(time) : frames.higherKey(time);
        return found == null ? -1 : found;
    }

    public boolean removeKeyframeAtTime(String key, long time) {
        TreeMap<Long, Object> frames = keyFrames.get(key);
        if (frames == null || frames.remove(time) == null) {
            return false;
        }
        TreeMap<Long, NvsControlPointPair> points = controlPoints.get(key);
        if (points != null) {
            points.remove(time);
        }
        return true;
    }

    public boolean removeAllKeyframe(String key) {
        controlPoints.remove(key);
        return keyFrames.remove(key) != null;
    }

    public boolean setKeyFrameControlPoint(String key, long time, NvsControlPointPair pair) {
        TreeMap<Long, Object> frames = keyFrames.get(key);
        if (frames == null || !frames.containsKey(time)) {
            return false;
        }
        TreeMap<Long, NvsControlPointPair> points = controlPoints.get(key);
        if (points == null) {
            points = new TreeMap<>();
            controlPoints.put(key, points);
        }
        points.put(time, pair);
        return true;
    }

    public NvsControlPointPair getKeyFrameControlPoint(String key, long time) {
        TreeMap<Long, NvsControlPointPair> points = controlPoints.get(key);
        return points == null ? null : points.get(time);
    }
}
