package com.veltatix.video.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Exporting the timeline being edited: the editing SDK's licence stays in force, so without a
 * licence the export never starts and the listener hears that it ended without a file.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TimelineCompilerTest {

    @Test
    public void anUnlicensedExportEndsWithoutAFile() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        LocalInfo.init(RuntimeEnvironment.getApplication(), LocalInfo.MAIN_PROCESS);
        Utils.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        assertFalse(context.isSdkAuthorised());
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 1280;
        resolution.imageHeight = 720;
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(context, 0).setVideoResolution(resolution)
                .setNvsRational(new NvsRational(25, 1)).build();
        timeline.appendVideoTrack().appendVideoClip("/sdcard/DCIM/a.mp4", 0, 2000000);
        EditorEngine.getInstance().setCurrentTimeline(timeline);

        List<String> heard = new ArrayList<>();
        TimelineCompiler compiler = new TimelineCompiler().initTimeline();
        compiler.setCompileListener(new TimelineCompiler.CompileListener() {
            @Override
            public void onCompileStart() {
                heard.add("start");
            }

            @Override
            public void onCompileProgress(int progress) {
                heard.add("progress");
            }

            @Override
            public void onCompileEnd(boolean isSuccess, String path) {
                heard.add("end " + isSuccess);
            }

            @Override
            public void onCompileCancel() {
                heard.add("cancel");
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
        compiler.compileVideo();
        shadowOf(Looper.getMainLooper()).idle();
        compiler.onDestroy();

        assertEquals("[cancel]", heard.toString());
    }
}
