package com.videogo.map.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.eventbus.mixedevent.NativeLogoutPrepareEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.concurrent.atomic.AtomicInteger;

/** Before a logout, recording and navigation are stopped, then the logout goes on (as LoginServiceImpl posts it). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NativeLogoutPreparationHandlerTest {

    @Test
    public void theLogoutGoesOnOnceRecordingAndNavigationAreStopped() throws Exception {
        // the program's start installs the handler (ApplicationInitializer)
        DataTestSupport.startProgram();

        AtomicInteger loggedOut = new AtomicInteger();
        NativeLogoutPrepareEvent event = new NativeLogoutPrepareEvent(loggedOut::incrementAndGet);
        EventBus.getDefault().post(event);
        assertTrue(event.isClaimed());
        // well before the 30 s that forces it
        SignedInProgram.await(() -> loggedOut.get() == 1);
        event.complete();
        assertEquals(1, loggedOut.get());
    }
}
