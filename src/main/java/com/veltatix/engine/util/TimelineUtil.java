package com.veltatix.engine.util;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;

/**
 * SDK timelines of the album's template screens: an empty one of a picture size, and the editor's
 * model of one made from a template.
 */
public class TimelineUtil {

    /**
     * An empty timeline of that picture size at 25 frames a second.
     */
    public static NvsTimeline newTimeline(NvsVideoResolution resolution) {
        if (resolution == null) {
            return null;
        }
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(EditorEngine.getInstance().getStreamingContext(), 0)
                .setVideoResolution(resolution).setNvsRational(new NvsRational(25, 1)).build();
        return timeline == null ? null : timeline.getObject();
    }

    /**
     * Makes the editor's model of a timeline built from a template the timeline being edited, so
     * that the editor's captions, watermark and export work on it.
     */
    public static MeicamTimeline loadTimelineToTemplate(NvsTimeline timeline) {
        MeicamTimeline model = EditorEngine.getInstance().recoverFromCloudDraft(timeline);
        if (model != null) {
            EditorEngine.getInstance().setCurrentTimeline(model);
        }
        return model;
    }
}
