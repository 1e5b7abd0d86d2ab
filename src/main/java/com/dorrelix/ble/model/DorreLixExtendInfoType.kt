package com.dorrelix.ble.model

/**
 * What the extended-info unit of an advertisement carries, by the 3 type bits of its header byte
 * (the header's low bits, written highest first).
 */
enum class DorreLixExtendInfoType(val type: String) {
    PID("001"),
    DEVICE_SERIAL("010"),
    DEVICE_SERIAL_EZ("011"),
    DEVICE_SERIAL_IPC("100")
}
