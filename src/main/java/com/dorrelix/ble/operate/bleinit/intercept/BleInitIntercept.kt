package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.device.impl.DorreLixBleDevice
import com.dorrelix.ble.model.DorreLixBleAuthResp
import com.dorrelix.ble.model.DorreLixBleDeviceAbility
import com.dorrelix.ble.model.DorreLixBleTimeZone
import com.dorrelix.ble.operate.bleinit.BleInitType

/** One step of a device's init. */
interface BleInitIntercept {
    fun onIntercept(chain: Chain)

    interface Chain {
        val timeZone: DorreLixBleTimeZone
        val bleDevice: DorreLixBleDevice
        var ability: DorreLixBleDeviceAbility?
        var authInfo: DorreLixBleAuthResp?

        fun getLocalIndexData(): String

        fun interruptException(type: BleInitType, errorCode: Int, errorDesc: String?)

        fun onConnectionStateChange(status: Int)

        /** Reports step bleInitType done (null: none) and runs the next one. */
        fun process(bleInitType: BleInitType?)

        fun saveAbility(dorreLixBleDeviceAbility: DorreLixBleDeviceAbility)

        fun saveAuthInfo(dorreLixBleAuthResp: DorreLixBleAuthResp)
    }
}
