/*
 * Holds one adjustment's effect id and float strength, overriding BaseInfo's effect id and
 * strength accessors with its own fields; neither value is checked when set.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class EditAdjustInfo extends BaseInfo {
    private String effectId;
    private float effectStrength;

    @Override
    public String getEffectId() {
        return this.effectId;
    }

    @Override
    public float getEffectStrength() {
        return this.effectStrength;
    }

    @Override
    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public void setEffectStrength(float effectStrength) {
        this.effectStrength = effectStrength;
    }

}
