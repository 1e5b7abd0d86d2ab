/*
 * Bridges callbacks from EzLinkManagerWrapper and EventBus to a Flutter EventChannel, turning each
 * one into a map with a "messageName" key for the Dart side. onAttachedToEngine creates the
 * channel, registers the callbacks and the EventBus subscription, and stores the instance in a
 * static field so the companion's static entry points can reach it; onDetachedFromEngine undoes
 * all of this. Each emission is posted to the main-thread Handler and checks eventSink there, so
 * events are dropped while no Dart listener is attached. An online=0 report is held in
 * pendingDisconnectRunnables, keyed by serial, and rechecked after 2 seconds; WiFi loss, a device
 * switch and an AP release skip this delay by cancelling the pending entry and reporting at once.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.os.Handler
import android.os.Looper

import com.pelrorex.flutter.sport_camera.ezlink.EsOTAPMessage
import com.pelrorex.flutter.sport_camera.ezlink.EsOTAPMessageCallback
import com.pelrorex.flutter.sport_camera.ezlink.EsStoreCallback
import com.pelrorex.flutter.sport_camera.ezlink.EsStoreData
import com.pelrorex.flutter.sport_camera.ezlink.EsStoreMessage
import com.pelrorex.flutter.sport_camera.ezlink.EsStreamCallback
import com.pelrorex.flutter.sport_camera.ezlink.EsStreamData
import com.pelrorex.flutter.sport_camera.ezlink.EsStreamStopMessage
import com.pelrorex.flutter.sport_camera.ezlink.EsTcpStateCallback
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkNetworkCallback
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkQueryDeviceModel
import com.pelrorex.flutter.sport_camera.ezlink.OnlineStateChangedCallback
import com.videogo.eventbus.talvitro.TalvitroDeviceDisconnectedEvent
import com.videogo.eventbus.talvitro.DeviceWiFiConnectStatusChangedEvent
import com.videogo.ezlink.bean.OtapMessageInfo
import com.videogo.ezlink.bean.store.StoreData
import com.videogo.ezlink.bean.store.StoreMessage
import com.videogo.ezlink.bean.stream.StreamStopMessage
import com.videogo.util.LogUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One instance per engine attachment; sInstance points at the instance attached most recently.
 */
class EzLinkNotifyPlugin : FlutterPlugin{


    companion object {
        const val CHANNEL_NAME = "ez_talvitro/ezlink_notify"
        const val TAG = "EZLinkNotifyPlugin_android"

        /** 当前已挂载的插件实例 */
        @Volatile
        private var sInstance: EzLinkNotifyPlugin? = null

        /**
         * 连接设备切换时直接上报旧设备离线，不经过去抖延迟。
         */
        @JvmStatic
        fun notifyConnectedDeviceSwitched(previousSerial: String, newSerial: String) {
            // An empty previous serial or an unchanged serial means no device went away, so
            // nothing is reported; for example, previous "A" and new "A" returns here.
            if (previousSerial.isEmpty() || previousSerial == newSerial) {
                return
            }
            // The volatile field is read once into a local, so a detach on another thread cannot
            // turn it to null between the check and the post.
            val instance = sInstance
            if (instance == null) {
                LogUtil.w(TAG, "notifyConnectedDeviceSwitched: no attached plugin, skip. previous=$previousSerial, new=$newSerial")
                return
            }
            // The cancel runs before the report so that a pending debounced runnable for the same
            // serial cannot report the same offline state a second time two seconds later.
            instance.mainHandler.post {
                LogUtil.i(TAG, "connected device switched, report disconnect for previous device. previous=$previousSerial, new=$newSerial")
                instance.cancelPendingDisconnect(previousSerial, "connected device switched")
                instance.notifyOnlineStatus(previousSerial, 0)
            }
        }

        /**
         * 设备 AP 在本地释放时直接上报离线，不经过去抖延迟。
         */
        @JvmStatic
        fun notifyDeviceApReleased(serial: String, reason: String) {
            if (serial.isEmpty()) {
                return
            }
            val instance = sInstance
            if (instance == null) {
                LogUtil.w(TAG, "notifyDeviceApReleased: no attached plugin, skip. serial=$serial, reason=$reason")
                return
            }
            // Same order as the switch case: drop any pending debounced report, then report
            // online=0 at once on the main thread.
            instance.mainHandler.post {
                LogUtil.i(TAG, "device AP released locally, report disconnect. serial=$serial, reason=$reason")
                instance.cancelPendingDisconnect(serial, reason)
                instance.notifyOnlineStatus(serial, 0)
            }
        }
    }

    private lateinit var eventChannel: EventChannel
    private var eventSink: EventChannel.EventSink? = null
    private lateinit var streamHandler: EzLinkNotifyHandler
    /**
     * Bound to the main looper; every emission and every debounce runnable runs through it, so
     * eventSink and the pending map are read there.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** serial -> 待上报离线的 Runnable，用于对 online=0 做去抖 */
    private val pendingDisconnectRunnables = HashMap<String, Runnable>()

    /**
     * 离线上报去抖窗口（毫秒）。
     *
     * 收到 online=0 时不立即上报，而是延迟该时长再复查当前连接状态：
     *   - 复查状态仍为断开 → 上报 online=0
     *   - 窗口内收到 online=1 或 TCP 连接成功 → 取消待发 Runnable，不上报
     */
    private val onlineDisconnectDebounceMs = 2_000L

    /**
     * Only negative type values count as a network error; zero and positive values are ignored.
     */
    private val networkErrorCallback = object : EzLinkNetworkCallback{
        override fun onNetworkChange(type: Int) {
            if(type < 0){
                notifyNetworkError()
            }
        }
    }


    /**
     * TCP 状态回调：不直接上报离线，离线判定走 [scheduleDisconnectWithRecheck] 的延迟去抖链路。
     *
     *   - type == 1（连接成功）：取消所有待上报的离线 Runnable。
     */
    private val tcpCallback = object : EsTcpStateCallback {
        private var lastReportedDisconnected = false
        override fun onTcpStated(type: Int) {
            LogUtil.d(TAG, "onTcpStated called with type: $type")
            // Only type 1 does anything; other values are only logged, and a TCP loss reaches
            // Flutter only through the recheck of an empty-serial online=0 report.
            if (type == 1) {
                // TCP 恢复，取消所有待上报的离线事件
                lastReportedDisconnected = false
                // Clears the pending report for every serial, including the empty-serial entry
                // used for TCP-based rechecks.
                cancelAllPendingDisconnect("tcp connected")
            }
        }
    }


    /**
     * 设备在线状态回调（去抖版）。
     *
     * - online=1：立即取消该 serial 上一次可能挂起的 online=0 Runnable，并立即上报 online=1 给 Flutter
     * - online=0：交给 [scheduleDisconnectWithRecheck] 走去抖，不立即上报
     */
    private val deviceOnlineStateChangedListener = OnlineStateChangedCallback { deviceModel: EzLinkQueryDeviceModel ->
        LogUtil.d(TAG, "onOnlineStateChanged -> $deviceModel")
        // A null serial becomes "", which is also the key that scheduleDisconnectWithRecheck
        // treats as a request to recheck the TCP state.
        val serial = deviceModel.deviceSerial ?: ""
        if (deviceModel.isDeviceOnline) {
            // 丢弃在等待期内挂起的离线事件
            cancelPendingDisconnect(serial, "online=1 arrived")
            // online=1 is never delayed; Flutter gets it right away after any pending offline
            // report for that serial is dropped.
            notifyOnlineStatus(serial, 1)
        } else {
            scheduleDisconnectWithRecheck(serial)
        }
    }

    /**
     * 触发离线去抖：延迟 [onlineDisconnectDebounceMs] 后复查连接状态，
     * 仅当仍处于断开才上报，否则直接丢弃。
     * serial 为空时按 TCP 状态复查，否则按该设备的连接状态复查。
     */
    private fun scheduleDisconnectWithRecheck(serial: String) {
        // A repeated online=0 does not restart the timer, so the first deadline stands; offline at
        // t=0 and again at t=1.5s gives one recheck at t=2s.
        if (pendingDisconnectRunnables.containsKey(serial)) {
            // 已经在等待窗口内，再次收到 online=0 忽略
            LogUtil.d(TAG, "scheduleDisconnect: already pending, serial=$serial")
            return
        }
        val runnable = Runnable {
            // The runnable removes its own entry first, so a later online=0 can start a fresh
            // debounce whether or not this one reports.
            pendingDisconnectRunnables.remove(serial)
            val tcpState = EzLinkManagerWrapper.getTcpState()
            // For an empty serial, disconnected means TCP state 2; otherwise the owned device's
            // connection state must be 0. tcpState is read in both cases but used for the decision
            // only in the empty-serial case.
            val stillDisconnected = if (serial.isEmpty()) {
                tcpState == 2
            } else {
                FlutterEzLinkPlugin.getOwnedDeviceConnectionState(serial) == 0
            }
            if (stillDisconnected) {
                LogUtil.w(TAG, "online=0 confirmed by recheck, report disconnect, serial=$serial, tcpState=$tcpState")
                notifyOnlineStatus(serial, 0)
            } else {
                LogUtil.w(TAG, "online=0 ignored as heartbeat jitter(recovered), serial=$serial, tcpState=$tcpState")
            }
        }
        // The entry is stored before posting, so cancelPendingDisconnect and
        // cancelAllPendingDisconnect can find the runnable and remove it from the handler.
        pendingDisconnectRunnables[serial] = runnable
        mainHandler.postDelayed(runnable, onlineDisconnectDebounceMs)
        LogUtil.d(TAG, "scheduleDisconnect: pending in ${onlineDisconnectDebounceMs}ms, serial=$serial")
    }

    private fun cancelPendingDisconnect(serial: String, reason: String) {
        // Returns quietly when nothing is pending for this serial.
        val runnable = pendingDisconnectRunnables.remove(serial) ?: return
        mainHandler.removeCallbacks(runnable)
        LogUtil.d(TAG, "cancelPendingDisconnect serial=$serial, reason=$reason")
    }

    private fun cancelAllPendingDisconnect(reason: String) {
        if (pendingDisconnectRunnables.isEmpty()) return
        // Each runnable is removed from the handler before the map is cleared; clearing only the
        // map would still let the posted runnables fire and recheck.
        for (runnable in pendingDisconnectRunnables.values) {
            mainHandler.removeCallbacks(runnable)
        }
        pendingDisconnectRunnables.clear()
        LogUtil.d(TAG, "cancelAllPendingDisconnect, reason=$reason")
    }


    /**
     * Forwards only the message's info payload; a null info is dropped later in notifyOtapMessage.
     */
    private val otapMessageCallback = EsOTAPMessageCallback { otapMessage: EsOTAPMessage ->
        notifyOtapMessage(otapMessage.info)
    }


    private val storeCallback = object : EsStoreCallback{
        override fun onStoreDataCallback(storeData: EsStoreData) {
            notifyStoreData(storeData.data)
        }

        override fun onStoreMessageCallback(storeMessage: EsStoreMessage) {
            notifyStoreMessage(storeMessage.message)
        }
    }


    private val streamCallback = object : EsStreamCallback {
        override fun onStreamStopMessageCallback(streamMessage: EsStreamStopMessage) {
            notifyStreamStopMessage(streamMessage.data)
        }

        // Stream data is not forwarded; only stop messages reach Flutter.
        override fun onStreamDataCallback(streamData: EsStreamData) {

        }

    }

    fun notifyNetworkError(){
        LogUtil.d(TAG, "notifyNetworkError start")
        // eventSink is checked inside the post because onListen or onCancel can change it between
        // scheduling and running.
        mainHandler.post {
            if (eventSink == null){
                return@post
            }
            val resultMap = HashMap<String, Any?>()
            resultMap["messageName"] = "EZLinkNetworkError"

            try {
                eventSink?.success(resultMap)
                LogUtil.d(TAG, "notifyNetworkError finished")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyNetworkError e=$e")

            }
        }
    }


    /**
     * Sends the status map to Flutter; a status of 0 also posts a disconnect event on EventBus
     * before the sink check, so native pages get it even when no Dart listener exists.
     */
    fun notifyOnlineStatus(devSerial : String?, status: Int){

        mainHandler.post {
            // 离线时同时发布事件给原生页面
            if (status == 0) {
                // A null serial is sent as "", both here and in the Flutter map.
                EventBus.getDefault().post(TalvitroDeviceDisconnectedEvent(devSerial ?: ""))
                LogUtil.i(TAG, "post TalvitroDeviceDisconnectedEvent for native pages, serial=$devSerial")
            }
            if (eventSink == null){
                return@post
            }
            val resultMap = HashMap<String, Any?>()
            resultMap["messageName"] = "EZLinkStatusChangedMessage"
            resultMap["serial"] = devSerial ?: ""
            resultMap["status"] = status

            try {
                eventSink?.success(resultMap)
                LogUtil.d(TAG, "notifyOnlineStatus serial:$devSerial, status:$status")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyOnlineStatus e=$e")

            }

        }
    }



    /**
     * The data field is the message converted by toJSONObj and then turned into a JSON string, not
     * a nested map.
     */
    fun notifyOtapMessage(otapMessage: OtapMessageInfo?){
        mainHandler.post {
            if (eventSink == null || otapMessage == null){
                return@post
            }

            val resultMap = HashMap<String, Any?>()
            resultMap["messageName"] = "EZLinkOtapMessage"
            val jsonObj = otapMessage.toJSONObj()
            resultMap["data"] = jsonObj.toString()

            LogUtil.d(TAG, "notifyOtapMessage data=${resultMap["data"]}")
            try {
                eventSink?.success(resultMap)
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyStoreData e=$e")

            }
        }
    }



    fun notifyStoreData(storeData: StoreData?){

        // Logged on the calling thread before the post, so it shows the sink as it was at call
        // time.
        LogUtil.d(TAG, "notifyStoreData eventSink=${eventSink?.hashCode()}")
        mainHandler.post {
            if (eventSink == null || storeData == null){
                return@post
            }
            val resultMap = HashMap<String, Any?>()
            resultMap["messageName"] = "StoreData"
            resultMap["deviceSerial"] = storeData.peerDeviceId ?: ""
            resultMap["sessionId"] = storeData.sid

            // A null payload becomes an empty byte array, so the Dart side always gets bytes under
            // "data".
            val dataBytes = storeData.data ?: ByteArray(0)
            resultMap["data"] = dataBytes

            resultMap["type"] = storeData.type

            val dataDescribe = storeData.dataDescribe
            // The four file fields are added only when dataDescribe is non-null, so the Dart side
            // has to treat them as optional.
            if (dataDescribe != null){
                resultMap["fileIndex"] = dataDescribe.fileIndex
                resultMap["fileNum"] = dataDescribe.fileNum
                resultMap["sliceLen"] = dataDescribe.sliceLen
                resultMap["fileLen"] = dataDescribe.fileLen
            }

            try {
                eventSink?.success(resultMap)
                LogUtil.d(TAG, "notifyStoreData type=${storeData.type}, len=${storeData.data?.size ?: 0}, describe=${dataDescribe?.toString() ?: "null"}")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyStoreData e=$e")

            }
        }
    }

    fun notifyStoreMessage(storeMessage: StoreMessage?){
        mainHandler.post {
            if (eventSink == null || storeMessage == null){
                return@post
            }
            val resultMap = HashMap<String, Any?>()
            resultMap["messageName"] = "StoreMessage"
            // Unlike notifyStoreData, peerDeviceId is passed on with no empty-string fallback.
            resultMap["deviceSerial"] = storeMessage.peerDeviceId
            resultMap["sessionId"] = storeMessage.sid
            resultMap["type"] = storeMessage.type

            try {
                eventSink?.success(resultMap)
                LogUtil.d(TAG, "notifyStoreMessage type=${resultMap["type"]}, len=${storeMessage.len}")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyStoreMessage e=$e")
            }
        }
    }

    fun notifyStreamStopMessage(streamMessage: StreamStopMessage?){
        mainHandler.post {
            if (eventSink == null || streamMessage == null){
                return@post
            }

            val resultMap = HashMap<String, Any?>()
            resultMap["messageName"] = "EZLinkPreviewStreamStoppedMessage"
            // The "serial" key carries the message's devId.
            resultMap["serial"] = streamMessage.devId

            try {
                eventSink?.success(resultMap)
                LogUtil.d(TAG, "notifyStreamStopMessage devId=${streamMessage.devId}")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyStreamStopMessage e=$e")

            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onAttachedToEngine")
        // Set before anything else so the static entry points can reach this instance.
        sInstance = this
        streamHandler = EzLinkNotifyHandler()
        eventChannel = EventChannel(binding.binaryMessenger,CHANNEL_NAME)
        eventChannel.setStreamHandler(streamHandler)
        // Callbacks start firing once registered, but their events are dropped until onListen sets
        // eventSink.
        registerEzLinkCallback()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onDetachedFromEngine")
        // The static field is cleared only if it still points at this instance, so a newer
        // attached instance stays reachable.
        if (sInstance === this) {
            sInstance = null
        }
        eventChannel.setStreamHandler(null)
        unregisterEzLinkCallback()
        // 引擎卸载时取消所有未发出的去抖 Runnable
        cancelAllPendingDisconnect("detached from engine")
        // Guarded because EventBus throws when unregistering a subscriber that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }


    private fun registerEzLinkCallback(){
        EzLinkManagerWrapper.registerDeviceOnlineStateChangedCallBack(deviceOnlineStateChangedListener)
        EzLinkManagerWrapper.registerNetworkCallBack(networkErrorCallback)

        EzLinkManagerWrapper.addOtapMsgCallback(otapMessageCallback)
        EzLinkManagerWrapper.addStoreCallback(storeCallback)
        EzLinkManagerWrapper.addStreamCallback(streamCallback)
        EzLinkManagerWrapper.addTcpStateCallback(tcpCallback)

    }

    private fun unregisterEzLinkCallback(){
        EzLinkManagerWrapper.unregisterDeviceOnlineStateChangedCallBack(deviceOnlineStateChangedListener)
        EzLinkManagerWrapper.unregisterNetworkCallBack(networkErrorCallback)
        EzLinkManagerWrapper.removeOtapMsgCallback(otapMessageCallback)
        EzLinkManagerWrapper.removeStoreCallback(storeCallback)
        EzLinkManagerWrapper.removeStreamCallback(streamCallback)
        EzLinkManagerWrapper.removeTcpStateCallback(tcpCallback)
    }


    inner class EzLinkNotifyHandler() : EventChannel.StreamHandler{
        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            LogUtil.d(TAG, "onListen. arguments:$arguments, events:${events?.hashCode()}")
            // Each notify method reads this sink on the main thread when its posted block runs.
            eventSink =events
        }


        override fun onCancel(arguments: Any?) {
            LogUtil.d(TAG, "onCancel. arguments:$arguments")
            eventSink = null
        }

    }


    /**
     * MAIN thread mode delivers this on the main thread, the same thread the debounce runnables
     * and the pending map use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceWiFiConnectStatusChanged(event: DeviceWiFiConnectStatusChangedEvent) {
        LogUtil.d(
            TAG,
            "DeviceWiFiConnectStatusChangedEvent: serial=${event.deviceSerial}, status=${event.status}"
        )
        // Only status 0 acts; other statuses are only logged.
        if (event.status == 0) {
            // WiFi 断开时立即取消去抖并直接上报离线
            cancelPendingDisconnect(event.deviceSerial ?: "", "wifi disconnected")
            notifyOnlineStatus(event.deviceSerial, 0)
        }
    }


    /**
     * Sends the caller's map unchanged, with no messageName added; it is silently dropped when no
     * sink is attached.
     */
    fun sendEventToFlutter(resultMap: Map<String, Any>) {
        mainHandler.post {
            eventSink?.let{
                try {
                    it.success(resultMap)
                    LogUtil.d(TAG, "sendEventToFlutter resultMap:$resultMap")
                } catch (e: Exception) {
                    LogUtil.e(TAG, "sendEventToFlutter e=$e")
                }
            }
        }
    }

}
