/*
 * Extends LClipInfo with a text value and a map of LMeicamTimelineVideoFxClip entries keyed by
 * string.
 */
package com.veltatix.video.engine.local;

import java.util.HashMap;
import java.util.Map;

public class LMeicamTimelineFilterAdjustClip extends LClipInfo {

    private String text;
    public Map<String, LMeicamTimelineVideoFxClip> filterAndAdjustClipInfos = new HashMap<>();

    public Map<String, LMeicamTimelineVideoFxClip> getFilterAndAdjustClipInfos() {
        return filterAndAdjustClipInfos;
    }

    public String getText() {
        return text;
    }

    /**
     * Swaps in the caller's map by reference rather than copying it, so a null argument leaves the
     * public field null.
     */
    public void setFilterAndAdjustClipInfos(Map<String, LMeicamTimelineVideoFxClip> filterAndAdjustClipInfos) {
        this.filterAndAdjustClipInfos = filterAndAdjustClipInfos;
    }

    public void setText(String text) {
        this.text = text;
    }
}
