package com.videogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin;
import com.tencent.mmkv.MMKV;
import com.videogo.profile.ApmServiceImpl;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * On the program's router: a routed service's method called by its path, as the app links and the pages
 * call it (Router); the app's Flutter host screens start their own engine at their page, with the app's
 * plug-ins attached.
 */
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
        ActivityController<TalvitroDeviceFlutterActivity> deviceHost = Robolectric.buildActivity(TalvitroDeviceFlutterActivity.class).setup();
        ActivityController<TalvitroHomeFlutterActivity> homeHost = Robolectric.buildActivity(TalvitroHomeFlutterActivity.class).setup();
        FlutterEngine device = deviceHost.get().flutterEngine;
        FlutterEngine home = homeHost.get().flutterEngine;

        assertEquals("/talvitro_tab_device/home_page", device.getDartExecutor().getInitialRoute());
        assertEquals("/talvitro_home/home_page", home.getDartExecutor().getInitialRoute());
        assertTrue(device.getDartExecutor().isExecutingDart());
        assertTrue(device.getPlugins().has(FlutterEzLinkPlugin.class));
        assertTrue(home.getPlugins().has(FlutterEzLinkPlugin.class));
        deviceHost.destroy();
        homeHost.destroy();
    }

    @Test
    public void aServiceMethodIsCalledByItsPath() {
        ApmServiceImpl.GrayConfigStrategy.setupGrayConfig("{\"app_start\":{\"cold\":1}}");

        Object answer = Router.invokeRouterMethod("/apm/monitor", "needSubmit", null, "app_start", "cold");

        assertEquals(Boolean.TRUE, answer);
    }

    @Test
    public void anUnknownPathGoesToTheDegradeServiceAndKeepsTheListener() {
        Router.OnMethodListener<String> listener = result -> { };

        assertNull(Router.invokeRouterMethod("/nowhere/service", "call", listener, String.class, null));
        assertTrue(Router.hasMethodListener("/nowhere/service"));
    }
}
