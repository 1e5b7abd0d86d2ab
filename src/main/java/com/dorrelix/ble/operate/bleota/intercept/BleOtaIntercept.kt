package com.dorrelix.ble.operate.bleota.intercept

import com.dorrelix.ble.operate.bleota.BleOtaInfo
import com.dorrelix.ble.operate.bleota.IBleOtaRequest

/** One step of a device's OTA. */
interface BleOtaIntercept {
    fun onIntercept(chain: Chain)

    interface Chain {
        val bleOtaInfo: BleOtaInfo

        fun getBleOTAClient(): IBleOtaRequest

        fun interruptException(type: Int, errorCode: Int, errorDesc: String?)

        fun updateProgress(progress: Int)

        fun process()
    }
}
