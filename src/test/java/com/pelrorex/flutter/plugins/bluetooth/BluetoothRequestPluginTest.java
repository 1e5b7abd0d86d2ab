package com.pelrorex.flutter.plugins.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's watch requests through the host's Bluetooth channel, before any watch is known: the
 * connection state, the connected device and a payload to send are each answered as "no device".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BluetoothRequestPluginTest {
    private MethodChannel dart;

    @Before
    public void openHost() {
        FlutterChannelSupport.startProgram();
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/watch"), BluetoothRequestPlugin.CHANNEL_NAME);
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    @Test
    public void requestsForAWatchThatIsNotThereAreAnsweredAsNoDevice() throws Exception {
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
