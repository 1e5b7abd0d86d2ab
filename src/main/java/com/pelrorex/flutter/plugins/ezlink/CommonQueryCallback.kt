/*
 * Turns the result of a device status query into one Kotlin Result for the given function. An
 * error becomes a failure that holds the description. A success yields the first entry's bytes, or
 * null when there is nothing to read.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixControlInfo
import com.videogo.util.LogUtil

/**
 * 通用读取设备状态查询回调。
 * 成功 → callback(value)；空 → callback(null)；失败 → callback(failure)。
 */
class CommonQueryCallback(
    private val callback: (Result<ByteArray?>) -> Unit,
    /**返回的字节列表数据的type，用于日志打印*/
    private val type:Int,
) : IEZIoTResultCallback<List<DorreLixControlInfo>> {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e("FlutterEzLinkPlugin", "commonAcquisition: errorCode：$errorCode errorDesc:$errorDesc")
        // errorCode appears only in the log. The failure message holds just the description, so a
        // null description prints as "null".
        callback(Result.failure(Exception("Query failed: $errorDesc")))
    }

    override fun onSuccess(datas: List<DorreLixControlInfo>) {
        LogUtil.i("FlutterEzLinkPlugin", "commonAcquisition: onSuccess type:$type size:${datas.size}")
        if(datas.isEmpty()){
            callback(Result.success(null))
            return
        }
        // Only the first entry is read. Any later entries are ignored except for the size logged
        // above. An empty list and a null value both report success(null), not failure.
        val byteArray = datas[0].value
        if (byteArray == null){
            LogUtil.e("FlutterEzLinkPlugin","commonAcquisition bytes is null")
            callback(Result.success(null))
            return
        }
        LogUtil.i("FlutterEzLinkPlugin", "commonAcquisition: bytes = ${byteArray.contentToString()}")
        callback(Result.success(byteArray))
    }

}
