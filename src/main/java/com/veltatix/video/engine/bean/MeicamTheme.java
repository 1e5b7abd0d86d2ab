package com.veltatix.video.engine.bean;

import com.veltatix.video.engine.local.LMeicamTheme;

import java.io.Serializable;

/**
 * The theme applied to a timeline: its package, and the title and trailer texts and lengths.
 */
public class MeicamTheme implements Serializable, Cloneable {
    private String themePackageId;
    private long themeTitlesClipDuration;
    private long themeTailClipDuration;
    private String themeTitleText;
    private String themeTrailerText;

    public MeicamTheme(String themePackageId) {
        this.themePackageId = themePackageId;
    }

    public String getThemePackageId() {
        return themePackageId;
    }

    public long getThemeTitlesClipDuration() {
        return themeTitlesClipDuration;
    }

    public void setThemeTitlesClipDuration(long duration) {
        this.themeTitlesClipDuration = duration;
    }

    public long getThemeTailClipDuration() {
        return themeTailClipDuration;
    }

    public void setThemeTailClipDuration(long duration) {
        this.themeTailClipDuration = duration;
    }

    public String getThemeTitleText() {
        return themeTitleText;
    }

    public void setThemeTitleText(String text) {
        this.themeTitleText = text;
    }

    public String getThemeTrailerText() {
        return themeTrailerText;
    }

    public void setThemeTrailerText(String text) {
        this.themeTrailerText = text;
    }

    public LMeicamTheme parseToLocalData() {
        LMeicamTheme local = new LMeicamTheme(themePackageId);
        local.setThemeTitlesClipDuration(themeTitlesClipDuration);
        local.setThemeTailClipDuration(themeTailClipDuration);
        local.setThemeTitleText(themeTitleText);
        local.setThemeTrailerText(themeTrailerText);
        return local;
    }
}
