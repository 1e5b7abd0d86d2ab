/*
 * Fetches a random value from the server for this device and stores it in the shared auth info
 * before the chain continues. The request needs a product id and a device name, taken either from
 * the serial or from the auth info's own fields.
 */
package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.callback.IRequestCallback
import com.videogo.util.LogUtil

/***
 * devSerial 和productId/devName 不能同时为空
 * */
class GetRandomFromServerIntercept : BleAuthInterceptor {
    private val TAG = "GetRandomFromServer"
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        LogUtil.d(TAG, "onIntercept: 2")
        val bleAuthInfo = chain.bleAuthInfo
        val bleAuthClient = chain.bleAuthClient

        var productId: String?
        var devName: String?
        if (null != bleAuthInfo.devSerial) {
            productId = "OBLATIX"
            devName = bleAuthInfo.devSerial
        } else {
            productId = bleAuthInfo.productId
            devName = bleAuthInfo.devName
        }

        if (productId == null || devName == null) {
            chain.interruptException(2, 1, "")
            return
        }

        bleAuthClient.getRandomFromServer(productId, devName, object : IRequestCallback<String> {
            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(2, errorCode, errorDesc)
            }

            override fun onSuccess(t: String) {
                bleAuthInfo.random = t
                chain.process()
            }
        })


    }
}
