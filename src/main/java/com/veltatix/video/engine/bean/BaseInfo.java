package com.veltatix.video.engine.bean;

import com.veltatix.video.engine.interf.IBaseInfo;

import java.io.Serializable;

/**
 * The plain menu item: keeps what it is given.
 */
public class BaseInfo implements IBaseInfo, Serializable {
    /**
     * The effect is built into the SDK and named by its effect id.
     */
    public static final int EFFECT_MODE_BUILTIN = 0;
    /**
     * The effect comes from an asset package named by its package id.
     */
    public static final int EFFECT_MODE_PACKAGE = 1;

    private String id;
    private String name;
    private int type;
    private String coverPath;
    private int coverId;
    private String assetPath;
    private String packageId;
    private String effectId;
    private float effectStrength;
    private int effectMode = EFFECT_MODE_PACKAGE;

    public BaseInfo() {
    }

    public BaseInfo(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public int getCoverId() {
        return coverId;
    }

    @Override
    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    @Override
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public String getEffectId() {
        return effectId;
    }

    @Override
    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public float getEffectStrength() {
        return effectStrength;
    }

    @Override
    public void setEffectStrength(float effectStrength) {
        this.effectStrength = effectStrength;
    }

    @Override
    public int getEffectMode() {
        return effectMode;
    }

    @Override
    public void setEffectMode(int effectMode) {
        this.effectMode = effectMode;
    }
}
