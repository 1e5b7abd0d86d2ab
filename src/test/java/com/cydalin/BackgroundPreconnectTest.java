package com.cydalin;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydalin.param.DeviceParam;
import com.cydalin.preconnect.Preconnect;
import com.ez.stream.EZStreamClientManager;
import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

/**
 * The player layer follows the app (its lifecycle callbacks, registered at the program's start): going to the
 * background clears the devices' preconnections on the stream SDK's stand-in, and none starts again before the
 * app is back in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BackgroundPreconnectTest {

    @Test
    public void goingToTheBackgroundClearsThePreconnectionsUntilTheReturn() throws Exception {
        DataTestSupport.startProgram();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        EZStreamClientManager streams = PlayerManager.getEzStreamClientManager();
        try (ServerSocket camera = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            DeviceParam device = new DeviceParam("BC7654340");
            device.setDeviceLocalIp("127.0.0.1");
            device.setLocalCmdPort(camera.getLocalPort());
            device.setNeedPreconnect(true);
            PlayerManager.addDeviceConverter(DeviceParam.class, d -> d);
            Preconnect.INSTANCE.startPreconnect(Collections.singletonList(device), 1, 1);
            await(() -> streams.isPreconnected("BC7654340"));

            page.pause().stop();
            await(() -> !streams.isPreconnected("BC7654340"));

            page.start().resume();
            Preconnect.INSTANCE.startPreconnect(Collections.singletonList(device), 1, 1);
            await(() -> streams.isPreconnected("BC7654340"));
        }
    }
}
