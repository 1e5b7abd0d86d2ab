package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.callback.IRequestCallback
import com.pelrorex.btbusiness.http.bean.CheckCipherResp
import com.videogo.util.LogUtil

/** Step 4: the cloud checks the device's cipher and answers with its own cipher and the device id. */
class CheckSecretFromServerIntercept : BleAuthInterceptor {
    private val TAG = "CheckSecretFromServer"
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        LogUtil.d(TAG, "onIntercept: 4")
        val info = chain.bleAuthInfo
        val devCipher = info.devCipher
        val devDeviceId = info.devDeviceId
        // Named as in GetRandomFromServerIntercept: by the serial when the device gave one.
        val productId = if (info.devSerial != null) "OBLATIX" else info.productId
        val devName = info.devSerial ?: info.devName
        if (devCipher == null || devDeviceId == null || productId == null || devName == null) {
            chain.interruptException(4, 700006, "")
            return
        }
        chain.bleAuthClient.checkCipherFromServer(devCipher, productId, devName, info.devSerial, info.devModel,
            devDeviceId, info.devMac, info.devVersion ?: "", object : IRequestCallback<CheckCipherResp> {
                override fun onError(errorCode: Int, errorDesc: String?) {
                    chain.interruptException(4, errorCode, errorDesc)
                }

                override fun onSuccess(t: CheckCipherResp) {
                    info.serCipher = t.data?.cipher
                    info.serDeviceId = t.data?.deviceId
                    chain.process()
                }
            })
    }
}
