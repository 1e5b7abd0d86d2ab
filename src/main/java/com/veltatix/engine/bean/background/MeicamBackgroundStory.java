package com.veltatix.engine.bean.background;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A background storyboard of a clip: its kind, description, source and the clip transform values
 * it sets.
 */
public class MeicamBackgroundStory implements Serializable {
    private String subType = "background";
    private String extraTag;
    private String storyDesc;
    private String source;
    private String sourceDir;
    private int backgroundType;
    private Map<String, Float> clipTrans = new HashMap<>();

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public String getStoryDesc() {
        return storyDesc;
    }

    public void setStoryDesc(String storyDesc) {
        this.storyDesc = storyDesc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public Map<String, Float> getClipTrans() {
        return clipTrans;
    }

    public void setClipTrans(Map<String, Float> clipTrans) {
        this.clipTrans = clipTrans;
    }
}
