package com.videogo.playermidware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydalin.PlayerManager;
import com.cydalin.common.GlobalHolder;
import com.cydalin.param.AppType;
import com.videogo.main.HealthApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The program's start (HealthApplication from the manifest) hands the player layer its params. The
 * application is created lazily, after the device set-up below (as in StartProgram).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AkPlayerMidwareStartTest {

    /** A device has a primary external storage; the JVM has no native libraries (SoLoader's test mode). */
    @Before
    public void device() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        // the start below is to set it up (an earlier test of this run may have)
        AkPlayerMidware.initialized = false;
    }

    @Test
    public void theProgramsStartInitialisesThePlayerLayer() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HealthApplication);

        assertTrue(AkPlayerMidware.isInitialized());
        assertEquals(AppType.TALVITRO, GlobalHolder.globalParam.getAppType());
        assertEquals(3, GlobalHolder.globalParam.getClientType());
        // the stream facade answers once initialised (before, it throws)
        assertFalse(PlayerManager.isPreconnecting("BC0000001"));
    }
}
