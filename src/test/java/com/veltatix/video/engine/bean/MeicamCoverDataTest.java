package com.veltatix.video.engine.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;


import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Captions written on a draft's cover, as the cover editor adds and edits them through its
 * CoverHandler: bound to the draft's timeline and to the cover's own, it keeps both in step.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MeicamCoverDataTest {

    private static MeicamTimeline timeline(NvsStreamingContext context, String file, long duration) {
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 720;
        resolution.imageHeight = 1280;
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(context, 0).setVideoResolution(resolution)
                .setNvsRational(new NvsRational(25, 1)).build();
        timeline.appendVideoTrack().appendVideoClip(file, 0, duration);
        return timeline;
    }

    @Test
    public void captionsEditedOnTheCoverReachTheDraftsTimelineAndLeaveWithIt() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        MeicamTimeline draft = timeline(context, "/sdcard/DCIM/a.mp4", 5000000);
        MeicamTimeline cover = timeline(context, "/sdcard/DCIM/cover.png", 1000000);
        MeicamCoverData data = new MeicamCoverData();
        MeicamCoverData.CoverHandler handler = data.getCoverHandler();
        handler.bindTimeline(draft, data.clone().getCaptionClipMap());
        handler.bindTimeline(cover, data.clone().getCaptionClipMap());

        MeicamCaptionClip caption = handler.addCaption("Title", null, true);
        assertNotNull(caption);
        assertEquals(1000000, caption.getOutPoint());
        handler.updateCaption(caption, "New title");
        MeicamCompoundCaptionClip compound = handler.addCompoundCaption("Subtitle");
        assertEquals(2, cover.getCoverCaptionTrack().getClipCount());

        MeicamCaptionClip saved = (MeicamCaptionClip) draft.getCoverCaption().get(caption.getCreateTag());
        assertEquals("New title", saved.getText());
        MeicamCaptionClip shown = null;
        for (ClipInfo<?> clip : draft.getCoverCaptionTrack().getClipInfoList()) {
            if (clip.sameCreateTag(caption.getCreateTag())) {
                shown = (MeicamCaptionClip) clip;
            }
        }
        assertNotNull(shown);
        assertNotSame(caption, shown);
        assertEquals("New title", shown.getText());
        assertEquals(2, draft.getCoverCaptionTrack().getClipCount());

        handler.deleteCaptionSicker(caption);
        assertEquals(1, draft.getCoverCaption().size());
        assertTrue(draft.getCoverCaption().containsKey(compound.getCreateTag()));
        assertEquals(1, cover.getCoverCaptionTrack().getClipCount());

        draft.removeCoverCaption(true);
        assertEquals(0, draft.getCoverCaptionTrack().getClipCount());
        assertTrue(draft.getCoverCaption().isEmpty());
    }
}
