package com.dorrelix.ble.callback;

/** The outcome of a worker's classic (SPP) connect. */
public interface DorreLixInternalBleConCallback {
    void connectSuccess(int code);

    void connectFailed(int code, String info);
}
