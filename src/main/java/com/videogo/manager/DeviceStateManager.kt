/*
 * Holds in-memory, process-wide device state: an integer wear state per device id and a flag for
 * whether the main service is running.
 */
package com.videogo.manager

import com.videogo.util.LogUtil

object DeviceStateManager {

    private val mWearStateMap = HashMap<String, Int>()

    @JvmField
    var mainServiceRunning = false

    fun getWearState(deviceId: String): Int {
        // Devices never set report 0.
        return mWearStateMap.getOrElse(deviceId) { 0 }
    }

    fun isMainServiceRunning(): Boolean {
        return mainServiceRunning
    }

    fun isWearing(deviceId: String): Boolean {
        // Only state 1 counts as wearing, so devices never set read as not wearing.
        return getWearState(deviceId) == 1
    }

    fun setMainServiceState(isRunning: Boolean) {
        mainServiceRunning = isRunning
    }

    fun setWearState(deviceId: String, state: Int) {
        mWearStateMap[deviceId] = state
        LogUtil.d("DeviceMainService", "new wear state $deviceId:$state")
    }
}
