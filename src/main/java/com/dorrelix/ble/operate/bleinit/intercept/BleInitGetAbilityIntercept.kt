package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixBleDeviceAbility
import com.dorrelix.ble.operate.bleinit.BleInitType

class BleInitGetAbilityIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        chain.bleDevice.getAbility(object : IEZIoTResultCallback<DorreLixBleDeviceAbility> {
            override fun onSuccess(t: DorreLixBleDeviceAbility) {
                chain.saveAbility(t)
                chain.process(BleInitType.BLE_INIT_GET_ABILITY)
            }

            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(BleInitType.BLE_INIT_GET_ABILITY, errorCode, errorDesc)
            }
        })
    }
}
