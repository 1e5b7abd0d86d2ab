package com.dorrelix.ble;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.dorrelix.ble.callback.DorreLixBleConnectCallback;
import com.dorrelix.ble.callback.DorreLixBleConnectionInfoChangeListener;
import com.dorrelix.ble.callback.DorreLixBleInitCallback;
import com.dorrelix.ble.callback.DorreLixBleScanCallback;
import com.dorrelix.ble.callback.DorreLixBleSendDataCallback;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.dorrelix.ble.device.impl.DorreLixBleDevice;
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback;
import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.model.DorreLixBleDeviceInfo;
import com.dorrelix.ble.model.DorreLixBleWifiInfo;
import com.dorrelix.ble.model.DorreLixConnectInfo;
import com.dorrelix.ble.model.DorreLixPeripheral;
import com.dorrelix.ble.model.DorreLixRegisterInfo;
import com.dorrelix.ble.operate.bleinit.BleInitType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The sport camera over BLE: found by its advertised serial, connected, asked and answered in EZ frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DorreLixBleDeviceTest {
    private Application app;
    private EzCameraStandIn camera;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** Scans until the camera's serial is seen, then connects to it. */
    private IEZIoTBleDevice connect() throws InterruptedException {
        String serial = camera.serial;
        List<DorreLixPeripheral> seen = new ArrayList<>();
        DorreLixBleManager.INSTANCE.scanPeripherals(app, new DorreLixBleScanCallback() {
            @Override
            public void onScanResult(DorreLixPeripheral peripheral, int callbackType, ScanResult result) {
                seen.add(peripheral);
            }

            @Override
            public void onScanFail(int errorCode) {
            }
        });
        DorreLixBleManager.INSTANCE.stopScan();
        assertTrue(seen.stream().anyMatch(p -> serial.equals(p.getDeviceSerial())));
        IEZIoTBleDevice device = DorreLixBleManager.INSTANCE.getBleDevice(app, serial);
        assertNotNull(device);
        AtomicReference<String> outcome = new AtomicReference<>();
        device.connect(new DorreLixBleConnectCallback() {
            @Override
            public void connectFailed(int errorCode, String errMsg) {
                outcome.set("failed " + errorCode);
            }

            @Override
            public void connectSuccess() {
                outcome.set("connected");
            }

            @Override
            public void onConnectionStateChange(int status) {
                outcome.set("state " + status);
            }
        });
        await(() -> outcome.get() != null);
        assertEquals("connected", outcome.get());
        assertTrue(device.isConnected());
        return device;
    }

    private static IResultCallback result(AtomicReference<Object> outcome) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                outcome.set(errorCode);
            }
        };
    }

    @Test
    public void connectsToTheScannedSerialAndTalksToTheCamera() throws Exception {
        camera = new EzCameraStandIn("00:11:22:33:44:55", "BC1234567");
        DorreLixBleDeviceInfo info = new DorreLixBleDeviceInfo();
        info.deviceSerial = camera.serial;
        info.deviceVersion = "V1.2.0";
        camera.answers.put(DorreLixBleDevice.CMD_DEVICE_INFO, request -> EzCameraStandIn.ok(info));
        camera.answers.put(DorreLixBleDevice.CMD_CONFIG_WIFI, request ->
                "secret".equals(request.get("password").getAsString()) ? EzCameraStandIn.ok(null) : EzCameraStandIn.error(740005));
        IEZIoTBleDevice device = connect();

        AtomicReference<DorreLixBleDeviceInfo> got = new AtomicReference<>();
        device.getDeviceInfo(new DorreLixBleSendDataCallback<DorreLixBleDeviceInfo>() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onSuccess(DorreLixBleDeviceInfo result) {
                got.set(result);
            }
        });
        await(() -> got.get() != null);
        assertEquals("BC1234567", got.get().deviceSerial);
        assertEquals("V1.2.0", got.get().deviceVersion);

        AtomicReference<Object> wrong = new AtomicReference<>();
        device.configWifi("home", "guess", result(wrong));
        await(() -> wrong.get() != null);
        assertEquals(740005, wrong.get());
        AtomicReference<Object> right = new AtomicReference<>();
        device.configWifi("home", "secret", result(right));
        await(() -> right.get() != null);
        assertEquals("ok", right.get());
    }

    @Test
    public void longAnswersReassembleReportsArriveAndSilenceTimesOut() throws Exception {
        camera = new EzCameraStandIn("00:11:22:33:44:66", "BC7654321");
        List<DorreLixBleWifiInfo> networks = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            DorreLixBleWifiInfo wifi = new DorreLixBleWifiInfo();
            wifi.ssid = "network-" + i;
            wifi.bssid = "aa:bb:cc:dd:ee:" + i;
            wifi.rssi = "-" + (40 + i);
            networks.add(wifi);
        }
        camera.answers.put(DorreLixBleDevice.CMD_WIFI_LIST, request -> EzCameraStandIn.ok(networks));
        IEZIoTBleDevice device = connect();

        AtomicReference<List<DorreLixBleWifiInfo>> list = new AtomicReference<>();
        device.getWifiList(new IEZIoTResultCallback<List<DorreLixBleWifiInfo>>() {
            @Override
            public void onSuccess(List<DorreLixBleWifiInfo> t) {
                list.set(t);
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
            }
        });
        await(() -> list.get() != null);
        assertEquals(20, list.get().size());
        assertEquals("network-19", list.get().get(19).ssid);

        AtomicReference<String> ip = new AtomicReference<>();
        device.registerConnectionInfoChangeListener(new DorreLixBleConnectionInfoChangeListener() {
            @Override
            public void onConnectionInfoChangeListener(DorreLixConnectInfo info) {
                ip.set(info.ip);
            }

            @Override
            public void onRegisterInfoChangeListener(DorreLixRegisterInfo info) {
            }
        });
        DorreLixConnectInfo report = new DorreLixConnectInfo();
        report.connectState = 1;
        report.ip = "192.168.8.1";
        camera.send(0, DorreLixBleDevice.NOTIFY_CONNECT_INFO, new com.google.gson.Gson().toJsonTree(report).getAsJsonObject());
        await(() -> ip.get() != null);
        assertEquals("192.168.8.1", ip.get());

        AtomicReference<Object> silent = new AtomicReference<>();
        device.configWifi("home", "secret", result(silent));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(silent.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DorreLixBleDevice.ERROR_TIMEOUT, silent.get());
    }

    /** The init chain's steps as the device answers them; the outcome of each run. */
    private List<String> init(IEZIoTBleDevice device) throws InterruptedException {
        List<String> steps = new ArrayList<>();
        device.startBleConnectInit("0", new DorreLixBleInitCallback() {
            @Override
            public void controlInitComplete() {
                steps.add("complete");
            }

            @Override
            public void controlInitFail(BleInitType type, int errorCode, String errorDesc) {
                steps.add("fail " + type + " " + errorCode);
            }

            @Override
            public void onComplete() {
                steps.add("done");
            }

            @Override
            public void onConnectionStateChange(int status) {
            }

            @Override
            public void onError(BleInitType type, int errorCode, String errorDesc) {
                steps.add("error " + type);
            }

            @Override
            public void process(BleInitType type) {
                steps.add(type.name());
            }
        });
        await(() -> steps.stream().anyMatch(step -> step.startsWith("error") || step.equals("done")));
        return steps;
    }

    @Test
    public void initStopsAtAFailedStepAndOnlyLateStepsStillCountAsComplete() throws Exception {
        camera = new EzCameraStandIn("00:11:22:33:44:88", "BC1357924");
        camera.answers.put(DorreLixBleDevice.CMD_AUTH_START, request -> EzCameraStandIn.error(700101));
        IEZIoTBleDevice device = connect();
        List<String> steps = init(device);
        assertEquals("[BLE_INIT_CONNECT, fail BLE_INIT_AUTH 700101, error BLE_INIT_AUTH]", steps.toString());

        DorreLixBleDeviceInfo info = new DorreLixBleDeviceInfo();
        info.deviceSerial = camera.serial;
        camera.answers.put(DorreLixBleDevice.CMD_AUTH_START, request -> EzCameraStandIn.ok(new com.dorrelix.ble.model.DorreLixBleAuthResp()));
        camera.answers.put(DorreLixBleDevice.CMD_ABILITY, request -> EzCameraStandIn.ok(new com.dorrelix.ble.model.DorreLixBleDeviceAbility()));
        camera.answers.put(DorreLixBleDevice.CMD_DEVICE_INFO, request -> EzCameraStandIn.ok(info));
        camera.answers.put(DorreLixBleDevice.CMD_VERSION, request -> EzCameraStandIn.ok("V1.2.0"));
        camera.answers.put(DorreLixBleDevice.CMD_TIME_SYNC, request -> EzCameraStandIn.error(700102));
        steps = init(device);
        assertEquals("[BLE_INIT_CONNECT, BLE_INIT_AUTH, BLE_INIT_GET_ABILITY, BLE_INIT_PROFILE, BLE_INIT_VERSION, "
                + "complete, error BLE_INIT_SCHOOL_TIME]", steps.toString());
    }
}
