package com.veltatix.video.engine.bean;

import com.veltatix.video.engine.local.LTrackInfo;

/**
 * The base of the editor's tracks: its index on the timeline, type, visibility, z value and volume.
 *
 * @param <T> the SDK track (or the timeline, for tracks that the SDK does not have)
 */
public class TrackInfo<T> extends NvsObject<T> {
    private int index;
    private String type = "base";
    private boolean show = true;
    private float zValue;
    private float volume = 1.0f;

    public TrackInfo(T object, String type, int index) {
        super(object);
        this.type = type;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Copies what every saved track keeps.
     */
    protected void setCommonData(LTrackInfo local) {
        local.setIndex(index);
        local.setShow(show);
        local.setVolume(volume);
        local.setzValue(zValue);
    }
}
