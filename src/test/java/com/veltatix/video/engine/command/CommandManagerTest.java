package com.veltatix.video.engine.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Undo and redo of a step of edits: the edits record their commands, the step is saved to the
 * cache, and the commands read back from it undo the edits in reverse order and redo them; key
 * frames too.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CommandManagerTest {

    private static final long SECOND = 1000000;

    /** A clip of 4 s on the timeline being edited, with no commands recorded yet. */
    private static MeicamVideoClip editedClip() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Utils.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 1280;
        resolution.imageHeight = 720;
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(context, 0).setVideoResolution(resolution)
                .setNvsRational(new NvsRational(25, 1)).build();
        timeline.appendVideoTrack().appendVideoClip("/sdcard/DCIM/a.mp4", 0, 4 * SECOND);
        EditorEngine.getInstance().setCurrentTimeline(timeline);
        CommandManager.getInstance().clearCommand();
        return timeline.getVideoTrack(0).getVideoClip(0);
    }

    @Test
    public void aSavedStepOfEditsIsUndoneAndRedone() {
        MeicamVideoClip clip = editedClip();

        VideoClipCommand.setVolume(clip, 0.4f);
        VideoClipCommand.setVolume(clip, 0.2f);
        VideoClipCommand.setSpeed(clip, 2, false);
        String step = CommandManager.getInstance().saveCommand();
        assertNotNull(step);
        assertNull(CommandManager.getInstance().saveCommand());

        List<Command> commands = CommandManager.readObjectFromFile(step).getAllCommand();
        assertEquals(2, commands.size());
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
        assertEquals(1f, clip.getVolume(), 0);
        assertEquals(1.0, clip.getSpeed(), 0);

        for (Command command : commands) {
            command.doIt();
        }
        assertEquals(0.2f, clip.getVolume(), 0);
        assertEquals(2.0, clip.getSpeed(), 0);
    }

    /** A sticker dragged on the preview (VideoPresenter.dealFxDrag) goes back on undo and moves again on redo. */
    @Test
    public void aStickerDraggedOnThePreviewGoesBackAndMovesAgain() {
        editedClip();
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamStickerClip sticker = CaptionStickerTrackCommand.addSticker(timeline.addStickCaptionTrack(0),
                0, SECOND, "P1", false, "", false);

        StickerCommand.translateAnimatedSticker(sticker, 10, -4);
        List<Command> commands = CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand();
        assertEquals(1, commands.size());
        commands.get(0).undo();
        assertEquals(0, sticker.getTranslationX(), 0);
        assertEquals(0, sticker.getTranslationY(), 0);
        commands.get(0).doIt();
        assertEquals(10, sticker.getTranslationX(), 0);
        assertEquals(-4, sticker.getTranslationY(), 0);
    }

    /**
     * The voice menu takes the clip's voice off (VideoClipCommand.removeAudioFx) before it puts the
     * one picked on, and an effect is taken off by its name: undo puts each back, redo takes it off
     * again. Putting one on records no step that, undone, would put it on a second time.
     */
    @Test
    public void aVoiceAndAnEffectTakenOffComeBackOnUndoAndGoAgainOnRedo() {
        MeicamVideoClip clip = editedClip();
        VideoClipCommand.appendAudioFx(clip, "Echo");
        VideoClipCommand.appendFx(clip, MeicamVideoFx.TYPE_BUILTIN, "", "Gaussian Blur");
        int effects = clip.getVideoFxCount();
        assertNull(CommandManager.getInstance().saveCommand());

        VideoClipCommand.removeAudioFx(clip, 0);
        VideoClipCommand.removeFx(clip, MeicamVideoFx.TYPE_BUILTIN, "", "Gaussian Blur", 0);
        List<Command> commands = CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand();
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
        assertEquals("Echo", clip.getAudioFx(0).getDesc());
        assertEquals(effects, clip.getVideoFxCount());
        for (Command command : commands) {
            command.doIt();
        }
        assertEquals(0, clip.getAudioFxCount());
        assertEquals(effects - 1, clip.getVideoFxCount());
    }

    /** A text of a compound caption edited in the caption menu (BottomViewHelper) goes back on undo. */
    @Test
    public void aCompoundCaptionsEditedTextGoesBackOnUndo() {
        editedClip();
        MeicamCompoundCaptionClip caption = CaptionStickerTrackCommand.addCompoundCaption(
                EditorEngine.getInstance().getCurrentTimeline().addStickCaptionTrack(0), 0, SECOND, "P1", false);
        CompCaptionCommand.setText(caption, 0, "Hello", false);

        CompCaptionCommand.setText(caption, 0, "World");
        CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand().get(0).undo();
        assertEquals("Hello", caption.getText(0));
    }

    /** An effect taken off with its key frames (as TimelineFxBinder does) comes back on undo with them. */
    @Test
    public void anEffectTakenOffComesBackWithItsKeyFrames() {
        MeicamVideoClip clip = editedClip();
        MeicamVideoFx blur = VideoClipCommand.appendFx(clip, MeicamVideoFx.TYPE_BUILTIN, "", "Gaussian Blur");
        assertNotNull(KeyFrameHolderCommand.addKeyFrame(blur, scale(2f), 3 * SECOND, 0, false));

        VideoClipCommand.removeFx(clip, blur);
        CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand().get(0).undo();
        assertEquals(List.of(3 * SECOND), times(clip.getVideoFxById("Gaussian Blur")));
    }

    /** A clip's mask region moved on the preview (VideoPresenter) goes back on undo and moves again on redo. */
    @Test
    public void aMaskRegionSetOnAClipGoesBackOnUndoAndComesAgainOnRedo() {
        MeicamVideoFx transform = editedClip().findPropertyVideoFx();
        VideoFxCommand.setObjectVal(transform, "Mask Region Info", region(1), false);

        VideoFxCommand.setObjectVal(transform, "Mask Region Info", region(2));
        List<Command> commands = CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand();
        assertEquals(1, commands.size());
        commands.get(0).undo();
        assertEquals(1, ((MeicamMaskRegionInfo) transform.getObjectVal("Mask Region Info")).getLocalRegionInfoArray().size());
        commands.get(0).doIt();
        assertEquals(2, ((MeicamMaskRegionInfo) transform.getObjectVal("Mask Region Info")).getLocalRegionInfoArray().size());
    }

    /** A key frame added with no parameters (a null list) is added and recorded, and undo takes it off. */
    @Test
    public void aKeyFrameWithoutParametersIsAddedAndTakenOffOnUndo() {
        MeicamVideoFx transform = editedClip().findPropertyVideoFx();

        assertNotNull(KeyFrameHolderCommand.addKeyFrame(transform, null, SECOND, 0));
        assertEquals(List.of(SECOND), times(transform));
        CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand().get(0).undo();
        assertEquals(0, transform.keyFrameProcessor().getKeyFrameCount());
    }

    private static MeicamMaskRegionInfo region(int count) {
        MeicamMaskRegionInfo info = new MeicamMaskRegionInfo();
        for (int i = 0; i < count; i++) {
            info.addRegionInfo(new MeicamMaskRegionInfo.RegionInfo(i));
        }
        return info;
    }

    private static List<MeicamFxParam<?>> scale(float value) {
        return Collections.singletonList(new MeicamFxParam<>("float", "Scale X", value));
    }

    private static List<Long> times(MeicamVideoFx fx) {
        List<Long> times = new ArrayList<>(fx.keyFrameProcessor().keyFrameMap.keySet());
        Collections.sort(times);
        return times;
    }

    /**
     * Key frames on a clip's transform (its property effect), as the preview's presenter sets them:
     * they lie within the clip, move and mirror with it, and undo and redo take them off and back.
     */
    @Test
    public void keyFramesOfAClipsTransformMoveMirrorAndComeBackOnRedo() {
        MeicamVideoFx transform = editedClip().findPropertyVideoFx();

        assertNotNull(KeyFrameHolderCommand.addKeyFrame(transform, scale(1f), SECOND / 2, 0));
        assertNotNull(KeyFrameHolderCommand.addKeyFrame(transform, scale(2f), 2 * SECOND, 0));
        assertNull(KeyFrameHolderCommand.addKeyFrame(transform, scale(3f), 5 * SECOND, 0));
        assertEquals(List.of(SECOND / 2, 2 * SECOND), times(transform));
        assertEquals(SECOND / 2, transform.keyFrameProcessor().getFramePair(SECOND).first.getAtTime());

        KeyFrameHolderCommand.moveAllKeyFrame(transform, SECOND);
        assertEquals(List.of(3 * SECOND / 2, 3 * SECOND), times(transform));
        assertEquals(2.0, transform.keyFrameProcessor().getKeyFrame(3 * SECOND).getFloatValue("Scale X", 3 * SECOND), 1e-6);

        List<Command> commands = CommandManager.readObjectFromFile(CommandManager.getInstance().saveCommand()).getAllCommand();
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
        assertEquals(0, transform.keyFrameProcessor().getKeyFrameCount());
        for (Command command : commands) {
            command.doIt();
        }
        assertEquals(List.of(3 * SECOND / 2, 3 * SECOND), times(transform));

        KeyFrameHolderCommand.reverseKeyFrame(transform);
        assertEquals(List.of(SECOND, 5 * SECOND / 2), times(transform));
    }
}
