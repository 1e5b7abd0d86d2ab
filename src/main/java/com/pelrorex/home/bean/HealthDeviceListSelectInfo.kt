/*
 * Describes a health device in a selection list, where equality and hashing depend on deviceSerial
 * alone.
 */
package com.pelrorex.home.bean

/**
 * @ClassName: HealthDeviceListSelectInfo
 */
data class HealthDeviceListSelectInfo(
    var deviceName : String,
    val deviceSerial : String,
    var createTime: Long
) {

    /**
     * Builds a key with a blank name and zero createTime, which is enough for lookups by serial.
     */
    constructor(deviceSerial: String) : this("", deviceSerial, 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HealthDeviceListSelectInfo
        return deviceSerial == other.deviceSerial
    }

    override fun hashCode(): Int {
        return deviceSerial.hashCode()
    }
}
