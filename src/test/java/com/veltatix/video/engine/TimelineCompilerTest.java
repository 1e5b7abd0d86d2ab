package com.veltatix.video.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.engine.editor.EditorController;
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
import java.util.Hashtable;
import java.util.List;

/**
 * Exporting the timeline being edited: the editing SDK's licence stays in force, so without a
 * licence the export never starts and the listener hears that it ended without a file; the SDK's
 * callbacks come back to the editor after another screen took them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TimelineCompilerTest {

    @Test
    public void anUnlicensedExportEndsWithoutAFile() {
        startWithEditedTimeline();
        assertFalse(EditorEngine.getInstance().getStreamingContext().isSdkAuthorised());

        assertEquals("[cancel]", export().toString());
    }

    /**
     * The album's cut-same export (its EditorController) hands the SDK its own compile callbacks;
     * the editor's next export is still heard, for EngineCallbackManager binds its callbacks again
     * when the export registers.
     */
    @Test
    public void anExportAfterTheAlbumsOwnCompileIsStillHeard() {
        MeicamTimeline timeline = startWithEditedTimeline();
        export();
        List<String> album = new ArrayList<>();
        EditorController.getInstance().compileTimeLineCustomAk(timeline.getObject(), "/sdcard/a_album.mp4", 720,
                new Hashtable<>(), new NvsStreamingContext.CompileCallback() {
                    @Override
                    public void onCompileProgress(NvsTimeline t, int progress) {
                    }

                    @Override
                    public void onCompileFinished(NvsTimeline t) {
                    }

                    @Override
                    public void onCompileFailed(NvsTimeline t) {
                        album.add("failed");
                    }
                }, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed]", album.toString());

        assertEquals("[cancel]", export().toString());
        assertEquals("[failed]", album.toString());
    }

    /** A 2 s clip on the timeline being edited, as the program's start leaves the SDK. */
    private static MeicamTimeline startWithEditedTimeline() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        LocalInfo.init(RuntimeEnvironment.getApplication(), LocalInfo.MAIN_PROCESS);
        Utils.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 1280;
        resolution.imageHeight = 720;
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(context, 0).setVideoResolution(resolution)
                .setNvsRational(new NvsRational(25, 1)).build();
        timeline.appendVideoTrack().appendVideoClip("/sdcard/DCIM/a.mp4", 0, 2000000);
        EditorEngine.getInstance().setCurrentTimeline(timeline);
        return timeline;
    }

    /** Exports the current timeline and gives what the export's listener heard. */
    private static List<String> export() {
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
        return heard;
    }
}
