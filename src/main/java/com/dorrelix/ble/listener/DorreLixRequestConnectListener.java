package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;

public interface DorreLixRequestConnectListener {
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onError(int errorCode);
}
