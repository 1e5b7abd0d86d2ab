package com.pelrorex.flutter.plugins.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The watch for Dart through the host's Bluetooth channels, with the user's watch connected by the
 * background link service: Dart's requests (the connection, a payload to the watch and its answer,
 * the watch's settings and capabilities) and what the watch tells Dart's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothPluginsWithWatchTest {
    private SignedInProgram program;
    private WatchStandIn watch;
    private FlutterEngine host;
    private MethodChannel dart;

    @Before
    public void connectTheWatch() throws Exception {
        program = SignedInProgram.start();
        watch = program.boundWatch("00:11:22:33:66:01", "WA1000901");
        // the capabilities the link service takes from the watch when it connects
        watch.answers.put(0x3200, data -> concat(WatchStandIn.payload(0x3200),
                "{\"supportSos\":\"1\"}".getBytes(StandardCharsets.UTF_8)));
        program.linkWatch(watch);
        host = FlutterChannelSupport.openHost("/watch");
        dart = FlutterChannelSupport.dart(host, BluetoothRequestPlugin.CHANNEL_NAME);
    }

    /** The next test of this class connects its own watch. */
    @After
    public void stop() {
        program.stop();
    }

    private boolean connected() {
        return EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial) != null
                && EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial).isConnected();
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    @Test
    public void dartSeesTheConnectedWatchDisconnectsItAndConnectsItAgain() throws Exception {
        assertEquals(2, call("Bluetooth.getConnectionState", watch.serial));
        Map<?, ?> device = (Map<?, ?>) call("Bluetooth.getConnectedDevice", new HashMap<>());
        assertEquals(0, device.get("result"));
        assertEquals(watch.serial, device.get("devSerial"));
        assertEquals(0, call("Bluetooth.checkForDevice", watch.serial));

        assertEquals(0, call("Bluetooth.disconnectDevice", watch.serial));
        SignedInProgram.await(() -> !connected());
        assertEquals(0, call("Bluetooth.getConnectionState", watch.serial));

        assertEquals(0, call("Bluetooth.connectDevice", watch.serial));
        assertEquals(2, call("Bluetooth.getConnectionState", watch.serial));
    }

    @Test
    public void aPayloadReachesTheWatchAndItsAnswerReachesDartOrTheWaitRunsOut() throws Exception {
        watch.answers.put(0x1500, data -> WatchStandIn.payload(0x1500, 0, 80));
        Map<String, Object> send = new HashMap<>();
        send.put("devSerial", watch.serial);
        send.put("cmd", 0x0501);
        send.put("payload", WatchStandIn.payload(0x1500, 7));
        send.put("timeoutMillis", 30000);
        send.put("needResponse", 1);

        Map<?, ?> answered = (Map<?, ?>) call("Bluetooth.sendPayload", send);
        assertArrayEquals(WatchStandIn.payload(0x1500, 7), watch.receivedWith(0x1500).get(0));
        assertEquals(0, answered.get("result"));
        assertArrayEquals(WatchStandIn.payload(0x1500, 0, 80), (byte[]) answered.get("payload"));

        // an opcode the watch leaves unanswered
        send.put("payload", WatchStandIn.payload(0x1501));
        send.put("timeoutMillis", 3000);
        Map<?, ?> timedOut = (Map<?, ?>) call("Bluetooth.sendPayload", send);
        assertEquals(1, watch.receivedWith(0x1501).size());
        assertEquals(2, timedOut.get("result"));
        assertFalse(timedOut.containsKey("payload"));

        // sent without waiting for an answer or a timeout
        send.put("needResponse", 0);
        send.remove("timeoutMillis");
        assertEquals(0, ((Map<?, ?>) call("Bluetooth.sendPayload", send)).get("result"));
    }

    @Test
    public void theWatchsSettingsAreStoredForDartAndItsCapabilitiesAnswered() throws Exception {
        // setting 5 (an integer, one byte) is 30
        watch.answers.put(0x1103, data -> WatchStandIn.payload(0x1103, 5, 0, 1, 30));

        assertEquals(0, call("Bluetooth.syncDeviceConfig", watch.serial));
        assertEquals(1, watch.receivedWith(0x1103).size());
        assertEquals(30, HealthVariable.getConfig(watch.serial, 5, -1));

        Map<String, Object> capability = new HashMap<>();
        capability.put("devSerial", watch.serial);
        capability.put("key", "supportSos");
        assertEquals("1", call("Bluetooth.isCapabilitySupported", capability));
    }

    @Test
    public void withBluetoothOffDartsConnectAsksToTurnItOnAndAnUnknownWatchIsNotFound() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(2, call("Bluetooth.connectDevice", watch.serial));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals(1, call("Bluetooth.connectDevice", "WA0000000"));
        assertEquals(1, call("Bluetooth.syncDeviceConfig", "WA0000000"));
    }

    @Test
    public void theWatchsOwnMessagesAndItsLinkStateReachDartsListener() throws Exception {
        List<Object> heard = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), BluetoothNotifyPlugin.CHANNEL_NAME);

        watch.request(WatchStandIn.payload(0x3F00, 9));
        SignedInProgram.await(() -> !heard.isEmpty());
        Map<?, ?> data = (Map<?, ?>) heard.get(0);
        assertEquals("Bluetooth.onDataNotify", data.get("messageName"));
        assertEquals(watch.serial, data.get("devSerial"));
        assertEquals(0x0501, data.get("cmd"));
        assertArrayEquals(WatchStandIn.payload(0x3F00, 9), (byte[]) data.get("payload"));

        watch.dropLink();
        SignedInProgram.await(() -> heard.size() > 1);
        Map<?, ?> link = (Map<?, ?>) heard.get(1);
        assertEquals("Bluetooth.onConnStateChanged", link.get("messageName"));
        assertEquals(watch.serial, link.get("devSerial"));
        assertEquals(0, link.get("connState"));
    }
}
