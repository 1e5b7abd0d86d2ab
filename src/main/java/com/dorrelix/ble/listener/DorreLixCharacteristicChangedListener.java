package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/** Bytes that the device notifies; gatt and characteristic are null on a classic (SPP) link. */
public interface DorreLixCharacteristicChangedListener {
    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);
}
