package com.videogo.reactnative.script.ability

import android.os.Build
import com.facebook.react.bridge.Callback
import com.videogo.privacy.PrivacyMethod
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.videogo.util.LocalInfo
import org.json.JSONObject

/**
 * What a script matches on, read from the phone and the signed-in account: the same values that
 * RNScriptFilterHelper checks a script's metadata against.
 */
class RNScriptCommonAbility {

    fun getCommonInfo(methodName: String, callBack: Callback?) {
        if (methodName != "getCommonInfo") {
            callBack?.rnScriptError("CommonAbility 没有找到对应的执行方法 methodName：$methodName")
            return
        }
        val info = JSONObject()
        info.put("os", "Android")
        info.put("osVersion", Build.VERSION.SDK_INT.toString())
        info.put("model", PrivacyMethod.model())
        info.put("appVersion", LocalInfo.getInstance().versionName.orEmpty())
        info.put("uid", LocalInfo.getInstance().userID.orEmpty())
        callBack?.rnScriptSuccess(info.toString(), "CommonAbility getCommonInfo: $info")
    }
}
