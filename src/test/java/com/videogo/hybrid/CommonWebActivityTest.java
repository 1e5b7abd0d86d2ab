package com.videogo.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.videogo.util.WebUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A cloud web page opened as the app opens one (WebUtil, the route "/web/CommonWebActivity"): the
 * page's web view (the Tencent kernel's, through the app's pull-to-refresh web view) loads the
 * address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebActivityTest {

    @Test
    public void aWebPageIsOpenedAndLoadsItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();

        WebUtil.openUrlByCommonWebActivity(top, "https://help.example.com/faq?id=7", null, false, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(top).getNextStartedActivity();
        }
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = page.getUrlFromView(page.getWebView());
        assertTrue(loaded, loaded.startsWith("https://help.example.com/faq?id=7"));
    }
}
