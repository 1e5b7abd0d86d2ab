/*
 * Runs a list of OTA interceptors in order, one step per process call, and every step sees the
 * same BleOtaInfo and client. Each process call moves indexInterceptor forward by one and invokes
 * that interceptor. After the last one has run, the next call reports success. interruptException
 * and updateProgress go straight to the completion callback.
 */
package com.dorrelix.ble.operate.bleota

import com.dorrelix.ble.callback.DorreLixInternalBleOtaComplete
import com.dorrelix.ble.operate.bleota.intercept.BleOtaIntercept
import com.dorrelix.ble.utils.LogUtil

import java.io.File

class BleOtaRealChain(
    var dest: File, private var indexInterceptor: Int,
    var client: IBleOtaRequest, var interceptors: ArrayList<BleOtaIntercept>,
    private val completeCallback: DorreLixInternalBleOtaComplete,
    var packageType: Int
) : BleOtaIntercept.Chain {

    companion object {
        private const val TAG = "DorreLix_BLE_BleOtaRealChain"
    }

    override val bleOtaInfo: BleOtaInfo = BleOtaInfo().apply {
        this.dest = this@BleOtaRealChain.dest
        this.packageType = this@BleOtaRealChain.packageType
    }

    override fun getBleOTAClient(): IBleOtaRequest {
        return client
    }

    override fun interruptException(type: Int, errorCode: Int, errorDesc: String?) {
        completeCallback.onError(type, errorCode, errorDesc)
    }

    override fun updateProgress(progress: Int) {
        completeCallback.onProgress(progress)
    }

    override fun process() {
        LogUtil.d(
            TAG,
            "process: indexInterceptor ${indexInterceptor}"
        )
        // Starting at -1 with three interceptors, calls run indexes 0, 1 and 2, and the fourth
        // call reports success; the interceptor at the starting index itself is never run.
        if (indexInterceptor < interceptors.size - 1) {
            indexInterceptor += 1
            val itc = interceptors[indexInterceptor]
            itc.onIntercept(this)
        } else {
            completeCallback.onSuccess()
        }
    }
}
