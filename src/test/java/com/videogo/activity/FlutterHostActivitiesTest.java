package com.videogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.flutter.embedding.engine.FlutterEngine;

/** The app's Flutter host screens start their own engine at their page, with the app's plug-ins attached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterHostActivitiesTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
    }

    @Test
    public void theDeviceAndHomeHostsRunTheirPagesWithThePlugins() {
        FlutterEngine device = Robolectric.buildActivity(TalvitroDeviceFlutterActivity.class).setup().get().flutterEngine;
        FlutterEngine home = Robolectric.buildActivity(TalvitroHomeFlutterActivity.class).setup().get().flutterEngine;

        assertEquals("/talvitro_tab_device/home_page", device.getDartExecutor().getInitialRoute());
        assertEquals("/talvitro_home/home_page", home.getDartExecutor().getInitialRoute());
        assertTrue(device.getDartExecutor().isExecutingDart());
        assertTrue(device.getPlugins().has(FlutterEzLinkPlugin.class));
        assertTrue(home.getPlugins().has(FlutterEzLinkPlugin.class));
    }
}
