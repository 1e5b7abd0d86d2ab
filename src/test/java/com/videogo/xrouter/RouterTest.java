package com.videogo.xrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.profile.ApmServiceImpl;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A routed service's method called by its path, as the app links and the pages call it (Router). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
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
