/*
 * Opens a transfer with the device. It hashes the source with MD5 and sends the lowercase hash as
 * the filename, along with the source length. It then stores the returned package size, send
 * interval and version on the chain's shared transfer info, where later steps can read them. If
 * the device reports the file already present, the chain finishes at once. Otherwise progress goes
 * to 10 and the next intercept runs.
 */
package com.dorrelix.ble.operate.blefile.intercept

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback
import com.dorrelix.ble.operate.blefile.BleFileStatusResp
import com.videogo.util.EncryptUtils

class StartFileTranToDeviceIntercept : BleFileTranIntercept {
    val tag = "StartFileTranToDeviceIn"
    override fun onIntercept(chain: BleFileTranIntercept.Chain) {
        val bleTranFileClient = chain.bleTranFileClient
        val bleTranFileInfo = chain.bleTranFileInfo
        // A missing source ends the chain with type 1 and code 700019 before any request is sent.
        val data = bleTranFileInfo.source ?: run {
            chain.interruptException(1, 700019, null)
            return
        }
        val md5 = EncryptUtils.MD5.digest(data)
        val filename = md5.lowercase()
        val fileSize = data.length
        bleTranFileClient.startFileTranInternal(
            filename,
            fileSize,
            object :
                DorreLixBleSendDataCallback<BleFileStatusResp> {
                override fun onError(errorCode: Int) {
                    chain.interruptException(1, errorCode, "")
                }

                override fun onSuccess(result: BleFileStatusResp) {
                    bleTranFileInfo.singlePkgMaxSize = result.singlePkgMaxSize
                    bleTranFileInfo.sendPkgInterval = result.sendPkgInterval
                    bleTranFileInfo.version = result.version
                    // file already exists on the device
                    if (result.isExit) {
                        chain.onProcessSuccess()
                    } else {
                        chain.updateProgress(10)
                        chain.process()
                    }
                }
            })
    }
}
