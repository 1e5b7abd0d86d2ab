package com.veltatix.video.engine.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.engine.local.LMeicamVideoClip;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The timeline model on the editing SDK's stand-in, as the editor builds and edits it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MeicamTimelineTest {
    private static final long SECOND = 1000000;
    private MeicamTimeline timeline;
    private MeicamVideoTrack track;

    @Before
    public void setUp() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 1282;
        resolution.imageHeight = 721;
        timeline = new MeicamTimeline.TimelineBuilder(context, 0).setVideoResolution(resolution)
                .setNvsRational(new NvsRational(25, 1)).build();
        track = timeline.appendVideoTrack();
        track.appendVideoClip("/sdcard/DCIM/a.mp4", 0, 4 * SECOND);
        track.appendVideoClip("/sdcard/DCIM/b.mp4", SECOND, 3 * SECOND);
    }

    @Test
    public void buildsTheTimelineInTheSizesTheSdkEdits() {
        assertEquals(1280, timeline.getVideoResolution().imageWidth);
        assertEquals(720, timeline.getVideoResolution().imageHeight);
        assertEquals(6 * SECOND, timeline.getDuration());
        MeicamVideoClip second = track.getVideoClip(1);
        assertEquals(4 * SECOND, second.getInPoint());
        assertEquals("videoClip0|1", second.commandTag());
    }

    @Test
    public void splitsAClipAndJoinsItAgain() {
        MeicamVideoClip clip = track.getVideoClip(0);
        clip.setVolume(0.5f);
        MeicamVideoClip old = clip.clone();

        assertTrue(track.splitClip(0, 1500000));
        assertEquals(3, track.getClipCount());
        assertEquals(1500000, track.getVideoClip(0).getOutPoint());
        MeicamVideoClip tail = track.getVideoClip(1);
        assertEquals(1500000, tail.getInPoint());
        assertEquals(1500000, tail.getTrimIn());
        assertEquals(0.5f, tail.getVolume(), 0);
        assertEquals(2, track.getVideoClip(2).getIndex());

        assertTrue(track.mergeClip(old, 0));
        assertEquals(2, track.getClipCount());
        assertEquals(4 * SECOND, track.getVideoClip(0).getOutPoint());
        assertFalse(track.splitClip(0, 4 * SECOND));
    }

    @Test
    public void removingWithSpaceKeepsTheNextClipInPlaceAndDropsItsTransition() {
        assertNotNull(track.buildTransition(0, "builtin", "Fade"));
        assertNull(track.buildTransition(1, "builtin", "Fade"));

        track.removeVideoClip(0, true);
        assertEquals(4 * SECOND, track.getVideoClip(0).getInPoint());
        assertNull(track.getTransition(0));

        track.appendVideoClip("/sdcard/DCIM/c.mp4", 0, SECOND);
        track.removeVideoClip(0, false);
        assertEquals(0, track.getVideoClip(0).getInPoint());
    }

    @Test
    public void aClipComesBackFromItsSavedForm() {
        MeicamVideoClip clip = track.getVideoClip(1);
        clip.setSpeed(2, false);
        clip.setOpacity(0.3f);
        MeicamVideoFx transform = clip.appendVideoFx("rawBuiltin", "cropper_transform", "Transform 2D", true);
        transform.setFloatVal("Scale X", 1.5f);
        transform.keyFrameProcessor().addKeyFrame(SECOND / 2);
        LMeicamVideoClip local = clip.parseToLocalData();

        MeicamVideoClip copy = track.insertVideoClip(clip.getFilePath(), 2, clip.getTrimIn(), clip.getTrimOut());
        copy.recoverFromLocalData(local);

        assertEquals(2.0, copy.getSpeed(), 0);
        assertEquals(SECOND, copy.getOutPoint() - copy.getInPoint());
        assertEquals(0.3f, copy.getOpacity(), 0);
        MeicamVideoFx copied = copy.getVideoFxByType("rawBuiltin", "cropper_transform");
        assertEquals(1.5f, copied.getFloatVal("Scale X"), 0);
        assertEquals(1, copied.keyFrameProcessor().getKeyFrameCount());
        assertEquals("videoClip0|2", copied.getExtraTag());
    }

    /**
     * After the SDK's effects are rebuilt and its timeline has lost its watermark and theme,
     * loadData sets the kept effect values, the watermark and the theme on them again.
     */
    @Test
    public void loadDataPutsTheEffectsWatermarkAndThemeBackOnTheRebuiltSdkObjects() {
        NvsTimeline sdk = timeline.getObject();
        MeicamTimelineVideoFxClip mosaic = timeline.addTimelineVideoFxInClipList("builtin", 0, SECOND, "Mosaic");
        mosaic.setFloatVal("Unit Size", 0.2f);
        MeicamTimelineVideoFxClip sharpen = timeline.addTimelineFxTrack(0).addFxClip("Sharpen", 0, SECOND, "builtin");
        sharpen.setFloatVal("Amount", 0.7f);
        assertTrue(timeline.addWatermark("/sdcard/DCIM/w.png", 100, 50, 10, 20));
        timeline.setMeicamTheme(new MeicamTheme("theme1"));
        mosaic.setObject(sdk.addBuiltinTimelineVideoFx(0, SECOND, "Mosaic"));
        sharpen.setObject(sdk.addBuiltinTimelineVideoFx(0, SECOND, "Sharpen"));
        sdk.deleteWatermark();
        sdk.removeCurrentTheme();

        timeline.loadData();
        assertEquals(0.2f, mosaic.getObject().getFloatVal("Unit Size"), 1e-6);
        assertEquals(0.7f, sharpen.getObject().getFloatVal("Amount"), 1e-6);
        assertEquals("/sdcard/DCIM/w.png", sdk.getWatermarkFilePath());
        assertEquals("theme1", sdk.getCurrentThemeId());
    }
}
