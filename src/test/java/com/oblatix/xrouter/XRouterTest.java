package com.oblatix.xrouter;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.exception.NoRouteFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In-app routing through the tree's route tables, as ApplicationInitializer.initXRouter sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRouterTest {
    private Application app;

    @Before
    public void initRouter() {
        app = RuntimeEnvironment.getApplication();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aUriOfAnotherSchemeIsNoRoute() {
        XRouter.getRouter().build(Uri.parse("https://i.ys7.com/main/EmptyActivity"));
    }

    @Test(expected = NoRouteFoundException.class)
    public void anUnknownPathHasNoScreen() {
        XRouter.getRouter().build("/main/NoSuchActivity").navigator().intent();
    }
}
