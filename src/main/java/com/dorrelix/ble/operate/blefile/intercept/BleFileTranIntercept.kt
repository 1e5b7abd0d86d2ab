package com.dorrelix.ble.operate.blefile.intercept

import com.dorrelix.ble.operate.blefile.BleFileTranInfo
import com.dorrelix.ble.operate.blefile.IBleTranFileRequest

/** One step of a file transfer to the device. */
interface BleFileTranIntercept {
    fun onIntercept(chain: Chain)

    interface Chain {
        val bleTranFileClient: IBleTranFileRequest
        val bleTranFileInfo: BleFileTranInfo

        fun interruptException(type: Int, errorCode: Int, errorDesc: String?)

        fun updateProgress(progress: Int)

        fun process()

        /** Ends the transfer in success at once (the device has the file already). */
        fun onProcessSuccess()
    }
}
