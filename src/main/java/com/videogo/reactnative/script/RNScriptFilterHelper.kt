/*
 * Decides whether a script applies to this device, app version and signed-in account, and matches
 * runtime events (HTTP responses, page lifecycle, XLog entries, business logs,
 * foreground/background switches, pushes) against the tasks of the held scripts. Each event method
 * builds a predicate and passes it to filterEvents, which scans every task of every script in the
 * shared list and collects the matches. checkEnable prunes expired scripts from that same list
 * before returning the enable flag.
 */
package com.videogo.reactnative.script

import android.app.Activity
import android.os.Build
import com.facebook.react.bridge.Callback
import com.videogo.eventbus.mixedevent.ApplicationSwitchEvent
import com.videogo.ezhybridnativesdk.EZReactActivity
import com.videogo.privacy.PrivacyMethod
import com.videogo.reactnative.Loger
import com.videogo.reactnative.script.bean.RNScriptBean
import com.videogo.reactnative.script.utils.rnInfoLog
import com.videogo.util.LocalInfo
import com.videogo.ysmp.core.YsmpReactActivity
import com.ys7.sdk.devops.log.data.DbLogItem
import org.json.JSONObject

class RNScriptFilterHelper {

    companion object {
        private const val TAG = "RNScriptFilterHelper"
    }

    /**
     * The list that filterEvents scans; checkEnable removes expired entries from it in place.
     */
    private val scripts = mutableListOf<RNScriptBean>()
    /**
     * Read back by checkEnable and never changed inside this class.
     */
    var enable = false

    /**
     * 检查脚本元数据
     */
    fun checkScriptMateLocal(script: RNScriptBean): Boolean {
        // 检查手机系统
        if (!script.os.isNullOrEmpty() && script.os != "Android") {
            // A null or empty os accepts every platform; any other value must equal "Android"
            // exactly.
            Loger.d(TAG, "checkScript os不匹配：${script.os}")
            return false
        }
        // 检查手机型号
        if (!script.model.isNullOrEmpty()) {
            // containsAny passes when the device model contains an entry, so ["SM-G"] accepts the
            // model "SM-G9910".
            if (!containsAny(script.model, PrivacyMethod.model())) {
                Loger.d(TAG, "checkScript model不匹配：${script.model}")
                return false
            }
        }
        // 检查当前C端版本号
        if (!script.appVersion.isNullOrEmpty()) {
            // Matching is by substring, so an entry "6.1" accepts the version name "6.1.2".
            if (!containsAny(
                    script.appVersion,
                    LocalInfo.getInstance().versionName.orEmpty()
                )
            ) {
                Loger.d(TAG, "checkScript appVersion不匹配：${script.appVersion}")
                return false
            }
        }
        // 检查过期时间戳
        if (script.checkOutTime()) {
            // Expiry is decided by RNScriptBean.checkOutTime; checkEnable uses the same test to
            // prune.
            Loger.d(TAG, "checkScript 已过有效时间")
            return false
        }
        // 检查手机系统版本号
        if (!script.osVersion.isNullOrEmpty()) {
            // SDK_INT is compared as text with substring matching, so an entry "3" accepts SDK 33
            // and SDK 30.
            if (!containsAny(script.osVersion, Build.VERSION.SDK_INT.toString())) {
                Loger.d(TAG, "checkScript osVersion不匹配：${script.osVersion}")
                return false
            }
        }
        // 手机系统版本范围
        try {
            // The range is applied only when both bounds are set, and both bounds are inclusive:
            // low 26, high 30 rejects SDK 31. A non-numeric bound throws during toInt, the catch
            // skips the range check, and the remaining checks still run.
            if (script.osVersionRange != null) {
                if (!script.osVersionRange?.low.isNullOrEmpty() && !script.osVersionRange?.high.isNullOrEmpty()) {
                    val sdk = Build.VERSION.SDK_INT
                    val low = script.osVersionRange!!.low!!.toInt()
                    val high = script.osVersionRange!!.high!!.toInt()
                    if (sdk !in low..high) {
                        Loger.d(TAG, "checkScript osVersionRange不匹配")
                        return false
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // 检查当然登录的账号ID
        if (!script.uid.isNullOrEmpty()) {
            // A null userID becomes "", which contains no non-empty entry, so the script is
            // rejected.
            if (!containsAny(script.uid, LocalInfo.getInstance().userID.orEmpty())) {
                Loger.d(TAG, "checkScript uid不匹配: ${script.uid}")
                return false
            }
        }
        // 检查当前登录的手机号
        if (!script.phone.isNullOrEmpty()) {
            if (!containsAny(script.phone, LocalInfo.getInstance().userPhone)) {
                Loger.d(TAG, "checkScript 手机号不匹配: ${script.phone}")
                return false
            }
        }

        // This is the last gate, so every built-in check above must pass first.
        if (!checkCustomFilter(script)) {
            return false
        }

        return true
    }


    /**
     * 自定义过滤规则
     */
    fun checkCustomFilter(script: RNScriptBean): Boolean {
        // Accepts every script.
        return true
    }


    /**
     * 注册脚本
     */
    fun addScript(script: RNScriptBean): Boolean {
        return false
    }

    /**
     * 脚本解绑
     */
    fun unRegisterScript(id: String, callBack: Callback?) {

    }

    /**
     * 移除过期脚本并返回是否启用
     */
    fun checkEnable(): Boolean {
        // The iterator's remove is used so that entries can be deleted during the walk. Any
        // throwable is caught, so the flag is still returned.
        try {
            // 移除过期的
            val iterator = scripts.iterator()
            while (iterator.hasNext()) {
                val script = iterator.next()
                if (script.checkOutTime()) {
                    iterator.remove()
                    rnInfoLog("checkEnable 脚本已超出有限时间 : ${script.id}")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return enable
    }

    /**
     * 网络请求回调
     */
    fun checkHttpResponse(url: String, method: String, code: Int): List<RNScriptBean.ScriptEvent>? {
        // type holds the HTTP method here. An httpCode of 0 means any status. The task url is a
        // substring of the request url, so "/device" matches ".../v3/device/list".
        return filterEvents { task ->
            if (task.filter != "HttpFilter") return@filterEvents false
            if (task.type != method) return@filterEvents false
            if (task.httpCode != 0) {
                if (task.httpCode != code) return@filterEvents false
            }
            if (task.url.isNullOrEmpty()) return@filterEvents false

            return@filterEvents url.contains(task.url!!)
        }
    }

    /**
     * Activity生命周期监听
     */
    fun onPageLifeCycleChanged(activity: Activity, type: String): List<RNScriptBean.ScriptEvent>? {
        // 页面
        val pageName = activity.javaClass.name
        // Pages are matched by the activity's fully qualified class name, so a renamed or moved
        // class stops matching.
        return filterEvents { task ->
            if (task.filter != "PageFilter") return@filterEvents false
            if (task.type != type) return@filterEvents false
            if (task.page != pageName) return@filterEvents false

            // For RN activities, the biz extra can further narrow the match.
            if (!matchBiz(activity, task)) return@filterEvents false
            return@filterEvents true
        }
    }

    /**
     * XLOG回调
     */
    fun checkXLog(item: DbLogItem): List<RNScriptBean.ScriptEvent>? {
        // An item must match type, tag, level and content before the task is returned.
        return filterEvents { task ->
            if (task.filter != "XLogFilter") return@filterEvents false
            if (task.type != item.type) return@filterEvents false
            if (task.tag != item.tag) return@filterEvents false

            // 匹配日志等级
            val level = item.level
            // The task level is upper-cased first, so "warning" matches an item of level 3.
            if (!matchLevel(level, task.level?.uppercase())) return@filterEvents false
            // 模糊匹配日志内容
            if (!matchContent(item, task)) return@filterEvents false
            return@filterEvents true
        }
    }

    /**
     * 业务日志数据回调
     */
    fun checkDcLog(systemName: String, json: JSONObject): List<RNScriptBean.ScriptEvent>? {
        return filterEvents { task ->
            if (task.filter != "DcLogFilter") return@filterEvents false
            if (systemName != task.systemName) return@filterEvents false
            // Any payload carrying the isRnScriptDcLog key is excluded, whatever its value.
            if (json.has("isRnScriptDcLog")) return@filterEvents false
            return@filterEvents matchRoles(task, json)
        }
    }

    /**
     * 应用前后台切换
     */
    fun checkApplicationSwitchEvent(event: ApplicationSwitchEvent): List<RNScriptBean.ScriptEvent>? {
        // These strings must equal the type configured on AppLifecycleFilter tasks.
        val type = if (event.foreground) "AppForeGround" else "AppBackGround"
        return filterEvents { task ->
            if (task.filter != "AppLifecycleFilter") return@filterEvents false
            if (task.type != type) return@filterEvents false
            return@filterEvents true
        }
    }

    /**
     * 推送回调
     */
    fun checkMsgPush(item: DbLogItem): List<RNScriptBean.ScriptEvent>? {
        val content = item.content ?: ""
        return filterEvents { task ->
            if (task.filter != "PushFilter") return@filterEvents false
            // Tasks with empty content are rejected; otherwise "".contains("") would make them
            // match every push.
            if (task.content.isNullOrEmpty()) return@filterEvents false

            return@filterEvents content.contains(task.content.orEmpty())
        }
    }

    /**
     * 业务日志字段匹配，任一规则的值包含在对应字段中即视为匹配
     */
    fun matchRoles(task: RNScriptBean.ScriptEvent, json: JSONObject): Boolean {
        // Matching is an OR over roles. With roles {a:"x"} and {b:"y"} and json {"b":"yz"}, the
        // second role makes the result true. If getString throws, the catch returns whatever was
        // matched before the failure.
        var matched = false
        try {
            task.roles?.forEach { role ->
                if (!role.key.isNullOrEmpty() && !role.value.isNullOrEmpty() && json.has(role.key)) {
                    val value = json.getString(role.key!!)
                    if (value.contains(role.value!!)) {
                        matched = true
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return matched
    }

    /**
     * 从所有脚本的任务中筛选出满足条件的事件，无匹配时返回 null
     */
    fun filterEvents(predicate: (RNScriptBean.ScriptEvent) -> Boolean): List<RNScriptBean.ScriptEvent>? {
        // The list is created only on the first match, so callers get null rather than an empty
        // list when nothing matches.
        var list: MutableList<RNScriptBean.ScriptEvent>? = null
        for (script in scripts) {
            val tasks = script.tasks
            if (tasks != null) {
                for (event in tasks) {
                    if (predicate(event)) {
                        if (list == null) {
                            list = ArrayList()
                        }
                        list.add(event)
                    }
                }
            }
        }
        return list
    }

    /**
     * 匹配 RN 页面的 biz 参数，任务未配置 biz 时视为匹配
     */
    fun matchBiz(activity: Activity, task: RNScriptBean.ScriptEvent): Boolean {
        // A missing extra compares as "", so a task with a configured biz never matches a page
        // without one. Activities that are not RN pages always pass.
        if (activity is EZReactActivity) {
            if (!task.biz.isNullOrEmpty()) {
                return task.biz == (activity.intentExtra?.get("biz") ?: "")
            }
        } else if (activity is YsmpReactActivity) {
            if (!task.biz.isNullOrEmpty()) {
                return task.biz == (activity.intentExtra?.get("biz") ?: "")
            }
        }
        return true
    }

    /**
     * 模糊匹配日志内容，任务未配置内容列表时视为匹配
     */
    fun matchContent(item: DbLogItem, task: RNScriptBean.ScriptEvent): Boolean {
        // Item content that is null or empty fails even when the task has no contentList.
        if (!item.content.isNullOrEmpty()) {
            if (task.contentList.isNullOrEmpty()) {
                return true
            }
            // Empty entries are skipped, so a list made only of "" rejects every item.
            task.contentList?.forEach {
                if (it.isNotEmpty() && item.content.contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 日志等级匹配：1 DEBUG，2 INFO，3 WARNING，4 ERROR
     */
    fun matchLevel(itemLevel: Int, scriptLevel: String?): Boolean {
        if (scriptLevel.isNullOrEmpty()) {
            return false
        }
        // Levels outside 1..4 never match.
        return when (itemLevel) {
            1 -> "DEBUG" == scriptLevel
            2 -> "INFO" == scriptLevel
            3 -> "WARNING" == scriptLevel
            4 -> "ERROR" == scriptLevel
            else -> false
        }
    }

    /**
     * 本地值包含列表中第一个命中的元素且该元素非空时返回 true
     */
    fun containsAny(arr: List<String>?, localValue: String): Boolean {
        // firstOrNull takes the first entry that localValue contains. With ["", "SM"] and "SM-1",
        // the hit is "", so the result is false. A null list also gives false.
        val matched = arr?.firstOrNull { localValue.contains(it) }
        return !matched.isNullOrEmpty()
    }

}
