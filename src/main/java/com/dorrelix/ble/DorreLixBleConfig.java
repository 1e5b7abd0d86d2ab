package com.dorrelix.ble;

import android.net.Network;

/**
 * Process-wide settings of the BLE library: the cellular network that cloud calls made during a
 * device's setup go through (the phone's Wi-Fi may be joined to the device), and the AES IV of the
 * local authentication.
 */
public final class DorreLixBleConfig {
    private static final DorreLixBleConfig INSTANCE = new DorreLixBleConfig();

    private volatile Network network;
    private final byte[] iv = new byte[16];

    private DorreLixBleConfig() {
    }

    public static DorreLixBleConfig getInstance() {
        return INSTANCE;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    /** The IV of the local authentication's AES-CBC: 16 zero bytes. */
    public byte[] getIv() {
        return iv.clone();
    }
}
