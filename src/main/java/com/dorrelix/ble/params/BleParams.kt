package com.dorrelix.ble.params

import java.util.UUID

/** The GATT service and characteristics of the devices' EZ protocol (16-bit ids on the Bluetooth base UUID). */
class BleParams {
    companion object {
        val EZ_SERVER_UUID: UUID = UUID.fromString("0000fccc-0000-1000-8000-00805f9b34fb")
        val EZ_CHARACTERISTICS_WRITE_WITH_NORESP: UUID = UUID.fromString("0000fed7-0000-1000-8000-00805f9b34fb")
        val EZ_CHARACTERISTICS_NOTIFY: UUID = UUID.fromString("0000fed8-0000-1000-8000-00805f9b34fb")
        val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
