package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.hybrid.CommonWebActivity;
import com.videogo.main.MainTabActivity;
import com.videogo.xrouter.navigator.WebNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Going back to the main tab leaves closing to the screen that asks: a web page opened to return there closes once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoToMainTabTest {

    @Test
    public void aWebPageOpenedToReturnToTheMainTabClosesAndOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(WebNavigator.class)
                .toWebViewActivity("https://help.example.com/faq?id=7", null, false, "Help", false, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, opened).setup().get();

        page.finish();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }
}
