package com.pelrorex.flutter.plugins.sport_camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorrelix.ble.model.DorreLixUpgradeInfo;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.sport_camera.event.DeviceDisconnectEvent;
import com.pelrorex.flutter.plugins.sport_camera.event.DeviceUpgradeInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** What a camera reports reaches Dart's listener on the notify channel, and nothing after it cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraBtNotifyPluginTest {

    @Test
    public void cameraEventsReachTheListeningDartSide() {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app, null, false);
        engine.getPlugins().add(new CameraBtNotifyPlugin());
        BinaryMessenger dart = engine.getDartExecutor().getDartMessenger();
        List<Object> events = FlutterChannelSupport.listen(dart, CameraBtNotifyPlugin.CHANNEL_NAME);
        MethodChannel stream = new MethodChannel(dart, CameraBtNotifyPlugin.CHANNEL_NAME);

        DorreLixUpgradeInfo info = new DorreLixUpgradeInfo();
        info.id = 1;
        info.state = 2;
        info.progress = 40;
        EventBus.getDefault().post(new DeviceUpgradeInfoEvent("BC1234567", info));
        EventBus.getDefault().post(new DeviceDisconnectEvent("BC1234567"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        Map<?, ?> upgrade = (Map<?, ?>) events.get(0);
        assertEquals("BtNotify.onUpgradeInfo", upgrade.get("messageName"));
        assertEquals(40, upgrade.get("progress"));
        assertEquals("BtNotify.onDisconnect", ((Map<?, ?>) events.get(1)).get("messageName"));

        stream.invokeMethod("cancel", null);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new DeviceDisconnectEvent("BC1234567"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        engine.destroy();
    }
}
