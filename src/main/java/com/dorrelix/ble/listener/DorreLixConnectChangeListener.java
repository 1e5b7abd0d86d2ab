package com.dorrelix.ble.listener;

/** The worker's link state: 0 disconnected, 1 connecting, 2 connected. */
public interface DorreLixConnectChangeListener {
    void onConnectChange(int state);
}
