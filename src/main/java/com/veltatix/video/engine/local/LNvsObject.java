/*
 * Base object carrying a string-keyed attachment map, an extra tag and a key frame holder, each
 * exposed through a getter and setter. The attachment map starts empty, but setAttachment can
 * replace it with null.
 */
package com.veltatix.video.engine.local;

import com.veltatix.video.engine.bean.LMeicamKeyFrameHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LNvsObject implements Cloneable, Serializable {
    private Map<String, Object> attachment = new HashMap<>();
    private String extraTag;
    private LMeicamKeyFrameHolder keyFrameProcessor;

    public LNvsObject() {
    }

    /**
     * Looks up one attachment. It returns null both when the key is absent and when the map has
     * been set to null, so callers cannot tell those two cases apart.
     */
    public Object getAttachment(String key) {
        if (attachment != null) {
            return attachment.get(key);
        }
        return null;
    }

    public Map<String, Object> getAttachment() {
        return attachment;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public LMeicamKeyFrameHolder getKeyFrameProcessor() {
        return keyFrameProcessor;
    }

    public void setAttachment(Map<String, Object> attachment) {
        this.attachment = attachment;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setKeyFrameProcessor(LMeicamKeyFrameHolder keyFrameProcessor) {
        this.keyFrameProcessor = keyFrameProcessor;
    }
}
