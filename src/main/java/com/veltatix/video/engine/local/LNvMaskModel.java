/*
 * Mask parameters for a clip as public mutable fields with defaults: type, center, inversion,
 * shape ratios, corner and circle sizes, scaling, feather, text and a transform. Serializable, so
 * it can be copied or stored along with its owning clip.
 */
package com.veltatix.video.engine.local;

import android.graphics.PointF;

import com.veltatix.video.engine.bean.Transform;

import java.io.Serializable;

public class LNvMaskModel implements Serializable {

    public int maskType;
    //引导线
    public PointF center;
    public boolean inverseRegion = false;
    //高宽比
    public float rectRate = 2f;
    public float cornerRadiusRate = 0f;
    public float circleRate = 0.7f;
    public float assetsWidth;
    public float assetsHeight;
    public float horizontalScale = 1f;
    public float verticalScale = 1f;
    public float feather = 0f;
    //heightRateOfWidth=高/宽
    public float heightRateOfWidth = 0.17999999f;
    public int maxNumberWords = 10;

    public Transform transform = new Transform();
    /**
     * Every new mask starts with this text and the word limit set above until changed.
     */
    public String text = "VIDEO";
}
