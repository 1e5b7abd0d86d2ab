/*
 * Reads the version string from the device through the auth client and stores it in the shared
 * auth info. Only then does it call process so the chain goes on. A device error ends the chain
 * instead.
 */
package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.videogo.util.LogUtil

internal class GetDeviceVersionFromDeviceIntercept : BleAuthInterceptor {
    private val TAG = "GetDeviceVersionFromDeviceIntercept"
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        LogUtil.d(TAG, "onIntercept: 0")
        chain.bleAuthClient.getDeviceVersionInternal(object:BluetoothSendDataCallback<String>{
            override fun onError(errorCode: Int) {
                chain.interruptException(0,errorCode,"")
            }

            override fun onSuccess(result: String) {
                chain.bleAuthInfo.devVersion = result
                chain.process()
            }
        })
    }
}
