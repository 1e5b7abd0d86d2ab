/*
 * Carries one int mixed mode value with a plain getter and setter; it is 0 until set.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class EditMixedModeInfo extends BaseInfo {
    private int mixedMode;

    public int getMixedMode() {
        return this.mixedMode;
    }

    public void setMixedMode(int mixedMode) {
        this.mixedMode = mixedMode;
    }
}
