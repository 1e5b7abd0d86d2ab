package com.veltatix.video.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The editing SDK's set-up with its storage guard: when the USB storage that the edited timeline
 * reads is taken out, the editor lets go of the timeline and blocks reads until a registered
 * timeline is edited again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsbEditorResourceGuardTest {
    private EditorEngine engine;

    @Before
    public void setUp() {
        // as the program's start does (ApplicationInitializer.initMeicamSdk)
        Utils.init(RuntimeEnvironment.getApplication());
        EditorEngine.init(ProjectConfig.getLicPath());
        engine = EditorEngine.getInstance();
    }

    private MeicamTimeline editTimelineOf(String file) {
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 1280;
        resolution.imageHeight = 720;
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(engine.getStreamingContext(), 0)
                .setVideoResolution(resolution).build();
        timeline.appendVideoTrack().appendVideoClip(file, 0, 2000000);
        engine.setCurrentTimeline(timeline);
        return timeline;
    }

    /** What the guard's receiver does when the storage at volume is ejected. */
    private static void eject(String volume) {
        UsbEditorResourceGuard.releaseForUsb(Intent.ACTION_MEDIA_EJECT, Uri.parse("file://" + volume));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takingOutTheUsbStorageReleasesTheEditedTimeline() {
        MeicamTimeline timeline = editTimelineOf("/storage/ABCD-1234/DCIM/a.mp4");
        assertFalse(UsbEditorResourceGuard.isReadBlocked());

        eject("/storage/ABCD-1234");

        assertTrue(timeline.isReleased());
        assertNull(engine.getCurrentTimeline());
        assertTrue(UsbEditorResourceGuard.isReadBlocked());

        // a new timeline made and edited unblocks reading again
        MeicamTimeline next = editTimelineOf("/storage/emulated/0/DCIM/b.mp4");
        assertFalse(UsbEditorResourceGuard.isReadBlocked());
        assertSame(next, engine.getCurrentTimeline());
    }

    @Test
    public void otherStorageAndHeldSessionsKeepTheirTimeline() {
        MeicamTimeline timeline = editTimelineOf("/storage/ABCD-1234/DCIM/a.mp4");
        eject("/storage/EF01-2345");
        assertFalse(timeline.isReleased());

        // a session that an owner holds is not finished until the owner lets it go
        Object owner = new Object();
        UsbEditorResourceGuard.retainSession(owner, timeline);
        UsbEditorResourceGuard.finishSession(timeline, "compile done");
        assertFalse(timeline.isReleased());
        UsbEditorResourceGuard.releaseSession(owner);
        UsbEditorResourceGuard.finishSession(timeline, "compile done");
        assertTrue(timeline.isReleased());
        assertFalse(UsbEditorResourceGuard.isReadBlocked());

        assertTrue(UsbEditorResourceGuard.isRemovablePath("/mnt/media_rw/ABCD-1234/a.mp4", "/storage/ABCD-1234"));
        assertFalse(UsbEditorResourceGuard.isRemovablePath("/mnt/user/0/emulated/a.mp4", null));
        assertFalse(UsbEditorResourceGuard.isRemovablePath(
                "content://com.android.externalstorage.documents/document/primary:DCIM", null));
    }
}
