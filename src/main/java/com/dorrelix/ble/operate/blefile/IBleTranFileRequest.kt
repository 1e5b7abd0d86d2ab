package com.dorrelix.ble.operate.blefile

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback

/** The device requests of a file transfer. */
interface IBleTranFileRequest {
    fun startFileTranInternal(filename: String, fileSize: Int, callback: DorreLixBleSendDataCallback<BleFileStatusResp>)
}
