package com.veltatix.video.engine.local.background;

import com.veltatix.video.engine.local.LNvsObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The saved form of a storyboard effect on a clip (a background, for example): its kind, its
 * description and source, and the clip transform values it sets.
 */
public class LMeicamStoryboardInfo extends LNvsObject {
    public String classType = "StoryboardInfo";
    public String subType;
    private String storyDesc;
    private String source;
    private String sourceDir;
    private Map<String, Float> clipTrans = new HashMap<>();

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

    public Map<String, Float> getClipTrans() {
        return clipTrans;
    }

    public void setClipTrans(Map<String, Float> clipTrans) {
        this.clipTrans = clipTrans;
    }
}
