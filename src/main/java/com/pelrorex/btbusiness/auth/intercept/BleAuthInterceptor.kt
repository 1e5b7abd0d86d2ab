package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.auth.BleAuthInfo
import com.pelrorex.btbusiness.auth.IBleAuthRequest

/** One step of the device authentication. */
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
