package com.veltatix.video.engine.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dranetro.cutsame.CutSameEditorActivity;
import com.dranetro.cutsame.bean.TemplateClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.talvitro.cutsame.AkCutSameNavigator;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Editing a cut-same template, as the album's AI cut opens it (AkCutSameNavigator): the template's
 * timeline becomes the project, its clips are handed over as copies of the task's segments, and the
 * editor page fills each template clip with the user's file (reversed where the segment asks) and
 * crops it to the file's own picture (NvTemplateDataAdjustTool over mstemplate's cropper maths).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CutSameEditingTest {

    @Test
    public void theEditorFillsTheTemplateClipsWithTheUsersSegments() throws Exception {
        // as the program's start does (ApplicationInitializer)
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        List<NvsStreamingContext.templateFootageInfo> footages = new ArrayList<>();
        for (String footage : Arrays.asList("/template/f0.mp4", "/template/f1.mp4")) {
            NvsStreamingContext.templateFootageInfo info = new NvsStreamingContext.templateFootageInfo();
            info.filePath = footage;
            footages.add(info);
        }
        NvsTimeline templateTimeline = NvsStreamingContext.getInstance().createTimeline("T1", footages);
        String mine0 = picture(app, "mine0.png", 400, 300);
        String mine1Reversed = picture(app, "mine1_rev.png", 300, 400);
        List<TemplateClip> segments = Arrays.asList(
                new TemplateClip().setFilePath(mine0).setTrackIndex(0).setClipIndex(0),
                new TemplateClip().setFilePath("/sdcard/DCIM/mine1.mp4").setReversePath(mine1Reversed)
                        .setNeedReverse(true).setTrackIndex(0).setClipIndex(1));
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();

        AkCutSameNavigator.INSTANCE.launchEditor(album, "T1", segments, "D12345678",
                Collections.emptyList(), Collections.emptyList(), templateTimeline);
        Intent started = shadowOf(album).getNextStartedActivity();
        CutSameEditorActivity editor = Robolectric.buildActivity(CutSameEditorActivity.class, started).setup().get();

        assertFalse(editor.isFinishing());
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        assertEquals(EditorEngine.getInstance().getCurrentTimeline(), timeline);
        MeicamVideoClip first = timeline.getVideoTrack(0).getVideoClip(0);
        MeicamVideoClip second = timeline.getVideoTrack(0).getVideoClip(1);
        assertEquals(mine0, first.getFilePath());
        assertEquals(mine0, ((NvsVideoClip) first.getObject()).getFilePath());
        assertEquals(mine1Reversed, ((NvsVideoClip) second.getObject()).getFilePath());
        // each clip is cropped to its picture's whole frame in the variable-size raw mode
        for (MeicamVideoClip clip : Arrays.asList(first, second)) {
            assertEquals(2, ((NvsVideoClip) clip.getObject()).getRawFilterProcessMode());
            MeicamVideoFx crop = clip.getVideoFxByType("rawBuiltin", "cropper_ext");
            assertEquals(-1, crop.getFloatVal("Bounding Left"), 1e-4);
            assertEquals(1, crop.getFloatVal("Bounding Top"), 1e-4);
            assertEquals(1, crop.getFloatVal("Bounding Right"), 1e-4);
            assertEquals(-1, crop.getFloatVal("Bounding Bottom"), 1e-4);
            assertEquals(1, clip.getVideoFxByType("rawBuiltin", "cropper_transform").getFloatVal("Scale X"), 1e-4);
        }
        assertEquals(4 / 3f, first.getVideoFxByType("rawBuiltin", "cropper_ext").getFloatVal("cropperAssetAspectRatio"), 1e-4);
        assertEquals(3 / 4f, second.getVideoFxByType("rawBuiltin", "cropper_ext").getFloatVal("cropperAssetAspectRatio"), 1e-4);
        // and keeps the picture's size, which the next fit reads as the slot's region
        assertEquals("300.0", second.getTemplateAttachment("MSTemplate-ClipRawWidth"));
    }

    /** A picture of the phone's, width by height. */
    private static String picture(Application app, String name, int width, int height) throws Exception {
        File file = new File(app.getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }
}
