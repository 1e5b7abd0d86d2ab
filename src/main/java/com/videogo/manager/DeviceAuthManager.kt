/*
 * Keeps an in-memory, process-wide record of whether each device serial is authorized, logging
 * each change.
 */
package com.videogo.manager

import com.videogo.util.LogUtil

object DeviceAuthManager {

    private val mAuthStateMap = HashMap<String, Boolean>()

    fun isAuth(devSerial: String): Boolean {
        // Serials never set read as false.
        return mAuthStateMap.getOrElse(devSerial) { false }
    }

    fun setAuthState(devSerial: String, isAuth: Boolean) {
        mAuthStateMap[devSerial] = isAuth
        LogUtil.d("DeviceAuthManager", "setAuthState $devSerial:$isAuth")
    }
}
