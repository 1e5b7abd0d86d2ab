/*
 * Keeps a single blur strength in its own field behind BaseInfo's overridden strength getter and
 * setter.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class CanvasBlurInfo extends BaseInfo{
    private float effectStrength;

    @Override
    public float getEffectStrength() {
        return this.effectStrength;
    }

    @Override
    public void setEffectStrength(float effectStrength) {
        this.effectStrength = effectStrength;
    }
}
