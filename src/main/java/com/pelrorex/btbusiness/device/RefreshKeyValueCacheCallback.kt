/*
 * Receives a key-value result list and stores its integer entries in the HealthVariable config
 * cache under the key given at construction. Errors are only logged, and nothing is cached then.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseArray
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil

/**
 * KeyValue结果缓存回调
 * 接收到结果时，将结果保存到内存缓存中
 *
 */
internal class RefreshKeyValueCacheCallback(
    private val key: String
) : BluetoothSendDataCallback<SparseArray<Any?>> {

    override fun onError(errorCode: Int) {
        LogUtil.w("BaseEZWatchDevice", "refreshKeyValueCache error: $errorCode")
    }

    override fun onSuccess(result: SparseArray<Any?>) {
        for (i in 0 until result.size()) {
            val value = result.valueAt(i)
            // Entries whose value is not an Int, nulls included, are skipped but still counted in
            // the logged size.
            if (value is Int) {
                HealthVariable.setConfig(key, result.keyAt(i), value)
            }
        }
        LogUtil.d("BaseEZWatchDevice", "refreshKeyValueCache success, size: ${result.size()}")
    }
}
