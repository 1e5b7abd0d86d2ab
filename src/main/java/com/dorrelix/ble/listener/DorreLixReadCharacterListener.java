package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

public interface DorreLixReadCharacterListener {
    void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value, int status);

    void onError(int errorCode);
}
