package com.dorrelix.ble.listener;

public interface DorreLixRequestMtuListener {
    void onMtuChanged(int mtu, int status);

    void onError(int errorCode);
}
