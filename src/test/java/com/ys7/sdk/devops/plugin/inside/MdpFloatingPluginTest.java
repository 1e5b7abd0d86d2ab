package com.ys7.sdk.devops.plugin.inside;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.floating.MdpFloatingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The toolbox's floating button (a debug build's): the plug-in switches it on, it stands over the
 * screens, a tap opens the toolbox panel and another closes it; the plug-in switches it off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdpFloatingPluginTest {

    @Test
    public void theButtonOpensAndClosesThePanel() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer) in a debug build
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DevOps.setupConfig(new DevOpsConfig.Builder().setDebugMode(true).build());
        DevOps.init(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new MdpFloatingPlugin().run(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DevOps.mdpFloatingShowing());
        View button = screen.getWindow().getDecorView().findViewById(R.id.mdp_floating);
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MdpFloatingManager.getInstance().isOpsPanelShowing());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MdpFloatingManager.getInstance().isOpsPanelShowing());

        new MdpFloatingPlugin().run(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DevOps.mdpFloatingShowing());
    }
}
