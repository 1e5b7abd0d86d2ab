package com.dorrelix.ble.callback

import com.dorrelix.ble.model.DorreLixConnectInfo
import com.dorrelix.ble.model.DorreLixRegisterInfo

/** What the device reports by itself: its network link and its cloud registration. */
interface DorreLixBleConnectionInfoChangeListener {
    fun onConnectionInfoChangeListener(info: DorreLixConnectInfo)

    fun onRegisterInfoChangeListener(info: DorreLixRegisterInfo)
}
