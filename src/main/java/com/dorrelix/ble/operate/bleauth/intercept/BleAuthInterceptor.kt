package com.dorrelix.ble.operate.bleauth.intercept

import com.dorrelix.ble.operate.bleauth.BleAuthInfo
import com.dorrelix.ble.operate.bleauth.IBleAuthRequest

/** One step of a device's authentication with the cloud. */
interface BleAuthInterceptor {
    fun onIntercept(chain: Chain)

    interface Chain {
        val bleAuthInfo: BleAuthInfo
        val bleAuthClient: IBleAuthRequest

        /** Stops the chain: step type failed with errorCode. */
        fun interruptException(type: Int, errorCode: Int, errorDesc: String?)

        /** Goes on with the next step, or ends in success after the last one. */
        fun process()
    }
}
