package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;

public interface DorreLixDiscoverServiceListener {
    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onError(int errorCode);
}
