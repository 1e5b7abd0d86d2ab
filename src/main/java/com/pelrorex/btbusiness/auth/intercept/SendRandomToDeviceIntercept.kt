/*
 * Sends the server's random value to the device and stores the cipher and device id the device
 * answers with, so later steps can use them. Only then does the chain continue.
 */
package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.callback.IRequestCallback
import com.pelrorex.btbusiness.http.bean.SetAuthRandomResp
import com.videogo.util.LogUtil

class SendRandomToDeviceIntercept : BleAuthInterceptor {
    private val TAG = "SendRandomToDeviceInter"
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        LogUtil.d(TAG, "onIntercept: 3")
        val bleAuthInfo = chain.bleAuthInfo
        val bleAuthClient = chain.bleAuthClient
        val random = bleAuthInfo.random
        // random is written by GetRandomFromServerIntercept. Without it nothing is sent, and the
        // chain ends with step number 3.
        if (random == null) {
            chain.interruptException(3, 700006, "")
            return
        }
        bleAuthClient.sendAuthRandomToDevice(random, object : IRequestCallback<SetAuthRandomResp> {
            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(3, errorCode, errorDesc)
            }

            override fun onSuccess(t: SetAuthRandomResp) {
                bleAuthInfo.devCipher = t.devCipher
                bleAuthInfo.devDeviceId = t.devDeviceId
                chain.process()
            }
        })
    }
}
