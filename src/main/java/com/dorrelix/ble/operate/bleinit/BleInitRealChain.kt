/*
 * Runs the BLE init intercepts one at a time in list order and reports their outcomes to the init
 * callback. Each intercept gets this chain. It reads the device, time zone and local index from
 * it, and can save ability and auth info on it for later intercepts. It calls process to hand
 * control to the next intercept. indexInterceptor starts at -1, so the first process call runs
 * intercept 0.
 */
package com.dorrelix.ble.operate.bleinit

import com.dorrelix.ble.callback.DorreLixBleInitCallback
import com.dorrelix.ble.device.impl.DorreLixBleDevice
import com.dorrelix.ble.model.DorreLixBleAuthResp
import com.dorrelix.ble.model.DorreLixBleDeviceAbility
import com.dorrelix.ble.model.DorreLixBleTimeZone
import com.dorrelix.ble.operate.bleinit.intercept.BleInitIntercept
import com.dorrelix.ble.utils.LogUtil

class BleInitRealChain(
    val localIndex: String,
    override val timeZone: DorreLixBleTimeZone,
    override val bleDevice: DorreLixBleDevice,
    private val intercepts: List<BleInitIntercept>,
    private val initCallback: DorreLixBleInitCallback
) :
    BleInitIntercept.Chain {
    var indexInterceptor = -1

    override var ability: DorreLixBleDeviceAbility? = null

    override var authInfo: DorreLixBleAuthResp? = null

    override fun getLocalIndexData(): String {
        return localIndex
    }

    override fun interruptException(type: BleInitType, errorCode: Int, errorDesc: String?) {
        // Failures at the school time, version, bind status or time zone steps still report the
        // control init as complete; any other type reports it as failed. onError follows in every
        // case, and this method never advances the chain.
        when (type) {
            BleInitType.BLE_INIT_SCHOOL_TIME, BleInitType.BLE_INIT_VERSION, BleInitType.BLE_INIT_BIND_STATUS, BleInitType.BLE_INIT_SET_TIME_ZONE -> initCallback.controlInitComplete()
            else -> initCallback.controlInitFail(type, errorCode, errorDesc)
        }
        initCallback.onError(type, errorCode, errorDesc)
    }

    override fun onConnectionStateChange(status: Int) {
        initCallback.onConnectionStateChange(status)
    }

    override fun process(bleInitType: BleInitType?) {
        // A non-null type reports which step just finished before the next one starts.
        if (bleInitType != null) {
            LogUtil.d(TAG, "process: indexInterceptor " + bleInitType.name)
            initCallback.process(bleInitType)
        }
        // With eight intercepts, the process call made at index 7 ends the run with
        // controlInitComplete, then onComplete.
        if (indexInterceptor < intercepts.size - 1) {
            intercepts[++indexInterceptor].onIntercept(this)
        } else {
            initCallback.controlInitComplete()
            initCallback.onComplete()
        }
    }

    override fun saveAbility(dorreLixBleDeviceAbility: DorreLixBleDeviceAbility) {
        this.ability = dorreLixBleDeviceAbility
    }

    override fun saveAuthInfo(dorreLixBleAuthResp: DorreLixBleAuthResp) {
        this.authInfo = dorreLixBleAuthResp
    }

    companion object {
        private const val TAG = "DorreLix_BLE_InitRealChain"
    }

}
