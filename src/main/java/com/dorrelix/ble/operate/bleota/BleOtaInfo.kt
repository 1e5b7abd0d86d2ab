/*
 * Mutable OTA parameter holder; BleOtaRealChain fills dest and packageType, and the other fields
 * start at zero or null.
 */
package com.dorrelix.ble.operate.bleota

import java.io.File

class BleOtaInfo {
    var version: Int = 0
    var pkgSize: Int = 0
    var packageType: Int = 0
    var singlePkgMaxSize: Int = 0
    var sendPkgInterval: Int = 0
    var dest: File? = null
    var url: String? = null


}
