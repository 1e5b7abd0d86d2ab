package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixBleAuthResp
import com.dorrelix.ble.operate.bleinit.BleInitType

/** Asks the device for its identity and the random of its authentication. */
class BleInitAuthIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.startAuth(object : IEZIoTResultCallback<DorreLixBleAuthResp> {
            override fun onSuccess(t: DorreLixBleAuthResp) {
                chain.saveAuthInfo(t)
                chain.process(BleInitType.BLE_INIT_AUTH)
            }

            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(BleInitType.BLE_INIT_AUTH, errorCode, errorDesc)
            }
        })
    }
}
