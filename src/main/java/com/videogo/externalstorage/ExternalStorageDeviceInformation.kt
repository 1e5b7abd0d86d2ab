/*
 * Immutable snapshot of a storage device's total and available capacity plus a version string.
 */
package com.videogo.externalstorage

import kotlin.jvm.JvmField

data class ExternalStorageDeviceInformation(
    val totalCapacity: Long,
    val availableCapacity: Long,
    val version: String
) {
    companion object {
        @JvmField
        val UNAVAILABLE = ExternalStorageDeviceInformation(0L, 0L, "")
    }
}
