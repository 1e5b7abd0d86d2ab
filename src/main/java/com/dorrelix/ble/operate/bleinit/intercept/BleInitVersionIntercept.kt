package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.operate.bleinit.BleInitType

class BleInitVersionIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.getVersion(object : IEZIoTResultCallback<String> {
            override fun onSuccess(t: String) {
                chain.process(BleInitType.BLE_INIT_VERSION)
            }

            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(BleInitType.BLE_INIT_VERSION, errorCode, errorDesc)
            }
        })
    }
}
