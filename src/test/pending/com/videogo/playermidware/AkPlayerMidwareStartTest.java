package com.videogo.playermidware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydalin.PlayerManager;
import com.cydalin.common.GlobalHolder;
import com.cydalin.param.AppType;
import com.videogo.main.HealthApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (HealthApplication from the manifest) hands the player layer its params. Waits in
 * src/test/pending until HealthApplication starts under Robolectric (ApplicationInitializer.renameCacheDir:
 * PermissionHelper.isExternalStorageGranted fails on Environment.isExternalStorageManager; parts start, base).
 */
@RunWith(RobolectricTestRunner.class)
public class AkPlayerMidwareStartTest {

    @Test
    public void theProgramsStartInitialisesThePlayerLayer() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HealthApplication);

        assertTrue(AkPlayerMidware.isInitialized());
        assertSame(app, GlobalHolder.application);
        assertEquals(AppType.TALVITRO, GlobalHolder.globalParam.getAppType());
        assertEquals(3, GlobalHolder.globalParam.getClientType());
        // the stream facade answers once initialised (before, it throws)
        assertFalse(PlayerManager.isPreconnecting("BC0000001"));
    }
}
