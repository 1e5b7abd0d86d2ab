/*
 * Holds a theme's package id together with its title text, trailer text and the durations of its
 * title and tail clips, as plain mutable state with one getter and one setter per field. Gson's
 * SerializedName keys fix the JSON field names, so renaming a Java field does not change the
 * stored data.
 */
package com.veltatix.video.engine.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:主题类，主要是用来保存标题文字和片尾文字
 *
 */
public class LMeicamTheme implements Cloneable, Serializable {
    @SerializedName("themePackageId")
    private String mThemePackageId;
    /**
     * Both durations are stored as given, with no unit conversion or range check, so negative
     * values pass through unchanged.
     */
    @SerializedName("themeTailClipDuration")
    private long mThemeTailClipDuration;
    @SerializedName("themeTitleText")
    private String mThemeTitleText;
    @SerializedName("themeTitlesClipDuration")
    private long mThemeTitlesClipDuration;
    @SerializedName("themeTrailerText")
    private String mThemeTrailerText;

    /**
     * The only constructor sets just the package id, so both durations start at 0 and the title
     * and trailer texts start at null until their setters run.
     */
    public LMeicamTheme(String packageId) {
        this.mThemePackageId = packageId;
    }

    public String getThemePackageId() {
        return mThemePackageId;
    }

    public long getThemeTailClipDuration() {
        return mThemeTailClipDuration;
    }

    public String getThemeTitleText() {
        return mThemeTitleText;
    }

    public long getThemeTitlesClipDuration() {
        return mThemeTitlesClipDuration;
    }

    public String getThemeTrailerText() {
        return mThemeTrailerText;
    }

    public void setThemePackageId(String themePackageId) {
        this.mThemePackageId = themePackageId;
    }

    public void setThemeTailClipDuration(long themeTailClipDuration) {
        this.mThemeTailClipDuration = themeTailClipDuration;
    }

    public void setThemeTitleText(String themeTitleText) {
        this.mThemeTitleText = themeTitleText;
    }

    public void setThemeTitlesClipDuration(long themeTitlesClipDuration) {
        this.mThemeTitlesClipDuration = themeTitlesClipDuration;
    }

    public void setThemeTrailerText(String themeTrailerText) {
        this.mThemeTrailerText = themeTrailerText;
    }
}
