package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.model.BluetoothDeviceInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.videogo.util.LogUtil

/** Step 1: the device's serial, product id, name, model and version. */
class GetDeviceInfoFromDeviceIntercept : BleAuthInterceptor {
    private val TAG = "GetDeviceInfoFromDevice"
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        LogUtil.d(TAG, "onIntercept: 1")
        chain.bleAuthClient.getDeviceInfoFromDeviceInternal(object : BluetoothSendDataCallback<BluetoothDeviceInfo> {
            override fun onError(errorCode: Int) {
                chain.interruptException(1, errorCode, "")
            }

            override fun onSuccess(result: BluetoothDeviceInfo) {
                val info = chain.bleAuthInfo
                info.devSerial = result.deviceSerial
                info.productId = result.pid
                info.devName = result.deviceName
                info.devModel = result.deviceModel
                info.devVersion = result.deviceVersion
                chain.process()
            }
        })
    }
}
