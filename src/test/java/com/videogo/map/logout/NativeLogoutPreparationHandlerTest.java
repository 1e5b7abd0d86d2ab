package com.videogo.map.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.videogo.eventbus.mixedevent.NativeLogoutPrepareEvent;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** Before a logout, recording and navigation are stopped, then the logout goes on (as LoginServiceImpl posts it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeLogoutPreparationHandlerTest {

    @Test
    public void theLogoutGoesOnOnceRecordingAndNavigationAreStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        // as the program's start does (ApplicationInitializer)
        NativeLogoutPreparationHandler.install(app);

        AtomicInteger loggedOut = new AtomicInteger();
        NativeLogoutPrepareEvent event = new NativeLogoutPrepareEvent(loggedOut::incrementAndGet);
        EventBus.getDefault().post(event);
        assertTrue(event.isClaimed());
        for (int i = 0; i < 1000 && loggedOut.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // well before the 30 s that forces it
        assertEquals(1, loggedOut.get());
        event.complete();
        assertEquals(1, loggedOut.get());
    }
}
