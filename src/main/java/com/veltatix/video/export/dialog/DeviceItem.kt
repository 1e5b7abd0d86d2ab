/*
 * Immutable pairing of a device's name with its serial.
 */
package com.veltatix.video.export.dialog

data class DeviceItem(
    val deviceName: String,
    val deviceSerial: String
)
