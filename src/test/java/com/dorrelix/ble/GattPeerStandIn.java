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

import com.dorrelix.ble.params.BleParams;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Test stand-in for a Bluetooth device on the EZ GATT service (the watch, the sport camera), reached
 * through Robolectric's Bluetooth shadows: it advertises its name and serial (manufacturer data of
 * company 0x2B18, the serial as extend type DEVICE_SERIAL), offers the EZ service when the app
 * connects, hands each frame the app writes to {@link #receive} and notifies the frames it sends.
 */
public abstract class GattPeerStandIn implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public final String serial;
    public final BluetoothDevice device;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    protected GattPeerStandIn(String address, String name, String serial) throws Exception {
        this(address, name, serial, new byte[0]);
    }

    /** A device whose advertisement carries these AD structures too (after its name). */
    protected GattPeerStandIn(String address, String name, String serial, byte[] moreAdvertising) throws Exception {
        this.serial = serial;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this);
        byte[] serialBytes = serial.getBytes(StandardCharsets.UTF_8);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(1 + nameBytes.length);
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
        ad.write(moreAdvertising, 0, moreAdvertising.length);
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

    /** A frame the app wrote to the write characteristic. */
    protected abstract void receive(byte[] frame);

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

    /** Notifies a frame to the app on the notify characteristic. */
    protected void notifyFrame(byte[] frame) {
        main.post(() -> {
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        });
    }

    /** The link drops (the device went out of range). */
    public void dropLink() {
        main.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }
}
