package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixRegisterInfo
import com.dorrelix.ble.operate.bleinit.BleInitType

class BleInitBindStatusIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.queryRegisterInfo(object : IEZIoTResultCallback<DorreLixRegisterInfo> {
            override fun onSuccess(t: DorreLixRegisterInfo) {
                chain.process(BleInitType.BLE_INIT_BIND_STATUS)
            }

            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(BleInitType.BLE_INIT_BIND_STATUS, errorCode, errorDesc)
            }
        })
    }
}
