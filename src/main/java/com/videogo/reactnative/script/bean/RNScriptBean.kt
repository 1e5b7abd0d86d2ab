/*
 * Turns a React Native ReadableMap describing a log-capture script into an RNScriptBean that holds
 * a list of ScriptEvent tasks. analysisScriptBean reads the top-level fields and the optional
 * version range, then hands the map to parseTasks. For each array entry, parseTasks runs
 * parseFilter, then parseContent, then parseRoles, and then copies the remaining string fields.
 * parseFilter must run before parseContent, because it stores the filter name that parseContent
 * branches on, and it also raises the bean's has*Filter flags. checkOutTime then compares the
 * parsed start and end timestamps with the current clock.
 */
package com.videogo.reactnative.script.bean

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.Loger
import com.videogo.reactnative.script.utils.getArrWithNull
import com.videogo.reactnative.script.utils.getDouWithNull
import com.videogo.reactnative.script.utils.getIntWithNull
import com.videogo.reactnative.script.utils.getMapWithNull
import com.videogo.reactnative.script.utils.getStringWithNull

/**
 * The four has*Filter flags start false and are only ever set to true, by parseFilter, when any
 * task carries the matching filter name; nothing here resets them.
 */
class RNScriptBean {
    //脚本ID
    var id: String? = null

    //设备类型
    var deviceType: String? = null

    //脚本是否包含XLog抓包
    var hasXlogFilter: Boolean = false

    //是否有DcLog过滤
    var hasDcLogFilter: Boolean = false

    //是否有HTTP抓包
    var hasHttpFilter: Boolean = false

    //是否有推送过滤
    var hasPushFilter: Boolean = false

    //设备序列号
    var deviceSerial: String? = null

    //手机系统类型
    var os: String? = null

    //开始时间戳
    var startTime: Long? = null

    //结束时间戳
    var endTime: Long? = null

    //appVersion版本
    var appVersion: List<String>? = null

    //系统版本号
    var osVersion: List<String>? = null

    //系统版本号区间范围
    var osVersionRange: ScriptOsVersionRange? = null

    //手机型号
    var model:List<String>? = null

    //手机号
    var phone:List<String>? = null

    //UID
    var uid:List<String>? = null

    //事件脚本
    var tasks: List<ScriptEvent>? = null

    companion object {
        /**
         * Returns null both for a null map and for any Throwable raised while parsing, after
         * printing and logging it, so a caller cannot tell a missing script from a malformed one.
         */
        fun analysisScriptBean(script: ReadableMap?): RNScriptBean? {
            return try {
                if (script == null) {
                    return null
                }
                val bean = RNScriptBean()
                bean.id = getStringWithNull(script, "id")
                bean.deviceType =
                    getStringWithNull(script, "deviceType")
                bean.deviceSerial =
                    getStringWithNull(script, "deviceSerial")
                bean.os = getStringWithNull(script, "os")
                // JavaScript numbers arrive as doubles, so the timestamps are read as Double and
                // truncated: 1700000000000.9 becomes 1700000000000, and any fraction is dropped.
                bean.startTime =
                    getDouWithNull(script, "startTime")?.toLong()
                bean.endTime = getDouWithNull(script, "endTime")?.toLong()

                bean.appVersion = parseStringList(script, "appVersion")
                bean.osVersion = parseStringList(script, "osVersion")
                bean.model = parseStringList(script, "model")
                bean.phone = parseStringList(script, "phone")
                bean.uid = parseStringList(script, "uid")

                // The range object is created only when the nested map is present; low and high
                // are read independently, so either one may still be null.
                val osVersionRangeMap = getMapWithNull(script, "osVersionRange")
                if (osVersionRangeMap != null) {
                    bean.osVersionRange = ScriptOsVersionRange()
                    bean.osVersionRange?.low = getStringWithNull(osVersionRangeMap, "low")
                    bean.osVersionRange?.high = getStringWithNull(osVersionRangeMap, "high")
                }
                // The bean itself is passed in so that parseFilter can set its filter flags while
                // the tasks are walked.
                bean.tasks = parseTasks(bean, script)
                // Each task gets the script id only after every task is built; a null id leaves
                // every scriptId null.
                bean.tasks?.forEach {
                    it.scriptId = bean.id
                }
                bean
            } catch (e: Throwable) {
                e.printStackTrace()
                Loger.d(
                    "RNScriptBean",
                    "脚本解析失败：${e.message ?: ""}"
                )
                null
            }
        }

        /**
         * Returns null when the script or its tasks array is absent, and an empty list for an
         * empty array. Each task's index is its position in that array.
         */
        fun parseTasks(bean: RNScriptBean, script: ReadableMap?):List<ScriptEvent>? {
            script?.let {
                val tasks = getArrWithNull(script, "tasks") ?: return null
                val list = ArrayList<ScriptEvent>()
                for (i in 0 until tasks.size()) {
                    val task = ScriptEvent()
                    task.index = i
                    // The entry is handled as nullable; when it is null, every guarded read below
                    // keeps its default, so a task holding only its index and a null filter is
                    // still added.
                    val one = tasks.getMap(i)
                    //1.过滤器
                    parseFilter(bean, task, one)
                    //2.日志内容
                    parseContent(task, one)
                    //3.角色
                    parseRoles(task, one)
                    task.tag = one?.let { getStringWithNull(it, "tag") }
                    task.level = one?.let { getStringWithNull(it, "level") }
                    task.type = one?.let { getStringWithNull(it, "type") }
                    task.systemName = one?.let {
                        getStringWithNull(it, "systemName")
                    }
                    task.url = one?.let { getStringWithNull(it, "url") }
                    // When httpCode is absent the task uses -1, the same value as the field's
                    // default.
                    task.httpCode = one?.let { getIntWithNull(it, "httpCode") } ?: -1

                    task.page = one?.let { getStringWithNull(it, "page") }
                    task.biz = one?.let { getStringWithNull(it, "biz") }
                    task.className = one?.let {
                        getStringWithNull(it, "className")
                    }
                    task.functionName = one?.let {
                        getStringWithNull(it, "functionName")
                    }
                    task.propertyName = one?.let {
                        getStringWithNull(it, "propertyName")
                    }
                    list.add(task)
                }
                return list
            } ?: return null
        }

        /**
         * 解析字符串数组，跳过空字符串
         */
        fun parseStringList(script: ReadableMap?, key : String?): List<String>? {
            val array: ReadableArray? = if (script != null) {
                getArrWithNull(script, key ?: "")
            } else {
                null
            }
            if (array != null) {
                val list = ArrayList<String>()
                for (index in 0 until array.size()) {
                    val str = array.getString(index)
                    if (str?.isNotEmpty() == true) {
                        list.add(str)
                    }
                }
                return list
            }
            return null
        }

        /**
         * Relies on task.filter having been set by parseFilter. For XLogFilter the content is read
         * as an array and each element is stored through toString into contentList; for any other
         * filter, including null, it is read as a single string into content. Any exception is
         * swallowed, which leaves both fields at their previous values.
         */
        fun parseContent(task: ScriptEvent, curValue: ReadableMap?) {
            try {
                if (task.filter == "XLogFilter") {
                    val tempList = curValue?.let {
                        getArrWithNull(
                            it,
                            "content"
                        )
                    }
                    if (tempList != null) {
                        val list = ArrayList<String>()
                        tempList.toArrayList().forEach {
                            list.add(it.toString())
                        }
                        task.contentList = list
                    }
                } else {
                    task.content = curValue?.let {
                        getStringWithNull(
                            it,
                            "content"
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * The filter name is stored on the task whatever it is, but only these four exact,
         * case-sensitive names raise a flag on the bean; unknown names and null leave the flags
         * untouched.
         */
        fun parseFilter(bean: RNScriptBean, task: ScriptEvent, curValue: ReadableMap?) {
            val filter: String? = curValue?.let {
                getStringWithNull(
                    it,
                    "filter"
                )
            }
            task.filter = filter
            when (filter) {
                "HttpFilter" -> {
                    //HTTP抓包
                    bean.hasHttpFilter = true
                }
                "PushFilter" -> {
                    //推送过滤
                    bean.hasPushFilter = true
                }
                "XLogFilter" -> {
                    //XLog过滤
                    bean.hasXlogFilter = true
                }
                "DcLogFilter" -> {
                    //DcLog过滤
                    bean.hasDcLogFilter = true
                }
            }
        }

        /**
         * The list is attached to the task before it is filled, so an exception partway through
         * leaves the task with the roles read so far. Entries that are not maps are skipped, and a
         * role's key or value may be null.
         */
        fun parseRoles(task: ScriptEvent, curValue: ReadableMap?) {
            try {
                val roles: ReadableArray? = curValue?.let {
                    getArrWithNull(
                        it,
                        "roles"
                    )
                }
                if (roles != null) {
                    val list = ArrayList<ScriptRole>()
                    task.roles = list
                    for (index in 0 until roles.size()) {
                        roles.getMap(index)?.let {
                            val role = ScriptRole(
                                getStringWithNull(
                                    it,
                                    "key"
                                ),
                                getStringWithNull(
                                    it,
                                    "value"
                                )
                            )
                            list.add(role)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns true when the current time lies outside [startTime, endTime], with both ends
     * inclusive, and false when either bound is missing. For example, with start 1000 and end
     * 2000, a time of 2500 gives true, while 1500 or exactly 2000 gives false.
     */
    fun checkOutTime():Boolean {
        val start = this.startTime ?: return false
        val end = this.endTime ?: return false
        val curTime = System.currentTimeMillis()
        return start > curTime || curTime > end
    }


    /**
     * Holds one parsed task; index maps it back to its position in the script's tasks array.
     */
    class ScriptEvent {
        //对应列表第几个
        var index: Int = 0
        //归属脚本
        var scriptId: String? = null
        //tag
        var tag: String? = null
        //日志所属level
        var level: String? = null
        //日志内容
        var content: String? = null
        //XLogFilter时的日志内容列表
        var contentList: List<String>? = null
        var type: String? = null
        /**
         * -1 marks a task that gave no httpCode.
         */
        var httpCode: Int = -1
        var url: String? = null
        //页面
        var page: String? = null
        var biz: String? = null

        //过滤器类型
        var filter: String? = null

        var systemName: String? = null
        var className: String? = null
        var functionName: String? = null
        var propertyName: String? = null
        var roles: List<ScriptRole>? = null

    }

    /**
     * One key/value pair read from a task's roles array; both values are kept exactly as read.
     */
    class ScriptRole(var key: String?, var value: String?)

    /**
     * Bounds are kept as the raw strings from the script, and either one may be null.
     */
    class ScriptOsVersionRange {
        var low: String? = null
        var high: String? = null
    }

}
