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
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Editing a cut-same template, as the album's AI cut opens it (AkCutSameNavigator): the template's
 * timeline becomes the project, its clips are handed over as copies of the task's segments, and the
 * editor page fills each template clip with the user's file (reversed where the segment asks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CutSameEditingTest {

    @Test
    public void theEditorFillsTheTemplateClipsWithTheUsersSegments() {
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
        List<TemplateClip> segments = Arrays.asList(
                new TemplateClip().setFilePath("/sdcard/DCIM/mine0.mp4").setTrackIndex(0).setClipIndex(0),
                new TemplateClip().setFilePath("/sdcard/DCIM/mine1.mp4").setReversePath("/sdcard/DCIM/mine1_rev.mp4")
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
        assertEquals("/sdcard/DCIM/mine0.mp4", first.getFilePath());
        assertEquals("/sdcard/DCIM/mine0.mp4", ((NvsVideoClip) first.getObject()).getFilePath());
        assertEquals("/sdcard/DCIM/mine1_rev.mp4", ((NvsVideoClip) second.getObject()).getFilePath());
    }
}
