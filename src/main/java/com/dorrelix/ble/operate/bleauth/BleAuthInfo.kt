package com.dorrelix.ble.operate.bleauth

import com.dorrelix.ble.model.DorreLixBleDeviceInfo

/** What the authentication steps learn from the device and the cloud; the times (ms) of the round trips. */
class BleAuthInfo(val devMac: String?) {
    var productId: String? = null
    var devName: String? = null
    var devVersion: String? = null
    var dorreLixBleDeviceInfo: DorreLixBleDeviceInfo? = null
    var random: String? = null
    var devCipher: String? = null
    var devDeviceId: String? = null
    var serCipher: String? = null
    var serDeviceId: String? = null
    var sessionKey: String? = null
    var grt: Long = 0
    var srt: Long = 0
    var cst: Long = 0
}
