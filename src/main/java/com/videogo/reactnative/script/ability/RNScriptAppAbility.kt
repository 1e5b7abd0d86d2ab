/*
 * Ends the app process at a script's request and reports success without waiting for the kill; any
 * other method name reports an error.
 */
package com.videogo.reactnative.script.ability

import android.content.Context
import android.os.MessageQueue
import com.facebook.react.bridge.Callback
import com.videogo.ktdsl.CommonDsl
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.videogo.util.CommonUtils

class RNScriptAppAbility constructor(private val context: Context?) {

    fun killProcess(methodName: String, callBack: Callback?) {
        if (methodName == "killProcess") {
            with(CommonDsl) {
                // The kill is wrapped in an IdleHandler; returning false makes it a one-shot
                // handler under the MessageQueue contract.
                MessageQueue.IdleHandler {
                    CommonUtils.killProcess(this@RNScriptAppAbility.context)
                    false
                }.add()
            }
            if (callBack != null) {
                callBack.rnScriptSuccess("success", "AppAbility 杀死APP")
            }
            return
        }
        if (callBack != null) {
            callBack.rnScriptError("AppAbility 没有找到对应的执行方法 methodName：$methodName")
        }
    }
}
