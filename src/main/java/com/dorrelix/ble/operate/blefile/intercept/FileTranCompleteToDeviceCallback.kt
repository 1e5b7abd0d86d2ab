/*
 * Relays a send result to the file-transfer chain: an error interrupts it as type 3.
 */
package com.dorrelix.ble.operate.blefile.intercept

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback

class FileTranCompleteToDeviceCallback(private val chain: BleFileTranIntercept.Chain) :
    DorreLixBleSendDataCallback<String> {
    override fun onError(errorCode: Int) {
        chain.interruptException(3, errorCode, "")
    }

    override fun onSuccess(result: String) {
        // Progress is set to full before the chain moves on.
        chain.updateProgress(100)
        chain.process()
    }
}
