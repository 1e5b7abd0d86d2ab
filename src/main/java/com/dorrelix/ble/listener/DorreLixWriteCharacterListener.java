package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

public interface DorreLixWriteCharacterListener {
    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    void onError(int errorCode);
}
