package com.pelrorex.flutter.plugins.ezlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.sport_camera.QWificonnector;
import com.videogo.ezlink.EzLinkNetworkStandIn;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.util.GlobalVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The sport camera's state as Dart hears it on "ez_talvitro/ezlink_notify": Dart connects to the
 * camera over its access point and the local link, the camera is online; switched off briefly it
 * stays online, switched off for good it is reported offline after the plug-in's wait.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EzLinkNotifyPluginTest {
    private static final String SERIAL = "BC7710001";

    @After
    public void clearNetwork() {
        EzLinkNetworkStandIn.network.clear();
        EzLinkNetworkStandIn.paired.clear();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    /** The statuses Dart heard for the camera, in order. */
    private static List<Object> statuses(List<Object> events) {
        List<Object> statuses = new ArrayList<>();
        synchronized (events) {
            for (Object event : events) {
                Map<?, ?> message = (Map<?, ?>) event;
                if ("EZLinkStatusChangedMessage".equals(message.get("messageName")) && SERIAL.equals(message.get("serial"))) {
                    statuses.add(message.get("status"));
                }
            }
        }
        return statuses;
    }

    @Test
    public void theConnectedCameraIsOnlineAndOfflineOnlyAfterTheWait() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        PairDeviceInfo camera = EzLinkNetworkStandIn.device(SERIAL, "192.168.8.1", "CS-X1");
        EzLinkNetworkStandIn.network.put(camera, "ABC123");
        EzLinkDeviceIpCache.INSTANCE.put(app, SERIAL, "192.168.8.1");
        FlutterEngine host = FlutterChannelSupport.openHost("/sport");
        List<Object> events = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), EzLinkNotifyPlugin.CHANNEL_NAME);

        Map<String, Object> arguments = new HashMap<>();
        arguments.put("deviceSerial", SERIAL);
        arguments.put("ssid", "CAM-AP-" + SERIAL);
        arguments.put("password", "12ABC123");
        MethodChannel dart = FlutterChannelSupport.dart(host, "ez_link_channel");
        assertEquals(0, FlutterChannelSupport.call(dart, "startEzLink", null));
        FlutterChannelSupport.Reply connected = FlutterChannelSupport.send(dart, "connectEzLink", arguments);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback request = null;
        for (long end = System.nanoTime() + 30_000_000_000L; request == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                if (callback.getClass().getName().startsWith(QWificonnector.class.getName())) {
                    request = callback;
                }
            }
        }
        assertNotNull(request);
        request.onAvailable(ShadowNetwork.newInstance(7));
        assertEquals(0, connected.await());
        SignedInProgram.await(() -> !statuses(events).isEmpty());
        assertEquals(Arrays.asList(1), statuses(events));

        // off for a second, then on again: online, never offline
        EzLinkNetworkStandIn.switchOff(SERIAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EzLinkNetworkStandIn.switchOn(camera, "ABC123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(1, 1), statuses(events));

        // off for good: offline once the 2 s wait is over
        EzLinkNetworkStandIn.switchOff(SERIAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(Arrays.asList(1, 1), statuses(events));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(1, 1, 0), statuses(events));
    }
}
