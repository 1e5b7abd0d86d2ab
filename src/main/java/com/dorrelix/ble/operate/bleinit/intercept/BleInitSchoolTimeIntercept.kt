package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.operate.bleinit.BleInitType

/** Sets the device's clock. */
class BleInitSchoolTimeIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.schoolHourDevice(chain.timeZone, object : IEZIoTResultCallback<Long> {
            override fun onSuccess(t: Long) {
                chain.process(BleInitType.BLE_INIT_SCHOOL_TIME)
            }

            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(BleInitType.BLE_INIT_SCHOOL_TIME, errorCode, errorDesc)
            }
        })
    }
}
