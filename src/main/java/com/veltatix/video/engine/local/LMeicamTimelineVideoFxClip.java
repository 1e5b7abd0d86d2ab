package com.veltatix.video.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved form of an effect over a span of the timeline.
 */
public class LMeicamTimelineVideoFxClip extends LClipInfo {
    private String clipType;
    private String desc;
    private String subType;
    private String indicate;
    private String displayName;
    private float intensity = 1.0f;
    private boolean regional;
    private float[] regionData;
    private float regionalFeatherWidth;
    private LMeicamMaskRegionInfo regionInfo;
    private List<LMeicamFxParam<?>> fxParams = new ArrayList<>();

    public LMeicamTimelineVideoFxClip() {
        super("timelineVideoFx");
    }

    public String getClipType() {
        return clipType;
    }

    public void setClipType(String clipType) {
        this.clipType = clipType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getIndicate() {
        return indicate;
    }

    public void setIndicate(String indicate) {
        this.indicate = indicate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public boolean isRegional() {
        return regional;
    }

    public void setRegional(boolean regional) {
        this.regional = regional;
    }

    public float[] getRegionData() {
        return regionData;
    }

    public void setRegionData(float[] regionData) {
        this.regionData = regionData;
    }

    public float getRegionalFeatherWidth() {
        return regionalFeatherWidth;
    }

    public void setRegionalFeatherWidth(float regionalFeatherWidth) {
        this.regionalFeatherWidth = regionalFeatherWidth;
    }

    public LMeicamMaskRegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(LMeicamMaskRegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public List<LMeicamFxParam<?>> getFxParams() {
        return fxParams;
    }

    public void setFxParams(List<LMeicamFxParam<?>> fxParams) {
        this.fxParams = fxParams;
    }
}
