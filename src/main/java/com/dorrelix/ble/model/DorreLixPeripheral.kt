package com.dorrelix.ble.model

/** A device seen in a scan: its name, address, signal and the serial its advertisement gives. */
class DorreLixPeripheral(
    val name: String?,
    val address: String,
    val rssi: Int,
    val deviceSerial: String?
)
