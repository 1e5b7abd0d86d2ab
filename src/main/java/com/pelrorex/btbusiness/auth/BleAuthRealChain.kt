package com.pelrorex.btbusiness.auth

import com.pelrorex.btbusiness.auth.intercept.BleAuthInterceptor

/** Runs the steps in order; each step calls process() to go on, or interruptException to stop. */
class BleAuthRealChain(
    devMac: String,
    private val interceptors: List<BleAuthInterceptor>,
    override val bleAuthClient: IBleAuthRequest,
    private val callback: DorreLixBleAuthCallback
) : BleAuthInterceptor.Chain {

    override val bleAuthInfo = BleAuthInfo(devMac)

    private var index = -1

    override fun process() {
        if (index < interceptors.size - 1) {
            interceptors[++index].onIntercept(this)
        } else {
            val resp = DorreLixBleAuthResp()
            resp.pid = bleAuthInfo.productId
            resp.devName = bleAuthInfo.devName
            resp.random = bleAuthInfo.random
            resp.deviceId = bleAuthInfo.serDeviceId
            resp.devRealName = bleAuthInfo.devSerial
            resp.devModel = bleAuthInfo.devModel
            resp.devVersion = bleAuthInfo.devVersion
            callback.onSuccess(resp)
        }
    }

    override fun interruptException(type: Int, errorCode: Int, errorDesc: String?) {
        callback.onError(type, errorCode, errorDesc)
    }
}
