/*
 * Device OTA parameters; singlePkgMaxSize is 150 until set.
 */
package com.dorrelix.ble.operate.bleota

class BleOtaParamsResp {

    var version: Int = 0
    var sendPkgInterval: Int = 0
    var singlePkgMaxSize: Int = 150
}
