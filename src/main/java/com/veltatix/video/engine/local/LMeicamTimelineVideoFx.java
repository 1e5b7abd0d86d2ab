/*
 * Sets the inherited classType to "timelineVideoFx" when constructed.
 */
package com.veltatix.video.engine.local;

/**
 * 滤镜、调节
 */
public class LMeicamTimelineVideoFx extends LMeicamVideoFx {
    public LMeicamTimelineVideoFx(){
        classType = "timelineVideoFx";
    }
}
