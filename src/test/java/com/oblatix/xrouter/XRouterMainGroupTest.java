package com.oblatix.xrouter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.oblatix.talvitro.R;
import com.videogo.main.EmptyActivity;
import com.videogo.main.ShakeActivity;
import com.videogo.xrouter.Router;
import com.videogo.xrouter.navigator.MainNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In-app routing to the screens of the "main" route group: waits until ARouter$$Group$$main compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRouterMainGroupTest {
    private Application app;

    @Before
    public void initRouter() {
        app = RuntimeEnvironment.getApplication();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
    }

    @Test
    public void aNavigatorMethodStartsItsScreenWithItsExtras() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] screenshot = {1, 2, 3};

        XRouter.getRouter().create(MainNavigator.class).toShakeActivity(screenshot);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(ShakeActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(screenshot, started.getByteArrayExtra("com.oblatix.talvitro.EXTRA_SHAKE_SCREEN_BITMAPBYTE"));
    }

    @Test
    public void aServiceMethodWithArgumentsRunsThroughTheRouterBridge() {
        String main = MainNavigator.class.getName();

        Object added = Router.invokeXRouterMethod(main, "getShortcutService", "addShortCut",
                "Watch", R.drawable.watchover_logo, "ys://i.ys7.com/main/EmptyActivity");

        assertEquals(true, added);
        assertEquals(true, Router.invokeXRouterMethod(main, "getShortcutService", "hasShortcut", "Watch"));
    }

    @Test
    public void aRouterUriGivesItsScreenAndQueryAsExtras() {
        // no activity is shown (one that an earlier test left on top is closed)
        Activity shown = XRouter.getRouter().getActivityManager().getCurrentActivity();
        if (shown != null) {
            shown.finish();
        }
        Intent intent = XRouter.getRouter().build(Uri.parse("ys://i.ys7.com/main/EmptyActivity?from=push"))
                .withInt("count", 2).navigator().intent();

        assertEquals(EmptyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("push", intent.getStringExtra("from"));
        assertEquals(2, intent.getIntExtra("count", 0));
        // no activity is shown: the screen starts as a new task
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

}
