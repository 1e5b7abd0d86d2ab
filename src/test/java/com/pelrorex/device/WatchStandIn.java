package com.pelrorex.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Test stand-in for a watch, reached through Robolectric's Bluetooth shadows: it advertises its name
 * and serial (manufacturer data of company 0x2B18, the serial as extend type DEVICE_SERIAL), as a
 * watch does before it is added.
 */
public class WatchStandIn {
    public final String name;
    public final String serial;
    public final BluetoothDevice device;

    public WatchStandIn(String address, String name, String serial) throws Exception {
        this.name = name;
        this.serial = serial;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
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
}
