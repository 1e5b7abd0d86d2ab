package com.pelrorex.flutter.plugins.sport_camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorrelix.ble.DorreLixBleManager;
import com.dorrelix.ble.EzCameraStandIn;
import com.dorrelix.ble.device.impl.DorreLixBleDevice;
import com.dorrelix.ble.model.DorreLixApInfo;
import com.dorrelix.ble.model.DorreLixBleAuthResp;
import com.dorrelix.ble.model.DorreLixBleDeviceInfo;
import com.dorrelix.ble.model.DorreLixBleWifiInfo;
import com.dorrelix.ble.model.DorreLixControlInfo;
import com.dorrelix.ble.model.DorreLixUpgradeInfo;
import com.google.gson.JsonObject;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.sport_camera.QWificonnector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's sport camera over Bluetooth through the host's "es_ble_plugin" channel, the camera a GATT
 * stand-in: the scan finds it and it is connected and let go; its information, its Wi-Fi networks
 * and the network Dart gives it; controls, data and upgrade state; the start of its authentication;
 * the phone joining the camera's access point; a watched camera nearby.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterCameraBlePluginTest {
    /** Each test's camera is another one: the BLE manager keeps the cameras it has met for the process. */
    private static int cameras;
    private Application app;
    private EzCameraStandIn camera;
    private FlutterEngine host;
    private MethodChannel dart;
    private final List<String> scanned = new ArrayList<>();

    @Before
    public void openHostAndConnect() throws Exception {
        app = FlutterChannelSupport.startProgram();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        cameras++;
        // Android lets an app start five scans in 30 s, which BluetoothBusinessManager keeps to for the
        // process: each test's scan comes 31 s after the one before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31L * cameras));
        camera = new EzCameraStandIn("00:11:22:33:77:0" + cameras, "BC770000" + cameras);
        host = FlutterChannelSupport.openHost("/sport");
        dart = FlutterChannelSupport.dart(host, FlutterCameraBlePlugin.CHANNEL_NAME);
        dart.setMethodCallHandler((call, result) -> {
            if (call.method.equals("scanPeripheralsResult")) {
                scanned.add((String) call.arguments);
            }
        });
        assertEquals(true, call("scanPeripherals", null));
        SignedInProgram.await(() -> !scanned.isEmpty());
        assertEquals(true, call("stopScan", null));
        assertEquals(true, call("btConnect", Collections.singletonMap("deviceSerial", camera.serial)));
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    private Map<String, Object> onCamera(Object... pairs) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("deviceSerial", camera.serial);
        for (int i = 0; i < pairs.length; i += 2) {
            arguments.put((String) pairs[i], pairs[i + 1]);
        }
        return arguments;
    }

    @Test
    public void theScanFindsTheCameraWhichIsConnectedAndLetGo() throws Exception {
        JSONObject found = new JSONObject(scanned.get(0));
        assertEquals(camera.serial, found.getString("deviceSerial"));
        assertEquals("1", found.getString("transparentData"));
        assertTrue(DorreLixBleManager.INSTANCE.getBleDevice(app, camera.serial).isConnected());

        assertEquals(true, call("btDisconnect", onCamera()));
        SignedInProgram.await(() -> !DorreLixBleManager.INSTANCE.getBleDevice(app, camera.serial).isConnected());
    }

    @Test
    public void theCamerasInformationAndNetworksReachDartAndItJoinsTheNetworkDartGives() throws Exception {
        DorreLixBleDeviceInfo info = new DorreLixBleDeviceInfo();
        info.deviceSerial = camera.serial;
        info.deviceVersion = "V1.2.0";
        camera.answers.put(DorreLixBleDevice.CMD_DEVICE_INFO, request -> EzCameraStandIn.ok(info));
        DorreLixBleWifiInfo home = new DorreLixBleWifiInfo();
        home.ssid = "home";
        home.bssid = "aa:bb:cc:dd:ee:01";
        home.rssi = "-48";
        camera.answers.put(DorreLixBleDevice.CMD_WIFI_LIST, request -> EzCameraStandIn.ok(Collections.singletonList(home)));
        camera.answers.put(DorreLixBleDevice.CMD_CONFIG_WIFI, request ->
                "secret".equals(request.get("password").getAsString()) ? EzCameraStandIn.ok(null) : EzCameraStandIn.error(740005));

        JSONObject device = new JSONObject((String) call("getDeviceInfo", onCamera()));
        assertEquals(camera.serial, device.getString("serial"));
        assertEquals("V1.2.0", device.getString("firmwareVersion"));

        JSONArray networks = new JSONArray((String) call("wifiList", onCamera()));
        assertEquals(1, networks.length());
        assertEquals("home", networks.getJSONObject(0).getString("ssid"));
        assertEquals(-48, networks.getJSONObject(0).getInt("rssi"));

        assertEquals(true, call("configWifi", onCamera("ssid", "home", "password", "secret")));
        assertEquals(false, call("configWifi", onCamera("ssid", "home", "password", "wrong")));
        // a camera that no scan has seen
        assertNull(call("getDeviceInfo", onCamera("deviceSerial", "BC0000000")));
    }

    @Test
    public void theCameraIsControlledAndItsDataAndUpgradeStateReachDart() throws Exception {
        camera.answers.put(DorreLixBleDevice.CMD_CONTROL_DATA, request -> {
            JsonObject item = request.getAsJsonArray("items").get(0).getAsJsonObject();
            return item.get("type").getAsInt() == 3 && item.getAsJsonArray("value").get(0).getAsInt() == 1
                    ? EzCameraStandIn.ok(null) : EzCameraStandIn.error(700300);
        });
        DorreLixControlInfo battery = new DorreLixControlInfo();
        battery.type = 5;
        battery.value = new byte[]{42, 7};
        camera.answers.put(DorreLixBleDevice.CMD_QUERY_DATA, request ->
                request.getAsJsonArray("types").get(0).getAsInt() == 5 ? EzCameraStandIn.ok(Collections.singletonList(battery)) : EzCameraStandIn.error(700301));
        DorreLixUpgradeInfo upgrade = new DorreLixUpgradeInfo();
        upgrade.id = 1;
        upgrade.state = 2;
        upgrade.progress = 40;
        camera.answers.put(DorreLixBleDevice.CMD_UPGRADE_STATUS, request -> EzCameraStandIn.ok(Collections.singletonList(upgrade)));

        assertEquals(true, ((Map<?, ?>) call("control", onCamera("type", 3, "value", new byte[]{1}))).get("result"));
        assertEquals(false, call("control", onCamera("type", 3, "value", new byte[]{0})));

        Map<?, ?> data = (Map<?, ?>) call("acquisition", onCamera("type", 5));
        assertEquals(true, data.get("result"));
        assertArrayEquals(new byte[]{42, 7}, (byte[]) data.get("data"));

        Map<?, ?> state = (Map<?, ?>) call("getUpgradeStatus", onCamera());
        assertEquals(2, state.get("state"));
        assertEquals(40, state.get("progress"));
    }

    @Test
    public void theCamerasAuthenticationStartsAndTakesTheCloudsRandom() throws Exception {
        DorreLixBleAuthResp identity = new DorreLixBleAuthResp();
        identity.pid = "P100";
        identity.devName = "Camera";
        identity.random = "r-1";
        identity.deviceId = "dev-9";
        camera.answers.put(DorreLixBleDevice.CMD_AUTH_START, request -> EzCameraStandIn.ok(identity));
        camera.answers.put(DorreLixBleDevice.CMD_SEND_RANDOM, request ->
                EzCameraStandIn.ok("cloud-random".equals(request.get("random").getAsString()) ? 0 : 1));

        Map<?, ?> started = (Map<?, ?>) call("startAuth", onCamera());
        assertEquals("r-1", started.get("random"));
        assertEquals("P100", started.get("pid"));
        assertEquals("dev-9", started.get("deviceId"));
        assertEquals(0, call("sendRandom", onCamera("random", "cloud-random")));
    }

    @Test
    public void thePhoneJoinsTheAccessPointTheCameraGives() throws Exception {
        DorreLixApInfo ap = new DorreLixApInfo();
        ap.ssid = "CAM-AP-01";
        ap.password = "12345678";
        camera.answers.put(DorreLixBleDevice.CMD_AP_INFO, request -> EzCameraStandIn.ok(ap));

        FlutterChannelSupport.Reply joined = FlutterChannelSupport.send(dart, "connectDeviceAp", onCamera());
        // the phone asks the camera (10 s at most), looks for the network (5 s at most), then asks for it: the
        // looper's clock goes with real time, as the camera answers on other threads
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
        request.onAvailable(ShadowNetwork.newInstance(7));
        assertEquals(true, joined.await());
    }

    @Test
    public void aWatchedCameraNearbyIsReportedToDartsListener() throws Exception {
        List<Object> heard = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), CameraBtNotifyPlugin.CHANNEL_NAME);

        assertEquals(true, call("startBeaconScan", Collections.singletonMap("deviceSerials", Collections.singletonList(camera.serial))));
        SignedInProgram.await(() -> !heard.isEmpty());
        Map<?, ?> near = (Map<?, ?>) heard.get(0);
        assertEquals("BtNotify.onBeaconPresence", near.get("messageName"));
        assertEquals(camera.serial, near.get("devSerial"));
        assertEquals(-50, near.get("rssi"));
        assertEquals(true, call("stopBeaconScan", null));
    }
}
