package com.veltatix.engine.local.background;

import com.veltatix.engine.bean.background.MeicamBackgroundStory;

/**
 * The cut-same code's saved storyboard: the editor's saved storyboard, turned back into the
 * timeline's storyboard.
 */
public class LMeicamStoryboardInfo extends com.veltatix.video.engine.local.background.LMeicamStoryboardInfo {

    public MeicamBackgroundStory parseToTimelineData() {
        MeicamBackgroundStory story = new MeicamBackgroundStory();
        setCommonData(story);
        story.setStoryDesc(getStoryDesc());
        story.setSource(getSource());
        story.setSourceDir(getSourceDir());
        story.setClipTrans(getClipTrans());
        return story;
    }

    protected void setCommonData(MeicamBackgroundStory story) {
        story.setSubType(subType);
        story.setExtraTag(getExtraTag());
    }
}
