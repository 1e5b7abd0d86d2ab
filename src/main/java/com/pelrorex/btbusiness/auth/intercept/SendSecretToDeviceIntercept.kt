/*
 * Sends the server's cipher and device id to the device through the auth client. On success the
 * chain continues; on failure it ends with the returned error code.
 */
package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.callback.IRequestCallback
import com.videogo.util.LogUtil

internal class SendSecretToDeviceIntercept : BleAuthInterceptor {
    private val TAG = "SendSecretToDeviceInter"
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        LogUtil.d(TAG, "onIntercept: 5")
        val bleAuthClient = chain.bleAuthClient
        val bleAuthInfo = chain.bleAuthInfo
        val serDeviceId = bleAuthInfo.serDeviceId
        val serCipher = bleAuthInfo.serCipher
        // Both values must already be in the shared auth info. A missing one ends the chain with
        // error code 1 before any request is sent.
        if (serCipher == null || serDeviceId == null) {
            chain.interruptException(5, 1, "")
            return
        }
        bleAuthClient.sendAuthSecretToDevice(serCipher, serDeviceId, object : IRequestCallback<String> {
            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(5, errorCode, errorDesc)
            }

            override fun onSuccess(t: String) {
                chain.process()
            }
        })
    }
}
