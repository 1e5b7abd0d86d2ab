package com.veltatix.video.myvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.meicam.sdk.NvsStreamingContext;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Exporting a project from the editing screen: its export button opens the export screen on the
 * same timeline (route /talvitro_veltatix/CompileActivity). The editing SDK's licence stays in
 * force, so the export the user starts there makes no file: the progress goes and the screen
 * shows its settings again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompileActivityTest {

    @Test
    public void anUnlicensedExportMakesNoFileAndShowsTheSettingsAgain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        com.facebook.soloader.SoLoader.setInTestMode();
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        Utils.init(app);
        XRouter.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        EditorEngine.getInstance().setCurrentTimeline(null);
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        DraftEditActivity editor = Robolectric.buildActivity(DraftEditActivity.class,
                new Intent(app, DraftEditActivity.class).putParcelableArrayListExtra("bundle.data", media)).setup().get();
        SignedInProgram.await(() -> EditorEngine.getInstance().getCurrentTimeline() != null);

        editor.findViewById(R.id.tv_export_video).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CompileActivity.class.getName(), started.getComponent().getClassName());
        CompileActivity screen = Robolectric.buildActivity(CompileActivity.class, started).setup().get();
        screen.findViewById(R.id.tv_compile).performClick();
        View progress = screen.findViewById(R.id.fl_compile_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        SignedInProgram.await(() -> progress.getVisibility() != View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_compile).getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_params).getVisibility());
    }
}
