package com.dorrelix.ble.operate.blefile

/** A file transfer to the device: its content and the device's package limits. */
class BleFileTranInfo {
    var source: String? = null
    var version: Int = 0
    var singlePkgMaxSize: Int = 0
    var sendPkgInterval: Int = 0
}
