package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback
import com.dorrelix.ble.model.DorreLixBleDeviceInfo
import com.dorrelix.ble.operate.bleinit.BleInitType

/** Reads the device's profile (its identity). */
class BleInitProfileIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.getDeviceInfo(object : DorreLixBleSendDataCallback<DorreLixBleDeviceInfo> {
            override fun onError(errorCode: Int) {
                chain.interruptException(BleInitType.BLE_INIT_PROFILE, errorCode, null)
            }

            override fun onSuccess(result: DorreLixBleDeviceInfo) {
                chain.process(BleInitType.BLE_INIT_PROFILE)
            }
        })
    }
}
