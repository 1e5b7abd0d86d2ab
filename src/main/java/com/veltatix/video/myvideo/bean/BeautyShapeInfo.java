/*
 * Holds an effect id, a float strength, an id and a package id for one beauty shape entry. It
 * overrides the BaseInfo getters and setters so that they read and write these fields.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class BeautyShapeInfo extends BaseInfo{
    private String effectId;
    /**
     * Stored exactly as given; no setter here clamps the value or checks its range.
     */
    private float effectStrength;
    private String id;
    private String packageId;

    @Override
    public String getEffectId() {
        return this.effectId;
    }

    @Override
    public float getEffectStrength() {
        return this.effectStrength;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getPackageId() {
        return this.packageId;
    }

    @Override
    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public void setEffectStrength(float effectStrength) {
        this.effectStrength = effectStrength;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
