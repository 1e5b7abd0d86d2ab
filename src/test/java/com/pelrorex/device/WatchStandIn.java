package com.pelrorex.device;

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

import com.dorrelix.ble.params.BleParams;
import com.pelrorex.btprotocol.device.EZProtocolDataController;
import com.pelrorex.btprotocol.model.EZDataPacket;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Test stand-in for a watch, reached through Robolectric's Bluetooth shadows. It advertises its name
 * and serial (manufacturer data of company 0x2B18, the serial as extend type DEVICE_SERIAL) and
 * offers the EZ GATT service when the app connects. It keeps the watch frames the app writes (the
 * payload of a 0x0501 message begins with its opcode, low byte first) and answers an opcode with the
 * payload its handler gives (no handler: no answer); {@link #request} sends a request of the watch's own.
 */
public class WatchStandIn implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public final String name;
    public final String serial;
    public final BluetoothDevice device;
    /** Answers by opcode: the payload after the opcode in, the whole answer payload out. */
    public final Map<Integer, Function<byte[], byte[]>> answers = new HashMap<>();
    /** The 0x0501 payloads the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final EZProtocolDataController codec;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private int ownSequence = 200;

    public WatchStandIn(String address, String name, String serial) throws Exception {
        this.name = name;
        this.serial = serial;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this);
        codec = new EZProtocolDataController(address, main);
        byte[] serialBytes = serial.getBytes(StandardCharsets.UTF_8);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(1 + nameBytes.length);
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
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

    /** The opcode of a payload (its first two bytes, low byte first). */
    public static int opcode(byte[] payload) {
        return (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8;
    }

    /** The payloads the app wrote with this opcode. */
    public List<byte[]> receivedWith(int opcode) {
        List<byte[]> found = new ArrayList<>();
        synchronized (received) {
            for (byte[] payload : received) {
                if (payload.length >= 2 && opcode(payload) == opcode) {
                    found.add(payload);
                }
            }
        }
        return found;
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

    private void receive(byte[] frame) {
        EZDataPacket packet = codec.parsePacketAt(3, frame);
        if (packet == null || packet.getMessageId() != 0x0501 || packet.getPayloadBytes().length < 2) {
            return;
        }
        byte[] payload = packet.getPayloadBytes();
        synchronized (received) {
            received.add(payload);
        }
        int opcode = opcode(payload);
        Function<byte[], byte[]> handler = answers.get(opcode);
        if (handler != null) {
            byte[] answer = handler.apply(java.util.Arrays.copyOfRange(payload, 2, payload.length));
            if (answer != null) {
                notifyFrame(codec.buildFrame(packet.getSequenceNumber(), 0x0501, 0, 0, answer));
            }
        }
    }

    /** An answer payload: the opcode, low byte first, then these bytes. */
    public static byte[] payload(int opcode, int... data) {
        byte[] payload = new byte[2 + data.length];
        payload[0] = (byte) opcode;
        payload[1] = (byte) (opcode >> 8);
        for (int i = 0; i < data.length; i++) {
            payload[2 + i] = (byte) data[i];
        }
        return payload;
    }

    /** The watch asks the app something of its own (a 0x0501 message with this payload). */
    public void request(byte[] payload) {
        notifyFrame(codec.buildFrame(ownSequence++ & 0xFF, 0x0501, 0, 0, payload));
    }

    private void notifyFrame(byte[] frame) {
        main.post(() -> {
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        });
    }
}
