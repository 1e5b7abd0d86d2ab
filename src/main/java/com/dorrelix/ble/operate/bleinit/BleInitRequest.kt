/*
 * Builds the list of BLE init intercepts and starts a chain over it. The chain walks the list by
 * index, so the order the intercepts are added is the order they run: connect, auth, ability,
 * profile, version, school time, bind status, time zone. Each step starts only after the one
 * before it calls process on the chain. Results reach the caller through the init callback, not
 * through a return value.
 */
package com.dorrelix.ble.operate.bleinit

import com.dorrelix.ble.callback.DorreLixBleInitCallback
import com.dorrelix.ble.device.impl.DorreLixBleDevice
import com.dorrelix.ble.model.DorreLixBleTimeZone
import com.dorrelix.ble.operate.bleinit.intercept.BleInitAuthIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitBindStatusIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitConnectIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitGetAbilityIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitProfileIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitSchoolTimeIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitSetTimeZoneIntercept
import com.dorrelix.ble.operate.bleinit.intercept.BleInitVersionIntercept

class BleInitRequest {

    companion object {
        /**
         * The class holds no state, so any instance builds and starts chains the same way.
         */
        fun createRequest(): BleInitRequest {
            return BleInitRequest()
        }

    }

     /**
      * Creates new intercept objects on every call, so each chain started gets its own set and
      * shares none with another run.
      */
     fun buildInterceptors(): List<BleInitIntercept> {
        val bleInitConnectIntercept: BleInitIntercept = BleInitConnectIntercept()
        val bleInitAuthIntercept: BleInitIntercept = BleInitAuthIntercept()
        val bleInitGetAbilityIntercept: BleInitIntercept = BleInitGetAbilityIntercept()
        val bleInitProfileIntercept: BleInitIntercept = BleInitProfileIntercept()
        val bleInitVersionIntercept: BleInitIntercept = BleInitVersionIntercept()
        val bleInitSchoolTimeIntercept: BleInitIntercept = BleInitSchoolTimeIntercept()
        val bleInitBindStatusIntercept: BleInitIntercept = BleInitBindStatusIntercept()
        val bleInitSendTimeZoneIntercept: BleInitIntercept = BleInitSetTimeZoneIntercept()
        val intercepts = ArrayList<BleInitIntercept>()
        intercepts.add(bleInitConnectIntercept)
        intercepts.add(bleInitAuthIntercept)
        intercepts.add(bleInitGetAbilityIntercept)
        intercepts.add(bleInitProfileIntercept)
        intercepts.add(bleInitVersionIntercept)
        intercepts.add(bleInitSchoolTimeIntercept)
        intercepts.add(bleInitBindStatusIntercept)
        // The time zone step is added last, so once it calls process the chain reports
        // controlInitComplete and then onComplete.
        intercepts.add(bleInitSendTimeZoneIntercept)
        return intercepts
    }

    fun startBleConnectInit(localIndex:String, dorreLixBleTimeZone: DorreLixBleTimeZone,dorreLixBleDevice: DorreLixBleDevice,dorreLixBleInitCallback:DorreLixBleInitCallback){
        // Passing null skips the step report and runs the first intercept, connect. No reference
        // to the chain is kept here.
        BleInitRealChain(localIndex,dorreLixBleTimeZone,dorreLixBleDevice,buildInterceptors(),dorreLixBleInitCallback).process(null)
    }
}
