package com.veltatix.video.engine.bean;

import android.graphics.PointF;

import com.veltatix.video.engine.local.LNvMaskModel;

import java.io.Serializable;

/**
 * The mask drawn on a clip: its shape, its place and size on the clip, its feather, and the region
 * it gives the mask effect.
 */
public class NvMaskModel implements Serializable, Cloneable {
    public int maskType;
    public PointF center;
    public boolean inverseRegion = false;
    public float rectRate = 2f;
    public float cornerRadiusRate = 0f;
    public float circleRate = 0.7f;
    public float assetsWidth;
    public float assetsHeight;
    public float horizontalScale = 1f;
    public float verticalScale = 1f;
    public float feather = 0f;
    public float heightRateOfWidth = 0.17999999f;
    public int maxNumberWords = 10;
    public Transform transform = new Transform();
    public String text = "VIDEO";
    public MeicamMaskRegionInfo regionInfo;

    public LNvMaskModel parseToLocalData() {
        LNvMaskModel local = new LNvMaskModel();
        local.maskType = maskType;
        local.center = center == null ? null : new PointF(center.x, center.y);
        local.inverseRegion = inverseRegion;
        local.rectRate = rectRate;
        local.cornerRadiusRate = cornerRadiusRate;
        local.circleRate = circleRate;
        local.assetsWidth = assetsWidth;
        local.assetsHeight = assetsHeight;
        local.horizontalScale = horizontalScale;
        local.verticalScale = verticalScale;
        local.feather = feather;
        local.heightRateOfWidth = heightRateOfWidth;
        local.maxNumberWords = maxNumberWords;
        local.transform = transform.clone();
        local.text = text;
        return local;
    }

    public void recoverFromLocalData(LNvMaskModel local) {
        if (local == null) {
            return;
        }
        maskType = local.maskType;
        center = local.center == null ? null : new PointF(local.center.x, local.center.y);
        inverseRegion = local.inverseRegion;
        rectRate = local.rectRate;
        cornerRadiusRate = local.cornerRadiusRate;
        circleRate = local.circleRate;
        assetsWidth = local.assetsWidth;
        assetsHeight = local.assetsHeight;
        horizontalScale = local.horizontalScale;
        verticalScale = local.verticalScale;
        feather = local.feather;
        heightRateOfWidth = local.heightRateOfWidth;
        maxNumberWords = local.maxNumberWords;
        transform = local.transform == null ? new Transform() : local.transform.clone();
        text = local.text;
    }

    @Override
    public NvMaskModel clone() {
        NvMaskModel copy = new NvMaskModel();
        copy.recoverFromLocalData(parseToLocalData());
        copy.regionInfo = regionInfo == null ? null : regionInfo.clone();
        return copy;
    }
}
