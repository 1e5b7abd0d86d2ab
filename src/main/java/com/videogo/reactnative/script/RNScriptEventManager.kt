/*
 * Singleton that takes script definitions from JS, keeps the matching ones in
 * RNScriptFilterHelper, and routes native events to the scripts that want them. addRNScripts
 * parses and filters each script, then registers listeners for it. The first registration with an
 * Application context installs the activity lifecycle callbacks, an EventBus subscription and one
 * LogDispatcher listener. Every log item then enters dispatchLogItem, which tries the XLog, push,
 * HTTP and DcLog paths in turn. For each matching script, a path asks filterHelper for the matches
 * and calls the dispatcher. Four boolean flags are the shared state: the lifecycle flag guards
 * one-time registration, and the other three switch their handlers on.
 */
package com.videogo.reactnative.script

import android.app.Activity
import android.app.Application
import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.videogo.eventbus.mixedevent.ApplicationSwitchEvent
import com.videogo.reactnative.Loger
import com.videogo.reactnative.script.bean.RNScriptBean
import com.videogo.reactnative.script.dclog.RNScriptDcLog
import com.videogo.reactnative.script.event.RNScriptActivityLifeCycle
import com.videogo.reactnative.script.utils.getArrWithNull
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.util.LogUtil
import com.ys7.sdk.devops.log.LogDispatcher
import com.ys7.sdk.devops.log.data.DbLogItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class RNScriptEventManager {
    companion object {
        val TAG by lazy { "RNScriptEventManage" }
        val instance by lazy { RNScriptEventManager() }
        /**
         * This prefix is removed from DcLog content before the rest is parsed as JSON.
         */
        private const val DC_LOG_CONTENT_TYPE_0 = "log submit directly. code=200 data="
    }

    /**
     * Nothing in this class sets these flags back to false, so once set they stay set for the
     * singleton's lifetime.
     */
    var lifecycleRegistered = false
    var httpListenerRegistered = false
    var pushListenerRegistered = false
    var dcLogListenerRegistered = false

    private val filterHelper by lazy {
        RNScriptFilterHelper()
    }
    private val dispatcher by lazy {
        RNScriptEventDispatcher()
    }

    /**
     * Synchronized so that concurrent calls on the singleton do not interleave script adding with
     * the check-then-set of the registration flags.
     */
    @Synchronized
    fun addRNScripts(
        methodParams: ReadableMap?,
        context: Context?
    ) {
        // For an empty array the range 0..-1 is empty, so nothing runs.
        methodParams?.getArrWithNull("scripts")?.let { rnScripts ->
            for (index in 0..rnScripts.size() - 1) {
                val rnScriptMap = rnScripts.getMap(index)
                RNScriptBean.analysisScriptBean(rnScriptMap)?.let {
                    // A script must match locally and addScript must return true. Otherwise
                    // nothing is registered and no match is reported.
                    if (filterHelper.checkScriptMateLocal(it)) {
                        if (filterHelper.addScript(it)) {
                            registerListeners(it, context)
                            RNScriptDcLog.matchSuccess(it)
                        }
                    }
                }
            }
        }
    }

    fun registerListeners(
        bean: RNScriptBean,
        context: Context?
    ) {
        try {
            // If the context is null or its applicationContext is not an Application, nothing is
            // registered and the flags stay false, so a later call can still register.
            val app = context?.applicationContext
            if (app is Application) {
                // Only the first successful call installs these three listeners, which keeps them
                // from being registered twice.
                if (!lifecycleRegistered) {
                    app.registerActivityLifecycleCallbacks(RNScriptActivityLifeCycle.instance)
                    /**
                     * 注册应用生命周期监听
                     */
                    EventBus.getDefault().register(this)
                    lifecycleRegistered = true
                    Loger.d(TAG, "注册Activity, APP生命周期监听成功")

                    LogDispatcher.getInstance().setEnableRelease(true)
                    // Null items from the log listener are ignored.
                    LogDispatcher.getInstance().registerLogListener {
                        it?.let { dispatchLogItem(it) }
                    }
                    Loger.d(TAG, "注册XLog事件监听成功！")
                    RNScriptDcLog.nativeEventRegisterSuccess(bean, "xLog")
                }
                // These three branches only set flags. The data still arrives through the single
                // log listener, and the flags enable handleHttp, handlePush and handleDcLog.
                if (!httpListenerRegistered && bean.hasHttpFilter) {
                    httpListenerRegistered = true
                    Loger.d(TAG, "http 事件监听成功")
                    RNScriptDcLog.nativeEventRegisterSuccess(bean, "http")
                }
                if (!pushListenerRegistered && bean.hasPushFilter) {
                    pushListenerRegistered = true
                    Loger.d(TAG, "注册Push事件监听成功！")
                    RNScriptDcLog.nativeEventRegisterSuccess(bean, "push")
                }
                if (!dcLogListenerRegistered && bean.hasDcLogFilter) {
                    dcLogListenerRegistered = true
                    Loger.d(TAG, "注册DcLog事件监听成功！")
                    RNScriptDcLog.nativeEventRegisterSuccess(bean, "DcLog")
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 接收App生命周期切换事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onApplicationSwitchEvent(event: ApplicationSwitchEvent) {
        // startupLog receives this start time so the handling duration can be recorded.
        val startTime = System.currentTimeMillis()
        // When filterHelper reports the feature as disabled, no event is dispatched, but the
        // timing log is still written.
        if (filterHelper.checkEnable()) {
            try {
                filterHelper.checkApplicationSwitchEvent(event)?.forEach {
                    dispatcher.onApplicationSwitchEvent(it, event)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        LogUtil.startupLog(
            "RNScriptEventManager ApplicationSwitchEvent ",
            startTime
        )
    }

    fun onPageLifeCycleChanged(activity: Activity, type: String) {
        if (filterHelper.checkEnable()) {
            try {
                filterHelper.onPageLifeCycleChanged(activity, type)?.forEach {
                    dispatcher.onPageLifeCycleEvent(it, activity, type)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun dispatchLogItem(item: DbLogItem) {
        if (!filterHelper.checkEnable()) {
            return
        }
        try {
            // Items whose tag starts with "RNScript" are not forwarded as XLog events, but they
            // still go through the push, HTTP and DcLog checks below.
            if (!item.tag.startsWith("RNScript")) {
                filterHelper.checkXLog(item)?.forEach {
                    dispatcher.sendXLogEvent(it, item)
                }
            }
            // Each handler checks its own flag and item fields, so a single item can reach several
            // event kinds.
            handlePush(item)
            handleHttp(item)
            handleDcLog(item)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun handlePush(item: DbLogItem) {
        // Only INFO-level (2) COMMON items from the EzPushUtils tag whose content starts with the
        // arrival prefix are treated as push messages.
        if (pushListenerRegistered && item.type == "COMMON" && item.tag == "EzPushUtils" && item.level == 2) {
            var message = item.content
            if (message.startsWith("ez push arrived message = ")) {
                try {
                    filterHelper.checkMsgPush(item)?.forEach {
                        dispatcher.sendPushMsg(it, item)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun handleHttp(item: DbLogItem) {
        if (httpListenerRegistered && item.type == "HTTP") {
            try {
                // The content must be JSON with a "url" field. If it is not, the exception is
                // caught and no HTTP event is sent.
                val content = JSONObject(item.content)
                val url = content.getString("url")
                var type = ""
                if (content.has("request")) {
                    val request = content.getJSONObject("request")
                    if (request.has("method")) {
                        type = request.getString("method")
                    }
                }
                // httpCode stays -1 when neither "meta" nor "response" is present. When both are
                // present, "meta" wins.
                var httpCode = -1
                if (content.has("meta")) {
                    val meta = content.getJSONObject("meta")
                    httpCode = meta.getInt("code")
                } else if (content.has("response")) {
                    val response = content.getJSONObject("response")
                    httpCode = response.getInt("code")
                }
                filterHelper.checkHttpResponse(url, type, httpCode)?.forEach {
                    dispatcher.sendHttpEvent(it, url, type, httpCode, content)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    //  直接发到服务器的日志
    fun handleDcLog(item: DbLogItem) {
        try {
            if (!dcLogListenerRegistered) {
                return
            }
            val itemTag = item.tag
            val itemType = item.type
            if (itemType != "DCLOG" || itemTag != "OblatixLog") {
                return
            }
            val itemContent = item.content ?: ""
            // For example, "log submit directly. code=200 data={...}" becomes "{...}", and "db
            // insert > id=5 {...}" is cut at its first brace. Without a brace, indexOf gives -1
            // and substring throws, which the outer catch absorbs.
            val contentJsonStr = if (itemContent.startsWith(DC_LOG_CONTENT_TYPE_0)) {
                itemContent.replace(DC_LOG_CONTENT_TYPE_0, "")
            } else if (itemContent.startsWith("db insert > id=")) {
                val index = itemContent.indexOf("{")
                itemContent.substring(index)
            } else {
                itemContent
            }
            // Content that does not start with "{" after stripping is ignored without parsing.
            if (!contentJsonStr.startsWith("{")) {
                return
            }
            val content = JSONObject(contentJsonStr)
            // getString throws when "systemName" is missing, and that exception is caught below.
            val systemName = content.getString("systemName")
            if (systemName.isNotEmpty()) {
                filterHelper.checkDcLog(systemName, content)?.forEach {
                    dispatcher.sendDcLogEvent(it, systemName, content)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun unRegisterScript(
        callParams: ReadableMap?,
        callBack: Callback?
    ) {
        // If the params are null or the id is null or empty, nothing happens, and the callback is
        // not invoked.
        val scriptId = callParams?.getStringWithNull("id")
        if (!scriptId.isNullOrEmpty()) {
            filterHelper.unRegisterScript(scriptId, callBack)
        }
    }
}
