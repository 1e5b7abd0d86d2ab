/*
 * Holds the settings of one timeline track in the local model (index, type label, visibility, z
 * value and volume) and copies the visibility and volume onto an engine TrackInfo bean.
 */
package com.veltatix.video.engine.local;

import com.veltatix.video.engine.bean.TrackInfo;

/**
 * Description:
 * 轨道基类，视频轨道，音频轨道..
 */
public class LTrackInfo extends LNvsObject {
    private int index;//轨道索引
    /**
     * Stays "base" when the no-argument constructor is used; the two-argument constructor replaces
     * it.
     */
    private String type = "base";//轨道类型;
    private boolean show = true;//轨道是否显示
    private float zValue;
    private float volume = 1.0f;//轨道音量
    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public float getVolume() {
        return volume;
    }

    public float getzValue() {
        return zValue;
    }

    public boolean isShow() {
        return show;
    }
    /**
     * Copies only show and volume; index, type and zValue are not written to the bean.
     */
    public void setCommondData(TrackInfo trackInfo){
        trackInfo.setShow(show);
        trackInfo.setVolume(volume);
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        // A NaN volume is ignored and the previous value is kept; every other float, including
        // negatives, is stored as given.
        if (Float.isNaN(volume)) {
            return;
        }
        this.volume = volume;
    }

    public void setzValue(float zValue) {
        this.zValue = zValue;
    }

    public LTrackInfo() {
    }

    public LTrackInfo(String type, int index) {
        this.type = type;
        this.index = index;
    }
}
