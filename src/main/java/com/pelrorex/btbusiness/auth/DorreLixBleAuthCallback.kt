package com.pelrorex.btbusiness.auth

/** The end of a device authentication; type is the step that failed (1 device info … 5 secret to the device). */
interface DorreLixBleAuthCallback {
    fun onError(type: Int, errorCode: Int, errorDes: String?)

    fun onSuccess(result: DorreLixBleAuthResp)
}
