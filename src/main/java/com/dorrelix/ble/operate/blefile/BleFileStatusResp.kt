package com.dorrelix.ble.operate.blefile

/** The device's answer to a file transfer's start: its package limits, and whether it has the file. */
class BleFileStatusResp {
    var version: Int = 0
    var singlePkgMaxSize: Int = 0
    var sendPkgInterval: Int = 0
    var isExit: Boolean = false
}
