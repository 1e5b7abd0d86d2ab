package com.dorrelix.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.dorrelix.ble.device.impl.DorreLixBleDevice;
import com.dorrelix.ble.model.DorreLixBleResp;
import com.dorrelix.ble.params.BleParams;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Test stand-in for a sport camera on the EZ GATT service, reached through Robolectric's Bluetooth
 * shadows: it advertises its name and serial (manufacturer data of company 0x2B18), offers the EZ service
 * when the app connects, reads the frames the app writes and answers each command with the JSON
 * that its handler for that command gives (no handler: no answer).
 */
public class EzCameraStandIn implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public final String serial;
    public final BluetoothDevice device;
    public final Map<Integer, Function<JsonObject, JsonObject>> answers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public EzCameraStandIn(String address, String serial) throws Exception {
        this.serial = serial;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this);
        byte[] serialBytes = serial.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        byte[] name = ("Camera " + serial).getBytes(StandardCharsets.UTF_8);
        ad.write(1 + name.length);
        ad.write(0x09);
        ad.write(name, 0, name.length);
        ad.write(2 + 9 + serialBytes.length);
        ad.write(0xFF);
        ad.write(0x18);
        ad.write(0x2B);
        ad.write(new byte[7], 0, 7);
        ad.write(serialBytes.length << 3 | 2);
        ad.write(serialBytes, 0, serialBytes.length);
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        ScanRecord record = (ScanRecord) parse.invoke(null, (Object) ad.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -50, 0L));
    }

    /** A JSON answer with code 0 and this data. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", new com.google.gson.Gson().toJsonTree(data));
        return answer;
    }

    public static JsonObject error(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(BleParams.Companion.getEZ_SERVER_UUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleParams.Companion.getEZ_CHARACTERISTICS_WRITE_WITH_NORESP(),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(BleParams.Companion.getEZ_CHARACTERISTICS_NOTIFY(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleParams.Companion.getCLIENT_CHARACTERISTIC_CONFIG(), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                receive(c.getValue());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        main.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private synchronized void receive(byte[] frame) {
        DorreLixBleResp request = DorreLixBleResp.parse(frame);
        if (request == null) {
            return;
        }
        partial.write(request.data, 0, request.data.length);
        if (request.totalFrame > 0 && request.currFrame < request.totalFrame - 1) {
            return;
        }
        JsonObject body = JsonParser.parseString(new String(partial.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        partial.reset();
        Function<JsonObject, JsonObject> handler = answers.get(request.cmd);
        if (handler != null) {
            JsonObject answer = handler.apply(body);
            if (answer != null) {
                send(request.sequence, request.cmd, answer);
            }
        }
    }

    /** Notifies a message of the device's own (or an answer) in as many frames as the MTU needs. */
    public void send(int sequence, int cmd, JsonObject message) {
        List<byte[]> frames = DorreLixBleDevice.Companion.buildFrames(sequence, cmd,
                message.toString().getBytes(StandardCharsets.UTF_8), 244);
        for (byte[] frame : frames) {
            main.post(() -> {
                notify.setValue(frame);
                app.onCharacteristicChanged(gatt, notify);
            });
        }
    }

    /** The link drops (the camera went out of range). */
    public void dropLink() {
        main.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }
}
