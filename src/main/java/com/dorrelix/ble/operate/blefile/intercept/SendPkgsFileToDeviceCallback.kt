/*
 * Passes package-sending events to the file-transfer chain: errors keep their own type, and
 * progress is rescaled.
 */
package com.dorrelix.ble.operate.blefile.intercept

import com.dorrelix.ble.callback.DorreLixInternalBleTranFileComplete

class SendPkgsFileToDeviceCallback(private val chain: BleFileTranIntercept.Chain) :
    DorreLixInternalBleTranFileComplete {

    override fun onError(
        type: Int,
        errorCode: Int,
        errorDes: String?,
    ) {
        chain.interruptException(type, errorCode, errorDes)
    }

    /**
     * 0.8*progress+10 maps 0 to 10 and 100 to 90; for example, 50 becomes 50. The base of 10 is
     * the progress set once the start request succeeds.
     */
    override fun onProgress(progress: Int) {
        //10表示startTran请求已经成功
        chain.updateProgress((0.8*progress+10).toInt())
    }

    override fun onSuccess(fileIsExit: Boolean) {
        chain.process()
    }

}
