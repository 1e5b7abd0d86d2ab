package com.pelrorex.btprotocol.model

/**
 * A watch or camera seen in a BLE scan, with what its advertisement tells. Two results are the same
 * peripheral when their addresses are equal.
 */
class BtPeripheralInfo {
    var name: String? = null
    var address: String? = null
    /** Classic Bluetooth address, asked of the watch once connected (used for bonding). */
    var btAddress: String? = null
    var rssi: Int = 0
    /** Company id, 4 hex digits. */
    var cid: String? = null
    var pid: String? = null
    var deviceSerial: String? = null
    /** How deviceSerial was found: "PID", "DEVICE_SERIAL", "DEVICE_SERIAL_EZ" or "DEVICE_SERIAL_IPC". */
    var extendType: String? = null
    var bonded: Boolean = false
    var transparentData: String? = null
    var workStatusData: ByteArray? = null

    override fun equals(other: Any?): Boolean = other is BtPeripheralInfo && other.address == address

    override fun hashCode(): Int = address?.hashCode() ?: 0

    override fun toString(): String =
        "BtPeripheralInfo(name=$name, address=$address, rssi=$rssi, pid=$pid, deviceSerial=$deviceSerial, extendType=$extendType)"
}
