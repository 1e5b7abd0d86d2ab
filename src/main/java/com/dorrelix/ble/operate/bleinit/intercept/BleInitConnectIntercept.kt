package com.dorrelix.ble.operate.bleinit.intercept

import com.dorrelix.ble.callback.DorreLixBleConnectCallback
import com.dorrelix.ble.operate.bleinit.BleInitType

/** Connects the device (unless it is connected); its later link changes go to the chain. */
class BleInitConnectIntercept : BleInitIntercept {
    override fun onIntercept(chain: BleInitIntercept.Chain) {
        if (chain.bleDevice.isConnected()) {
            chain.process(BleInitType.BLE_INIT_CONNECT)
            return
        }
        chain.bleDevice.connect(object : DorreLixBleConnectCallback {
            override fun connectFailed(errorCode: Int, errMsg: String?) {
                chain.interruptException(BleInitType.BLE_INIT_CONNECT, errorCode, errMsg)
            }

            override fun connectSuccess() {
                chain.process(BleInitType.BLE_INIT_CONNECT)
            }

            override fun onConnectionStateChange(status: Int) {
                chain.onConnectionStateChange(status)
            }
        })
    }
}
