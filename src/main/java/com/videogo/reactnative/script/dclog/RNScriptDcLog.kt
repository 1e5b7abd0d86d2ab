package com.videogo.reactnative.script.dclog

import com.videogo.ezvizlog.OblatixLog
import com.videogo.reactnative.script.bean.RNScriptBean

/**
 * The scripts' own reports, sent as DcLog events under the system name "app_rn_script".
 */
object RNScriptDcLog {

    private const val SYSTEM_NAME = "app_rn_script"

    private fun report(action: String, properties: Map<String, String?>) {
        val map = LinkedHashMap<String, String>()
        map["action"] = action
        properties.forEach { (key, value) -> map[key] = value.orEmpty() }
        OblatixLog.log(SYSTEM_NAME, map)
    }

    fun matchSuccess(bean: RNScriptBean) {
        report("matchSuccess", mapOf("scriptId" to bean.id))
    }

    fun nativeEventRegisterSuccess(bean: RNScriptBean, event: String) {
        report("nativeEventRegisterSuccess", mapOf("scriptId" to bean.id, "event" to event))
    }

    fun nativeDoAbilityError(moduleName: String, methodName: String, error: String) {
        report("nativeDoAbilityError", mapOf("module" to moduleName, "method" to methodName, "error" to error))
    }

    fun uploadXLogSuccess() {
        report("uploadXLogSuccess", emptyMap())
    }
}
