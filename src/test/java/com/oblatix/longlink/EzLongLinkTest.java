package com.oblatix.longlink;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.videogo.data.DataTestSupport;
import com.oblatix.xrouter.XRouter;
import com.videogo.push.EzPushUtils;
import com.videogo.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * The long-link bridge: once the program's push start (EzPushUtils.initEzLongLink) has set up the
 * long-link client, what the native library calls back on EzLongLink (its private callbacks,
 * here called as the library would) reaches the client: a connection event is stored as the
 * long-link status; code 5 leaves the status as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EzLongLinkTest {

    @Test
    public void nativeEventsReachTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataTestSupport.start();
        XRouter.init(app);
        EzPushUtils.initEzLongLink(app);

        Method event = EzLongLink.class.getDeclaredMethod("eventCallback", int.class);
        event.setAccessible(true);
        event.invoke(EzLongLink.getInstance(), 2);
        assertEquals(Integer.valueOf(2), GlobalVariable.LONG_CONNECT_STATUS.get());
        event.invoke(EzLongLink.getInstance(), 5);
        assertEquals(Integer.valueOf(2), GlobalVariable.LONG_CONNECT_STATUS.get());
    }
}
