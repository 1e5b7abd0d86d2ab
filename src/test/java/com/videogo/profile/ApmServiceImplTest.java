package com.videogo.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.xrouter.XRouter;
import com.videogo.xrouter.navigator.AppMonitorNavigator;
import com.videogo.xrouter.service.ApmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The performance monitor at "/apm/monitor" reports what the gray config samples in, and no API call it does not name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApmServiceImplTest {

    @Test
    public void theGrayConfigDecidesWhatIsReported() {
        XRouter.init(RuntimeEnvironment.getApplication());
        ApmService monitor = XRouter.getRouter().create(AppMonitorNavigator.class).getService();

        ApmServiceImpl.GrayConfigStrategy.setupGrayConfig(null);
        assertFalse(monitor.needSubmit("app_start", "cold"));

        ApmServiceImpl.GrayConfigStrategy.setupGrayConfig(
                "{\"app_start\":{\"cold\":1,\"warm\":0},\"app_api_monitor\":{\"v3/users\":1}}");
        assertTrue(monitor.needSubmit("app_start", "cold"));
        assertFalse(monitor.needSubmit("app_start", "warm"));
        assertTrue(monitor.needSubmit("app_page", "any"));
        assertTrue(monitor.needSubmit("app_api_monitor", "v3/users"));
        assertFalse(monitor.needSubmit("app_api_monitor", "v3/devices"));
    }
}
