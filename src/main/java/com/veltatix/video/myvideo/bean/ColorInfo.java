package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class ColorInfo extends BaseInfo {
    /**
     * Public channel fields with no range check. They start at 0.
     */
    public float b;
    public float g;
    public float r;

    /**
     * The colour as the menus show it: the hex string that Color.parseColor reads.
     */
    private String commonInfo;

    public String getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(String commonInfo) {
        this.commonInfo = commonInfo;
    }
}
