package com.dorrelix.ble.operate.bleauth

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.operate.bleauth.intercept.BleAuthInterceptor

/** Runs the authentication steps in order; the first failure ends it. */
class BleAuthRealChain(
    override val bleAuthInfo: BleAuthInfo,
    override val bleAuthClient: IBleAuthRequest,
    private val interceptors: List<BleAuthInterceptor>,
    private val callback: IEZIoTResultCallback<BleAuthInfo>
) : BleAuthInterceptor.Chain {
    private var index = -1

    override fun interruptException(type: Int, errorCode: Int, errorDesc: String?) {
        callback.onError(errorCode, errorDesc)
    }

    override fun process() {
        if (index < interceptors.size - 1) {
            interceptors[++index].onIntercept(this)
        } else {
            callback.onSuccess(bleAuthInfo)
        }
    }
}
