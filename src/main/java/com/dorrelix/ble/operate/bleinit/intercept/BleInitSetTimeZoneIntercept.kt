package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.ble.operate.bleinit.BleInitType

class BleInitSetTimeZoneIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.setTimeZone(chain.timeZone, object : IResultCallback {
            override fun onSuccess() {
                chain.process(BleInitType.BLE_INIT_SET_TIME_ZONE)
            }

            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(BleInitType.BLE_INIT_SET_TIME_ZONE, errorCode, errorDesc)
            }
        })
    }
}
