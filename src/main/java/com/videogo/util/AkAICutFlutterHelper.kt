/*
 * Opens the AI-cut Flutter export pages through XRouter and passes what those pages report back to
 * a single caller. Both openers fill a route map with taskId, templateId, scene and an optional
 * Base64 JSON video list. When given a callback, they store it in one shared pending slot and
 * register a lifecycle watchdog on the launching Activity. A result or a cancellation consumes the
 * slot once, and the watchdog turns a return to the host page with the slot still filled into a
 * cancellation. Cloud-space checks go to a provider injected beforehand, with a synchronous
 * negative answer when none is set.
 */
package com.videogo.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64

import com.oblatix.xrouter.XRouter
import com.videogo.model.v3.talvitro.AkAICutExportInfo
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo
import com.videogo.xrouter.navigator.FlutterNavigator

import java.lang.ref.WeakReference

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

/**
 * 通过 XRouter 打开 AI 剪辑相关的 Flutter 导出页。
 *
 * 三种场景（scene）：
 * - [SCENE_ZERO_CUT_PREVIEW]（1）：零剪页预览。
 * - [SCENE_TEMPLATE_EDIT]（2）：模版编辑页导出。
 * - [SCENE_LOCAL_EDIT]（3）：本地编辑页导出。
 *
 * [AkTemplateVideoInfo] 列表序列化为 JSON 文本，再 Base64 编码，放入路由 map 的 `videosB64` 字段。
 *
 * 导出结果采用“挂起回调”模式：
 * - 调用 [openExportPage] / [openCloudExportPage] 时传入的 [ExportResultCallback] 暂存到 [pendingCallback]，
 *   由 [dispatchExportResult] 消费，或由 [dispatchExportCancelled] 回吐取消。
 * - [clearCallback] 清空回调且不通知。
 */
object AkAICutFlutterHelper {

    private const val TAG = "AkAICutFlutterHelper"

    /** 零剪页预览。 */
    const val SCENE_ZERO_CUT_PREVIEW = 1
    /** 模版编辑页导出。 */
    const val SCENE_TEMPLATE_EDIT = 2
    /** 本地编辑页导出。 */
    const val SCENE_LOCAL_EDIT = 3

    /**
     * 导出结果回调：由“挂起回调”机制异步触发。
     * [onExportResult]：回传场景与导出素材清单。
     * [onExportCancelled]：导出被取消，不回传素材。
     */
    interface ExportResultCallback {
        fun onExportResult(scene: Int, exportInfoList: ArrayList<AkAICutExportInfo>)
        fun onExportCancelled()
    }

    /** 云空间可用性判定结果回调。 */
    interface CloudCheckCallback {
        /**
         * When no provider is injected, checkCloudMaterials calls this with false, a reason text,
         * 0 slots and 0 bytes.
         */
        fun onResult(usable: Boolean, reason: String, slotCount: Int, totalBytes: Long)
    }

    /**
     * 云空间判定代理：通过 [setCloudCheckProvider] 注入具体实现。
     */
    interface CloudCheckProvider {
        /**
         * The implementation receives the caller's callback directly and is responsible for
         * invoking it.
         */
        fun check(taskId: Long, templateId: String, videoInfoList: List<AkTemplateVideoInfo>,
                  callback: CloudCheckCallback)
    }

    /** 当前注入的判定代理。 */
    private var cloudCheckProvider: CloudCheckProvider? = null

    /**
     * 兜底看护：记录宿主 Activity，通过 Application.ActivityLifecycleCallbacks 观测其生命周期：
     * - 宿主暂停后恢复且 [pendingCallback] 仍未被消费 → 回吐取消。
     * - 宿主 onActivityDestroyed → 清理悬挂回调且不通知。
     */
    private var hostActivityRef: WeakReference<Activity>? = null
    /**
     * Set only when the host itself pauses; a resume counts as a return to the host only after
     * this flag was raised.
     */
    private var hostPaused = false
    /**
     * Kept so the same instance can be unregistered later; at most one watchdog is registered at a
     * time, because installing always uninstalls the previous one first.
     */
    private var hostWatchdog: Application.ActivityLifecycleCallbacks? = null

    /** 判定超时（ms）。 */
    const val CHECK_TIMEOUT_MS = 8_000L

    /** 当前等待结果的导出回调；单次消费。 */
    private var pendingCallback: ExportResultCallback? = null

    /**
     * 分发导出结果给 [pendingCallback] 并清空；无挂起回调时返回 false。
     */
    @JvmStatic
    fun dispatchExportResult(scene: Int, exportInfoList: ArrayList<AkAICutExportInfo>): Boolean {
        val callback = pendingCallback
        return if (callback != null) {
            LogUtil.i(TAG, "dispatchExportResult -> callback consumed, scene:$scene, size:${exportInfoList.size}")
            // Cleared before the callback runs, so a callback that opens another export page and
            // stores a new pending callback does not have it wiped, and a nested dispatch finds
            // nothing and returns false.
            pendingCallback = null
            callback.onExportResult(scene, exportInfoList)
            true
        } else {
            LogUtil.i(TAG, "dispatchExportResult -> no pending callback, fallback to default")
            // False tells the caller that nobody took the result, so the list must be handled
            // elsewhere.
            false
        }
    }

    /**
     * 通知 [pendingCallback] 导出已取消并清空，不回传素材数据。
     * 与 [dispatchExportResult] 互斥消费。
     */
    @JvmStatic
    fun dispatchExportCancelled() {
        val callback = pendingCallback
        if (callback != null) {
            LogUtil.i(TAG, "dispatchExportCancelled -> callback notified")
            // Uses the same clearing order as dispatchExportResult, so a result that arrives after
            // a cancellation is reported as unconsumed.
            pendingCallback = null
            callback.onExportCancelled()
        } else {
            LogUtil.i(TAG, "dispatchExportCancelled -> no pending callback, ignored")
        }
    }

    /**
     * 清空悬挂的导出回调且不通知。
     */
    @JvmStatic
    fun clearCallback() {
        if (pendingCallback != null) {
            LogUtil.i(TAG, "clearCallback -> pending callback cleared without notification")
            // Unlike dispatchExportCancelled, this never tells the callback anything; the watchdog
            // uses it when the host is destroyed.
            pendingCallback = null
        }
    }

    /**
     * 按剪辑场景打开 Flutter 导出页。
     * @param videoInfoList 视频列表；非空时编码后放入 `videosB64`。
     * @param indexList 每条视频的 index；缺省按列表下标。
     * @param callback 导出结果回调；传 null 表示本次无回调。
     */
    @JvmStatic
    @JvmOverloads
    fun openExportPage(context: Context, taskId: Long, templateId: String, scene: Int,
                       videoInfoList: List<AkTemplateVideoInfo>? = null, indexList: List<Int>? = null,
                       callback: ExportResultCallback? = null) {
        // Assigned unconditionally before anything else, so opening with a null callback also
        // drops a callback still pending from an earlier open, without notifying it.
        pendingCallback = callback
        val data = HashMap<String, Any?>()
        data["taskId"] = taskId
        data["templateId"] = templateId
        data["scene"] = scene
        // With a null or empty list the key is left out entirely rather than sent as an empty
        // array.
        if (!videoInfoList.isNullOrEmpty()) {
            data["videosB64"] = encodeVideoInfos(videoInfoList, indexList)
        }
        LogUtil.i(TAG, "openExportPage scene:$scene taskId:$taskId templateId:$templateId " +
                "videosCount:${videoInfoList?.size ?: 0} hasCallback:${callback != null}")
        // Without a callback no watchdog is installed, and any earlier watchdog stays registered
        // as it was.
        if (callback != null) {
            installHostWatchdog(context)
        }
        // Navigation starts only after the callback and watchdog are in place, so the callback is
        // stored before the page can report.
        XRouter.getRouter().create(FlutterNavigator::class.java).flutterRouteService
            .startFlutterWithRouter(context, ROUTE_AI_CUT_EXPORT_PAGE, data)
    }

    /**
     * 打开云空间导出入口页。
     *
     * @param callback 导出结果回调；非空时暂存并安装兜底看护。
     */
    @JvmStatic
    @JvmOverloads
    fun openCloudExportPage(context: Context, taskId: Long, templateId: String, videoInfoList: List<AkTemplateVideoInfo>,
                            scene: Int = SCENE_ZERO_CUT_PREVIEW,
                            callback: ExportResultCallback? = null) {
        // Unlike openExportPage, the list is required and is always encoded, even when empty, and
        // each index is the list position.
        val data = HashMap<String, Any?>()
        data["taskId"] = taskId
        data["templateId"] = templateId
        data["scene"] = scene
        data["videosB64"] = encodeVideoInfos(videoInfoList)
        LogUtil.i(TAG, "openCloudExportPage taskId:$taskId templateId:$templateId " +
                "scene:$scene videosCount:${videoInfoList.size} hasCallback:${callback != null}")
        if (callback != null) {
            // The slot is overwritten only when a callback is given, so a null callback here
            // leaves an earlier pending callback in place.
            pendingCallback = callback
            installHostWatchdog(context)
        }
        XRouter.getRouter().create(FlutterNavigator::class.java).flutterRouteService
            .startFlutterWithRouter(context, ROUTE_AI_CUT_CLOUD_EXPORT_ENTRY_PAGE, data)
    }

    /**
     * 将 [AkTemplateVideoInfo] 列表序列化为 JSON 并 Base64 编码为字符串，落成路由 map 的
     * `videosB64` 字段。
     *
     * JSON 键名：
     * [{"devSerial":"x","channelNo":1,"startTime":0,"stopTime":60,"index":0}]。
     * [indexList] 与 [videoInfoList] 一一对应，指定每条素材的 index；不传或无对应项时按列表下标写 index。
     */
    private fun encodeVideoInfos(videoInfoList: List<AkTemplateVideoInfo>,
                                 indexList: List<Int>? = null): String {
        // Example: two videos with indexList [5] get index 5 for the first and 1 for the second,
        // because getOrNull(1) is null and falls back to i.
        val array = JSONArray()
        videoInfoList.forEachIndexed { i, info ->
            val obj = JSONObject()
            obj.put("devSerial", info.devSerial)
            obj.put("channelNo", info.channelNo)
            obj.put("startTime", info.startTime)
            obj.put("stopTime", info.stopTime)
            // indexList 中有对应项则取之，否则用列表下标
            obj.put("index", indexList?.getOrNull(i) ?: i)
            array.put(obj)
        }
        // Encoded as UTF-8 bytes, then as Base64 with NO_WRAP, so the field is one line with no
        // line terminators inserted.
        val raw = array.toString().toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(raw, Base64.NO_WRAP)
    }

    /** 注入/清除云空间判定代理。 */
    @JvmStatic
    fun setCloudCheckProvider(provider: CloudCheckProvider?) {
        // Passing null removes the provider, after which checks fall back to the negative result.
        cloudCheckProvider = provider
    }

    /**
     * 组装云空间判定参数：taskId、templateId 以及带列表下标的视频列表。
     */
    @JvmStatic
    fun buildCheckArguments(taskId: Long, templateId: String, videoInfoList: List<AkTemplateVideoInfo>): Map<String, Any> {
        // Here the index is always the list position, with no indexList override as in
        // encodeVideoInfos, and the videos go out as plain maps rather than Base64 text.
        val videos = videoInfoList.mapIndexed { index, info ->
            mapOf(
                "devSerial" to info.devSerial,
                "channelNo" to info.channelNo,
                "startTime" to info.startTime,
                "stopTime" to info.stopTime,
                "index" to index
            )
        }
        // taskId is passed as a Long, the same as in the page openers.
        return mapOf("taskId" to taskId, "templateId" to templateId, "videos" to videos)
    }

    /**
     * 通过注入的 [CloudCheckProvider] 判定是否可打开云空间；
     * 未注入代理时直接回调 onResult(false, ...)。
     */
    @JvmStatic
    fun checkCloudMaterials(taskId: Long, templateId: String, videoInfoList: List<AkTemplateVideoInfo>,
                            callback: CloudCheckCallback) {
        // Read once into a local, so this check uses a single provider even if another one is set
        // meanwhile.
        val provider = cloudCheckProvider
        if (provider == null) {
            LogUtil.w(TAG, "checkCloudMaterials: no provider, fallback")
            // Answered synchronously on the calling thread, before this method returns.
            callback.onResult(false, "判定代理未注入", 0, 0)
            return
        }
        provider.check(taskId, templateId, videoInfoList, callback)
    }

    // ---- Flutter 侧路由 ----

    /** 导出页路由。 */
    private const val ROUTE_AI_CUT_EXPORT_PAGE =
        "/talvitro_home/ai_cut_devices_videos_export_page"

    /** 云空间导出入口页路由。 */
    private const val ROUTE_AI_CUT_CLOUD_EXPORT_ENTRY_PAGE =
        "/talvitro_home/ai_cut_cloud_export_entry_page"

    // ---- 兜底看护：宿主生命周期守护 ----

    /**
     * 安装兜底看护：观测**宿主** Activity 的生命周期。
     * - 宿主暂停后恢复 → 若 [pendingCallback] 仍悬挂则回吐取消（[dispatchExportCancelled]），随后摘除看护；
     * - 宿主销毁 → 清理悬挂（[clearCallback]），随后摘除看护。
     */
    private fun installHostWatchdog(context: Context) {
        // Only an Activity can be watched; with any other context the callback stays stored, but
        // no watchdog will cancel it.
        val host = context as? Activity
        if (host == null) {
            // 拿不到 Activity 引用时无法看护，跳过
            LogUtil.w(TAG, "installHostWatchdog: context 不是 Activity，跳过兜底看护")
            return
        }
        val app = context.applicationContext as? Application
        if (app == null) {
            LogUtil.w(TAG, "installHostWatchdog: 拿不到 Application，跳过兜底看护")
            return
        }
        // Removes any earlier watchdog and resets its state first, so switching hosts leaves only
        // one registered listener.
        uninstallHostWatchdog(app)
        // Held weakly so this singleton does not keep the Activity alive; the identity checks
        // below ignore other instances of the same class.
        hostActivityRef = WeakReference(host)
        hostPaused = false
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (activity === hostActivityRef?.get()) hostPaused = true
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity !== hostActivityRef?.get()) return
                // Ignores a resume that has no preceding host pause, such as one delivered right
                // after install.
                if (!hostPaused) return
                if (pendingCallback != null) {
                    LogUtil.i(TAG, "watchdog: 宿主页恢复但未收到导出结果，按取消处理 host=${activity.javaClass.simpleName}")
                    // Clears the slot and notifies the callback, so a result dispatched later
                    // returns false.
                    dispatchExportCancelled()
                } else {
                    LogUtil.i(TAG, "watchdog: 宿主页恢复且结果已消费，摘除看护 host=${activity.javaClass.simpleName}")
                }
                // One-shot: the watchdog is removed after the first return to the host, whether or
                // not a result came.
                uninstallHostWatchdog(app)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity !== hostActivityRef?.get()) return
                LogUtil.i(TAG, "watchdog: 宿主页销毁，清理挂起回调 host=${activity.javaClass.simpleName}")
                // Clears the pending callback without notifying it, then removes the watchdog.
                clearCallback()
                uninstallHostWatchdog(app)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }
        hostWatchdog = callbacks
        app.registerActivityLifecycleCallbacks(callbacks)
        LogUtil.i(TAG, "installHostWatchdog: 已装兜底看护 host=${host.javaClass.simpleName}")
    }

    /**
     * Resets every watchdog field, not just the registration, so the next install starts unpaused
     * and with no host.
     */
    private fun uninstallHostWatchdog(app: Application) {
        hostWatchdog?.let { app.unregisterActivityLifecycleCallbacks(it) }
        hostWatchdog = null
        hostActivityRef = null
        hostPaused = false
    }
}
