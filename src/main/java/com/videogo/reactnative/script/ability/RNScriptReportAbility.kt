/*
 * Routes report requests from script code to three actions: DcLog events, xlog messages and xlog
 * file uploads. doByMethodName picks the action by name, and an unknown name gets an error
 * callback. DcLog and upload failures, including any thrown exception, are reported through the
 * optional callback. Only a successful upload sends a success callback. The xlog message path
 * never uses the callback.
 */
package com.videogo.reactnative.script.ability

import android.text.TextUtils
import com.videogo.ezvizlog.OblatixLog
import com.videogo.ezvizlog.LogType
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.Loger
import com.videogo.reactnative.script.dclog.RNScriptDcLog
import com.videogo.reactnative.script.utils.getBoolWithNull
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.ys7.sdk.devops.DevOps
import com.ys7.sdk.devops.util.xlog.UploadXlogService
import java.util.LinkedHashMap

class RNScriptReportAbility {

    /**
     * The method name alone selects the action; params is not inspected here, and "uploadXlog"
     * ignores it entirely.
     */
    fun doByMethodName(methodName: String, params: ReadableMap?, callBack: Callback?) {
        when (methodName) {
            "dclog" -> reportDcLog(params, callBack)
            "xlog" -> reportXlogMessage(params, callBack)
            "uploadXlog" -> uploadXlogFiles(callBack)
            else -> {
                callBack?.rnScriptError("ReportAbility 没有找到对应的执行方法 methodName：$methodName")
            }
        }
    }

    /**
     * 通过EzvizLog上报DcLog，所有参数的值都转成字符串后原样上报
     * */
    private fun reportDcLog(params: ReadableMap?, callBack: Callback?) {
        try {
            if(params != null) {
                // A null or empty systemName stops the report before any map is built or logged.
                var systemName = params.getStringWithNull("systemName")

                if(systemName != null && systemName.isNotEmpty()) {
                    val isInstant = params.getBoolWithNull("isInstant")

                    // A mutable copy of the values, read by key inside the loop below.
                    val map = params.toHashMap().toMutableMap()
                    // LinkedHashMap keeps the keys in the order keySetIterator yields them.
                    val mTmpMap: MutableMap<String, String?> = LinkedHashMap()

                    val ite = params.keySetIterator()
                    while (ite.hasNextKey()) {
                        val key = ite.nextKey()
                        // Kotlin's toString on a nullable value turns a null entry into the text
                        // "null", and a boolean true becomes "true", so every value sent is a
                        // string.
                        mTmpMap[key] = map[key].toString()
                    }

                    // Added after the copy loop, so it overwrites any "isRnScriptDcLog" key that
                    // came from the params.
                    mTmpMap["isRnScriptDcLog"] = "isRnScriptDcLog"

                    // isInstant chooses the log type: true sends INSTANT, anything else NORMAL.
                    OblatixLog.log(systemName, mTmpMap, if(isInstant) LogType.INSTANT else LogType.NORMAL)
                } else {
                    callBack?.rnScriptError("Report Dclog 没有传systemName")
                }
            } else {
                callBack?.rnScriptError("Report DcLog 参数不完整")
            }
        } catch (e: Throwable) {
            callBack?.rnScriptError("Report DcLog 异常，原因：$e")
        }
    }

    private fun uploadXlogFiles(callBack: Callback?) {
        try {
            // The upload settings come from the global DevOps config, not from the script's
            // params.
            val xlogUploadParam = DevOps.getConfig().xlogUploadParam

            // Checks run in a fixed order, and the first missing setting ends the call with its
            // own error message: the param object, then uploadUrl, phoneOrUid and authType.
            if (xlogUploadParam == null) {
                callBack?.rnScriptError("Report uploadXlog 请配置DevOpsConfig XlogUploadParam 参数，即可一键上传")
                return
            }

            if (TextUtils.isEmpty(xlogUploadParam.uploadUrl)) {
                callBack?.rnScriptError("Report uploadXlog UploadUrl 未配置")
                return
            }

            if (TextUtils.isEmpty(xlogUploadParam.phoneOrUid)) {
                callBack?.rnScriptError("Report uploadXlog 请在登录状态下上传")
                return
            }

            if (TextUtils.isEmpty(xlogUploadParam.authType)) {
                callBack?.rnScriptError("Report uploadXlog AuthType 未配置")
                return
            }

            UploadXlogService.startUploadService(
                DevOps.getContext(),
                xlogUploadParam.uploadUrl,
                xlogUploadParam.authType,
                xlogUploadParam.phoneOrUid,
                1,
                false
            )

            // The success callback fires once the service start is requested, before RNScriptDcLog
            // records the success.
            callBack?.rnScriptSuccess("Report xLog开始上传", "Report xLog开始上传")
            RNScriptDcLog.uploadXLogSuccess()
        } catch (e: Throwable) {
            callBack?.rnScriptError("Report uploadXlog异常，原因: ${e.message}")
        }
    }

    private fun reportXlogMessage(params: ReadableMap?, callBack: Callback?) {
        val type = params?.getStringWithNull("type")
        val tag = params?.getStringWithNull("tag")
        // A missing level becomes "", which matches no branch below, so nothing is logged.
        val level = params?.getStringWithNull("level") ?: ""
        val content = params?.getStringWithNull("content")

        // Without a non-empty type and tag the message is dropped silently. Level matching is
        // case-insensitive, so "info" logs through Loger.i.
        if(type != null && type.isNotEmpty() && tag != null && tag.isNotEmpty()) {
            when(level.uppercase()) {
                "DEBUG" -> Loger.d(type, "RNScriptLog:$tag", content)
                "INFO" -> Loger.i(type, "RNScriptLog:$tag", content)
                "WARNING" -> Loger.w(type, "RNScriptLog:$tag",  content)
                "ERROR" -> Loger.e(type, "RNScriptLog:$tag",  content)
                else -> return
            }
        }
    }
}
