package com.dorrelix.ble.operate.localauth

/** The steps of the local authentication. */
enum class BleLocalAuthType {
    SEND_PUBKEY_TO_DEVICE
}
