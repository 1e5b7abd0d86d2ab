package com.pelrorex.flutter.plugins.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's watch requests through the host's Bluetooth channel, before any watch is known: the
 * connection state, the connected device and a payload to send are each answered as "no device".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BluetoothRequestPluginTest {
    private MethodChannel dart;

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void openHost() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = Robolectric.buildActivity(OblatixFlutterWithEngineGroupActivity.class,
                new Intent(app, OblatixFlutterWithEngineGroupActivity.class).putExtra("initialRoute", "/watch"))
                .setup().get().getFlutterEngine();
        dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), BluetoothRequestPlugin.CHANNEL_NAME);
    }

    private Object call(String method, Object arguments) {
        AtomicReference<Object> reply = new AtomicReference<>();
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.set(message);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    @Test
    public void requestsForAWatchThatIsNotThereAreAnsweredAsNoDevice() {
        assertEquals(0, call("Bluetooth.getConnectionState", "WA1000001"));

        Map<String, Object> connected = new HashMap<>();
        connected.put("devCategory", "Watch");
        assertEquals(1, ((Map<?, ?>) call("Bluetooth.getConnectedDevice", connected)).get("result"));

        Map<String, Object> send = new HashMap<>();
        send.put("devSerial", "WA1000001");
        send.put("cmd", 0x0301);
        send.put("payload", new byte[]{1, 2, 3});
        send.put("timeoutMillis", 3000);
        send.put("needResponse", 1);
        Map<?, ?> sent = (Map<?, ?>) call("Bluetooth.sendPayload", send);
        assertEquals(1, sent.get("result"));
        assertFalse(sent.containsKey("payload"));
        assertEquals(1, call("Bluetooth.disconnectDevice", "WA1000001"));
    }
}
