package com.pelrorex.btbusiness.auth

/** What the authentication steps learn from the device and the cloud, step by step. */
class BleAuthInfo(val devMac: String) {
    var devSerial: String? = null
    var productId: String? = null
    var devName: String? = null
    var devModel: String? = null
    var devVersion: String? = null
    /** The cloud's random, which the device encrypts. */
    var random: String? = null
    var devCipher: String? = null
    var devDeviceId: String? = null
    /** The cloud's answer to the device's cipher, which the device checks. */
    var serCipher: String? = null
    var serDeviceId: String? = null
}
