/*
 * Keeps one process-wide set of mock rules keyed by identifier, plus a capped list of request
 * logs, both held in the companion object so static callers and the Flutter channel share the same
 * data. Attaching to the engine stores the application context, installs the channel handler and
 * then reloads the rules from SharedPreferences, where they are kept as one JSON string. Each
 * addRule, removeRule or clearRules call changes the map, rewrites the whole JSON and pushes the
 * full rule set to Flutter through notifyRulesChange. Flutter can pull the rules with getRules and
 * push request logs, which are appended and trimmed to the newest 50. Before attach, the context
 * and channel are null, so saving and notifying do nothing while the in-memory changes still
 * apply.
 */
package com.pelrorex.flutter.plugins.mdp

import android.content.Context
import android.content.SharedPreferences
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * Ezlink 协议层接口 Mock Flutter 插件
 *
 * 维护规则存储，提供 Flutter 侧接口
 *
 * Channel: oblatix/flutter/ezlinkMock
 *
 * 方法列表：
 * - EzlinkMock.getRules   (Flutter → Java): 获取当前所有 Mock 规则
 * - EzlinkMock.notifyRequestLog (Flutter → Java): 上报请求日志
 * - EzlinkMock.notifyRulesChange (Java → Flutter): 规则变化通知
 */
class FlutterEzlinkMockPlugin : FlutterPlugin {

    companion object {
        private const val TAG = "FlutterEzlinkMockPlugin"
        const val CHANNEL_NAME = "oblatix/flutter/ezlinkMock"
        const val METHOD_GET_RULES = "EzlinkMock.getRules"
        const val METHOD_NOTIFY_RULES_CHANGE = "EzlinkMock.notifyRulesChange"
        const val METHOD_NOTIFY_REQUEST_LOG = "EzlinkMock.notifyRequestLog"

        /**
         * Upper bound on requestLogs: once it is exceeded, onRequestLog drops entries from the
         * front, so the list holds only the most recent 50.
         */
        private const val MAX_LOG_COUNT = 50

        // 持久化 SP key
        private const val SP_NAME = "ezlink_mock_rules"
        /**
         * All rules live under this single key as one JSON object that maps each identifier to
         * that rule's fields.
         */
        private const val SP_KEY_RULES = "rules_json"

        /**
         * Set on attach and not cleared on detach; while it is null, getSharedPreferences returns
         * null.
         */
        private var appContext: Context? = null

        /**
         * Shared by the static notifyFlutter and the instance setupChannel; it is null before
         * attach and after detach.
         */
        private var methodChannel: MethodChannel? = null

        // 规则缓存：key → EzlinkMockRuleInfo
        private val rulesMap = mutableMapOf<String, EzlinkMockRuleInfo>()

        // 请求拦截日志列表（最多 MAX_LOG_COUNT 条）
        private val requestLogs = mutableListOf<EzlinkRequestLogInfo>()

        /**
         * Returns null when no context has been stored, so callers can bail out with ?: return.
         */
        private fun getSharedPreferences(): SharedPreferences? {
            return appContext?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        }

        /**
         * 从 SP 恢复规则到内存
         */
        private fun loadRules() {
            try {
                // If the context or the saved string is missing, the method returns early and the
                // in-memory map is left untouched rather than cleared.
                val sp = getSharedPreferences() ?: return
                val json = sp.getString(SP_KEY_RULES, null) ?: return
                val obj = JSONObject(json)
                // The map is cleared only after the top-level JSON has parsed; a bad entry at
                // getJSONObject still throws mid-loop, leaving only the rules read up to that
                // point.
                rulesMap.clear()
                for (key in obj.keys()) {
                    val ruleJson = obj.getJSONObject(key)
                    // Fallbacks: identifier defaults to the map key, an empty domain becomes null
                    // (saveRules writes a null domain as ""), and methodType defaults to
                    // "operate_reply".
                    rulesMap[key] = EzlinkMockRuleInfo(
                        identifier = ruleJson.optString("identifier", key),
                        domain = ruleJson.optString("domain", "").ifEmpty { null },
                        responseBody = ruleJson.optString("responseBody", ""),
                        methodType = ruleJson.optString("methodType", "operate_reply")
                    )
                }
                LogUtil.i(TAG, "loadRules: loaded ${rulesMap.size} rules")
            } catch (e: Exception) {
                LogUtil.e(TAG, "loadRules error: ${e.message}")
            }
        }

        /**
         * 通知 Flutter 侧规则已变化
         */
        private fun notifyFlutter() {
            // Converts each rule with toMap() so the payload holds only plain maps, which the
            // standard method codec can encode.
            val rulesMap = rulesMap.mapValues { it.value.toMap() }
            LogUtil.i(TAG, "notifyFlutter: ${rulesMap.size} rules")
            try {
                // With a null channel nothing is sent, and because no result callback is passed,
                // any reply from Flutter is ignored.
                methodChannel?.invokeMethod(METHOD_NOTIFY_RULES_CHANGE, rulesMap)
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyFlutter error: ${e.message}")
            }
        }

        /**
         * 保存规则到 SP
         */
        private fun saveRules() {
            try {
                val sp = getSharedPreferences() ?: return
                val obj = JSONObject()
                // The whole rule set is rebuilt on every save, so the stored string always mirrors
                // rulesMap.
                for ((key, rule) in rulesMap) {
                    val ruleJson = JSONObject()
                    ruleJson.put("identifier", rule.identifier)
                    ruleJson.put("domain", rule.domain ?: "")
                    ruleJson.put("responseBody", rule.responseBody)
                    ruleJson.put("methodType", rule.methodType)
                    obj.put(key, ruleJson)
                }
                // apply() commits the edit asynchronously and does not report failures.
                sp.edit().putString(SP_KEY_RULES, obj.toString()).apply()
            } catch (e: Exception) {
                LogUtil.e(TAG, "saveRules error: ${e.message}")
            }
        }

        /**
         * 接收拦截器回调的请求日志
         */
        internal fun onRequestLog(data: Map<String, Any?>) {
            try {
                // An entry without a String identifier is dropped silently.
                val identifier = data["identifier"] as? String ?: return
                val domain = (data["domain"] as? String)?.ifEmpty { null }
                val requestBody = data["requestBody"] as? String
                val responseBody = data["responseBody"] as? String
                val isMocked = (data["isMocked"] as? Boolean) ?: false
                // Number covers both Int and Long as decoded from the channel; a missing timestamp
                // falls back to the time the log was received.
                val timestamp = (data["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis()

                val log = EzlinkRequestLogInfo(
                    identifier = identifier,
                    domain = domain,
                    requestBody = requestBody,
                    responseBody = responseBody,
                    isMocked = isMocked,
                    timestamp = timestamp
                )
                requestLogs.add(log)
                // 超出上限时删除最旧的
                while (requestLogs.size > MAX_LOG_COUNT) {
                    requestLogs.removeAt(0)
                }
                LogUtil.i(TAG, "onRequestLog: ${log.identifier}, isMocked=${log.isMocked}")
            } catch (e: Exception) {
                LogUtil.e(TAG, "onRequestLog error: ${e.message}")
            }
        }

        /**
         * 添加规则（外部调用）
         * 自动持久化并通知 Flutter 侧
         */
        @JvmStatic
        fun addRule(identifier: String, responseBody: String, domain: String? = null, methodType: String = "operate_reply") {
            // Reusing an identifier replaces the earlier rule for it.
            rulesMap[identifier] = EzlinkMockRuleInfo(
                identifier = identifier,
                domain = domain,
                responseBody = responseBody,
                methodType = methodType
            )
            LogUtil.i(TAG, "addRule: identifier=$identifier")
            // The rule is saved first and Flutter is notified second; both steps do nothing before
            // attach.
            saveRules()
            notifyFlutter()
        }

        /**
         * 移除规则（外部调用）
         */
        @JvmStatic
        fun removeRule(identifier: String) {
            rulesMap.remove(identifier)
            LogUtil.i(TAG, "removeRule: identifier=$identifier")
            saveRules()
            notifyFlutter()
        }

        /**
         * 清空所有规则
         */
        @JvmStatic
        fun clearRules() {
            rulesMap.clear()
            LogUtil.i(TAG, "clearRules")
            saveRules()
            notifyFlutter()
        }

        /**
         * 获取所有规则（外部调用）
         */
        @JvmStatic
        fun getRules(): Map<String, EzlinkMockRuleInfo> {
            // Returns a snapshot copy, so callers cannot change rulesMap through it.
            return rulesMap.toMap()
        }

        /**
         * 获取所有请求拦截日志（外部调用，最新的在前）
         */
        @JvmStatic
        fun getRequestLogs(): List<EzlinkRequestLogInfo> {
            // Logs are stored oldest first, so reversing the copy puts the newest first.
            return requestLogs.toList().reversed()
        }

        /**
         * 清空所有请求日志
         */
        @JvmStatic
        fun clearRequestLogs() {
            requestLogs.clear()
            // Logs are not persisted, and clearing them sends no notification.
            LogUtil.i(TAG, "clearRequestLogs")
        }
    }

    private fun setupChannel(messenger: BinaryMessenger) {
        methodChannel = MethodChannel(messenger, CHANNEL_NAME).apply {
            setMethodCallHandler { call, result ->
                when (call.method) {
                    METHOD_GET_RULES -> {
                        LogUtil.i(TAG, "getRules called from Flutter, ${rulesMap.size} rules")
                        val rules = rulesMap.mapValues { it.value.toMap() }
                        // An empty rule set is returned as null, so Flutter receives null rather
                        // than an empty map.
                        result.success(rules.ifEmpty { null })
                    }
                    METHOD_NOTIFY_REQUEST_LOG -> {
                        @Suppress("UNCHECKED_CAST")
                        val data = call.arguments as? Map<String, Any?>
                        if (data != null) {
                            // Arguments that are not a map are ignored, but the call still reports
                            // success.
                            onRequestLog(data)
                        }
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.i(TAG, "onAttachedToEngine")
        // The context must be stored before loadRules, which reads SharedPreferences through it.
        appContext = binding.applicationContext
        setupChannel(binding.binaryMessenger)
        // 恢复持久化规则
        loadRules()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Detaching clears only the handler and the channel; the context and rules remain, so
        // later addRule calls still persist but no longer notify Flutter.
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }
}
