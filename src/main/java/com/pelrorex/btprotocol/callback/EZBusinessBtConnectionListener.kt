/*
 * Notifies a listener of connection changes with the status, error code, device address and the
 * device handle.
 */
package com.pelrorex.btprotocol.callback

import com.pelrorex.btprotocol.device.IEZBluetoothDevice

/**
 * 蓝牙业务层连接状态回调
 */
interface EZBusinessBtConnectionListener {

    fun onConnectionChanged(status: Int, errorCode:Int, devAddress: String, devHandler: IEZBluetoothDevice)

}
