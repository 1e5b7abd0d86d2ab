/*
 * Describes a caption font by asset path, English name and font family, overriding only the asset
 * path accessors from BaseInfo.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class CaptionFontInfo extends BaseInfo {
    private String assetPath;
    private String enName;
    /**
     * Starts as an empty string, not null, so a reader gets a value even before setFontFamily is
     * called.
     */
    private String fontFamily = "";

    @Override
    public String getAssetPath() {
        return this.assetPath;
    }

    public String getEnName() {
        return this.enName;
    }

    public String getFontFamily() {
        return this.fontFamily;
    }

    @Override
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }
}
