package com.videogo.patch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.main.MainTabActivity;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * The main tab's patch check (ApplicationInitializer → PatchService.startPatchWorker → PatchWorker):
 * the worker keeps the partial download of the patch being fetched and clears the others.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PatchServiceTest {

    @Test
    public void thePatchCheckClearsStalePartialDownloadsAndKeepsTheCurrentOne() throws Exception {
        DataTestSupport.startProgram();
        File tmp = new File(LocalInfo.getExternalFilePath(), "patches/tmp");
        assertTrue(tmp.mkdirs() || tmp.isDirectory());
        File current = new File(tmp, "5.2.0.patch.1a2b");
        File stale = new File(tmp, "5.1.0.patch.3c4d");
        assertTrue(current.createNewFile() && stale.createNewFile());
        GlobalVariable.PATCH_DOWNLOAD_NAME.set(current.getName());

        Robolectric.buildActivity(MainTabActivity.class).setup();
        SignedInProgram.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !stale.exists();
        });

        assertTrue(current.exists());
    }
}
