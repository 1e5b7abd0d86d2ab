/*
 * Connects app push delivery to the native EzLongLink library. initialize registers callbacks that
 * turn incoming JSON into EzPushReceiverInfo for the listener, forward event codes, and report
 * init timing. turnOnPush and turnOffPush queue initliaze/start and stop/fini work onto one shared
 * single-thread executor, so native calls run one at a time in submission order. The companion
 * flag initialized is changed only by that queued work, and it pairs each initliaze with a later
 * stop+fini. initialize must run before turnOnPush, because turnOnPush reads iPushOptions.
 */
package com.videogo.client.longlink

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.longlink.EzLongLink
import com.oblatix.xrouter.XRouter
import com.google.gson.Gson
import com.videogo.constant.Config
import com.videogo.eventbus.pushuievent.LongLinkEvent
import com.videogo.push.EzMsgReceiverListener
import com.videogo.push.EzPushReceiverInfo
import com.videogo.push.EzPushUtils
import com.videogo.push.IPushClient
import com.videogo.push.IPushOptions
import com.videogo.push.PushChannel
import com.videogo.push.logPush
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.MD5Util
import com.videogo.xrouter.navigator.AppMonitorNavigator
import com.videogo.xrouter.service.ApmService
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@Route(path = "/push/EzPush", extras = 9, name = "Acme长连接")
class LongLinkPushClient : IPushClient {

    /**
     * Set only by initialize; if turnOnPush is called first, reading it throws
     * UninitializedPropertyAccessException on the caller's thread.
     */
    lateinit var iPushOptions: IPushOptions

    override fun init(context: Context?) {

    }

    override fun initialize(context: Context, iPushOption: IPushOptions, ezMsgReceiverListener: EzMsgReceiverListener) {
        iPushOptions = iPushOption
        EzLongLink.getInstance().setEzLongLinkCallbackListener(object :
            EzLongLink.EzLongLinkCallbackListener {
            override fun dataCallback(data: String?) {
                postLongLinkLog("data", data)
                LogUtil.i(TAG, "dataCallback : $data")
                if (data != null) {
                    try {
                        // Malformed JSON is caught and only printed, so the listener is not called
                        // for that message; null data skips parsing entirely but still reaches
                        // reportInitCost.
                        val map = Gson().fromJson(data, EzPushReceiverInfo::class.java)
                        ezMsgReceiverListener.onEzPushReceiver(map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Only the first callback after markInitStart reports, whichever of the three it
                // is, because reportInitCost clears initStartTime.
                reportInitCost(1, "dataCallback")
            }

            override fun eventCallback(code: Int) {
                // The listener gets every code, including 5 and 7, before the status filter below.
                ezMsgReceiverListener.onEventReceiver(code)
                postLongLinkLog("event", code.toString())
                LogUtil.i(TAG, "eventCallback : $code")
                reportInitCost(code, "eventCallback")
                // Codes 5 and 7 leave LONG_CONNECT_STATUS at its previous value; every other code
                // overwrites it.
                if (code != 5 && code != 7) {
                    GlobalVariable.LONG_CONNECT_STATUS.set(code)
                } else {
                    LogUtil.i(TAG, "长连接状态异常 code：" + code + " 不上报")
                }
                // Code 3 triggers LonglinkSessionRefreshUtil.sessionRetry.
                if (code == 3) {
                    LonglinkSessionRefreshUtil.sessionRetry()
                }
            }

            override fun logCallback(log: String?) {
                postLongLinkLog("log", log)
                reportInitCost(0, "logCallback")
                LogUtil.i(TAG, "logCallback, thread: " + Thread.currentThread().getName() + ", log: " + log)
            }
        })

        LonglinkSessionRefreshUtil.submitLastLongLinkStatus()

    }

    /**
     * 0 means no measurement is pending; markInitStart sets it on the executor thread, and
     * reportInitCost reads and clears it from callbacks.
     */
    var initStartTime = 0L
    fun markInitStart() {
        initStartTime = System.currentTimeMillis()
    }

    /**
     * For example, markInitStart at 1000 ms and a first eventCallback(2) at 1350 ms submit an
     * event with code 2, cost 350 and ds "eventCallback", then reset to 0 so later callbacks
     * return at the guard.
     */
    fun reportInitCost(code: Int, type: String) {
        if (initStartTime == 0L) return
        val reportInitCostTime = System.currentTimeMillis() - initStartTime
        LogUtil.d(TAG, "长连接库初始化完成上报 reportInitCostTime:$reportInitCostTime")
        val event =
            ApmService.Event("app_common_monitor", "long_link_init_cost", code)
        event.cost = reportInitCostTime
        event.ds = type
        XRouter.getRouter().create(AppMonitorNavigator::class.java).service.submitEvent(event)
        initStartTime = 0
    }

    /**
     * 长连接上报调试信息
     */
    private fun postLongLinkLog(type: String?, log: String?) {
        // Posts only when both the logging build flag and the local registration flag are set.
        if (Config.LOGGING && LocalInfo.getInstance().isRegisterLongLinkLogEvent) {
            val messageEvent = LongLinkEvent("type: $type, log: $log", "", 0)
            EventBus.getDefault().post(messageEvent)
        }
    }

    fun onVoiceData(cmd: Int, message: String?, data: ByteArray?) {

    }

    private var lastChatTraceId: String? = null
    private val mTraceIdTimeoutHandler = Handler(Looper.getMainLooper())
    private var mTraceIdList: List<String> = ArrayList()
    private var lastTtsTraceId: String? = null
    /**
     * The stored id is cleared before the hook runs, so onChatTraceTimeout sees lastChatTraceId as
     * null.
     */
    private val mChatTraceIdTimeoutRunnable = Runnable {
        lastChatTraceId = null;
        onChatTraceTimeout()
    }

    /**
     * Same order as the chat runnable: lastTtsTraceId is null by the time onTtsTraceTimeout runs.
     */
    private val mTtsTraceIdTimeoutRunnable = Runnable {
        lastTtsTraceId = null;
        onTtsTraceTimeout()
    }

    fun onChatTraceTimeout() {

    }

    fun onTtsTraceTimeout() {

    }

    override fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        return null
    }

    override fun turnOnPush() {
        //串行入队
        val opSeq = opSeq.incrementAndGet()
        val caller = Thread.currentThread().name
        // Options are copied into locals now, so the queued op uses the values present at call
        // time.
        val pushOptions = iPushOptions
        val address = pushOptions.serverAddress
        val port = pushOptions.serverPort
        val configPath = pushOptions.configPath
        val appType = pushOptions.appType
        val phoneId = pushOptions.phoneId
        val userId = pushOptions.userId
        // In logging builds with the switch on, this is a fake session, and that value is also the
        // one cached below.
        val session = applyFakeSession(pushOptions.session)
        // session 不写入日志
        val paramsLog =
            "address: $address, port: $port, configPath: $configPath, appType: $appType, phoneId: $phoneId, userId: $userId, session: ${if (session.isNullOrEmpty()) session else "***"}."

        enqueueOp(opSeq, "on", caller) {
            // If a previous turnOn is still active, it is torn down first, so initliaze is never
            // called twice without fini.
            if (initialized) {
                LogUtil.w(
                    TAG_TH, TAG,
                    "[LongLink/exec] seq=$opSeq op=on already inited, stop+fini before re-init"
                )
                logPush("ezpush, longlink turnOn seq=$opSeq already inited, stop+fini before re-init")
                stopAndFini(opSeq)
            }

            //长度保护
            val oversize =
                findOversizedParam(address, configPath, appType, phoneId, userId, session)
            // The check runs after any teardown, so an oversized parameter leaves the link off; a
            // 40-byte userId logs "userId=40" and returns without starting.
            if (oversize != null) {
                LogUtil.e(TAG_TH, TAG, "[LongLink/exec] seq=$opSeq op=on skip, param too long: $oversize")
                logPush("ezpush, longlink turnOn seq=$opSeq skip, param too long: $oversize")
                return@enqueueOp
            }

            // Marked before initliaze, so the reported cost covers initliaze, start and the wait
            // until the first callback.
            markInitStart()
            LogUtil.i(TAG, "turnOnPush $paramsLog")
            // 耗时分段打点
            val tInitData = SystemClock.elapsedRealtime()
            val initCode = EzLongLink.getInstance()
                .initliaze(
                    address,
                    port,
                    configPath,
                    appType,
                    phoneId,
                    userId,
                    session,
                    if (Config.LOGGING) 0 else 1
                )
            // Set whatever initCode is returned, so the next off or re-init always calls
            // stop+fini.
            initialized = true
            val tStartData = SystemClock.elapsedRealtime()
            val startCode = EzLongLink.getInstance().start()
            val tDoneData = SystemClock.elapsedRealtime()
            LogUtil.i(
                TAG_TH, TAG,
                "[LongLink/exec] seq=$opSeq op=on initCode=$initCode initCost=${tStartData - tInitData}ms startCode=$startCode startCost=${tDoneData - tStartData}ms"
            )
            logPush("ezpush, longlink turnOn. $paramsLog, initliaze code: $initCode, start code: $startCode")
            LogUtil.i(
                TAG,
                "ezpush, longlink turnOn. $paramsLog, initliaze code: $initCode, start code: $startCode"
            )
            LonglinkSessionRefreshUtil.setSessionCache(session)
        }
    }

    override fun turnOffPush() {
        //串行入队: 与 turnOn 共用 nativeExecutor, 保证同一时刻只有一条 stop/fini 路径在跑
        val opSeq = opSeq.incrementAndGet()
        val caller = Thread.currentThread().name
        enqueueOp(opSeq, "off", caller) {
            // Nothing to tear down if no init is active, so native stop/fini is not called
            // unpaired.
            if (!initialized) {
                LogUtil.i(
                    TAG_TH,
                    TAG,
                    "[LongLink/exec] seq=$opSeq op=off skip, not inited"
                )
                return@enqueueOp
            }
            stopAndFini(opSeq)
        }
    }

    /**
     * Runs only on nativeExecutor. initialized is cleared whatever stopCode and finiCode are, and
     * the stop and fini durations are logged separately.
     */
    private fun stopAndFini(opSeq: Int) {
        val tStopData = SystemClock.elapsedRealtime()
        val stopCode = EzLongLink.getInstance()
            .stop()
        val tDoneData = SystemClock.elapsedRealtime()
        val finiCode = EzLongLink.getInstance().fini()
        val tFinishData = SystemClock.elapsedRealtime()
        initialized = false
        LogUtil.i(
            TAG_TH,
            TAG,
            "[LongLink/exec] seq=$opSeq stopCode=$stopCode stopCost=${tDoneData - tStopData}ms finiCode=$finiCode finiCost=${tFinishData - tDoneData}ms"
        )
        logPush("ezpush, longlink turnOff. stop code: $stopCode, fini code: $finiCode")
    }

    //提交到 nativeExecutor 串行执行, 用 seq 与等待耗时追踪 turnOn/turnOff 的执行顺序
    private fun enqueueOp(opSeq: Int, op: String, caller: String, runnable: () -> Unit) {
        // The enqueue time lets logAndRunOp report how long the op waited behind earlier ones.
        val tEnq = SystemClock.elapsedRealtime()
        LogUtil.i(
            TAG_TH, TAG,
            "[LongLink/enqueue] seq=$opSeq op=$op caller=$caller pending=${nativeExecutor.queue.size} inited=$initialized"
        )
        try {
            nativeExecutor.execute {
                logAndRunOp(opSeq, op, tEnq, runnable)
            }
        } catch (t: Throwable) {
            // If the executor rejects the task, it is only logged and the op never runs, so
            // initialized keeps its value.
            LogUtil.e(TAG_TH, TAG, "[LongLink/enqueue] seq=$opSeq op=$op rejected: ", t)
        }
    }

    //字节长度上限: address == 64, configPath == 1023, appType,phoneId,userId,session == 32
    private fun findOversizedParam(
        address: String?,
        configPath: String?,
        appType: String?,
        phoneId: String?,
        userId: String?,
        session: String?
    ): String? {
        // Limits are UTF-8 byte counts, not characters; port is not checked.
        val checks = arrayOf(
            Triple("address", address, 64),
            Triple("configPath", configPath, 1023),
            Triple("appType", appType, 32),
            Triple("phoneId", phoneId, 32),
            Triple("userId", userId, 32),
            Triple("session", session, 32)
        )
        // Checks run in this fixed order and the first one over its limit is returned as
        // "name=bytes", for example 11 three-byte characters in appType give "appType=33"; null
        // counts as 0.
        for ((name, value, max) in checks) {
            val length = value?.toByteArray(Charsets.UTF_8)?.size ?: 0
            if (length > max) return "$name=$length"
        }
        return null
    }

    /**
     * 仅在 Config.LOGGING 且灰度开关打开时替换为假 session
     */
    private fun applyFakeSession(session: String?): String? {
        // Both the build flag and the CHANGE_PUSH_REGIST_SESSION switch are needed; otherwise the
        // input session comes back unchanged.
        if (Config.LOGGING) {
            val changePushRegistSession = GlobalVariable.CHANGE_PUSH_REGIST_SESSION.get()
            if (changePushRegistSession) {
                LogUtil.d(TAG, "已开启FakeSession 灰度key：CHANGE_PUSH_REGIST_SESSION")
                return MD5Util.getMD5String(EzPushUtils.fakerSession)
            }
        }
        return session
    }

    override fun getToken(): String? {
        return null
    }

    override fun getType(): Int {
        return PushChannel.LONGLINK.value
    }

    /**
     * Both support checks always return true for this channel.
     */
    override fun isSDKSupport(context: Context): Boolean {
        return true
    }

    override fun isSupport(context: Context): Boolean {
        return true
    }

    companion object {

        private const val TAG = "EzPush_LongLinkClient"
        private const val TAG_TH = "COMMON"

        /**
         * 判断 native 是否已 initliaze, 保证 stop+fini 与 start 配对.
         */
        @Volatile
        var initialized = false

        /**
         * One core and one max thread over an unbounded FIFO queue on a thread named
         * EzLongLinkExec: queued ops run strictly one after another, shared by every instance
         * because it lives in the companion.
         */
        private val nativeExecutor =
            ThreadPoolExecutor(
                1, 1,
                0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue(),
                { r -> Thread(r, "EzLongLinkExec") }
            )

        /**
         * Shared counter across instances; turnOn and turnOff draw from the same sequence, so log
         * lines from both can be ordered against each other.
         */
        private val opSeq = AtomicInteger(0)

        private fun logAndRunOp(
            opSeq: Int,
            op: String,
            tEnq: Long,
            runnable: () -> Unit
        ) {
            // The wait is the time from enqueue to the start of the run.
            val tRun = SystemClock.elapsedRealtime()
            LogUtil.i(
                TAG_TH, TAG,
                "[LongLink/exec] seq=$opSeq op=$op begin wait=${tRun - tEnq}ms inited=$initialized"
            )
            // A throw is logged and not rethrown; initialized keeps the value it had at that
            // moment, so it stays false if initliaze throws but is already true if start throws.
            try {
                runnable.invoke()
            } catch (t: Throwable) {
                LogUtil.e(
                    TAG_TH,
                    TAG,
                    "[LongLink/exec] seq=$opSeq op=$op failed: ",
                    t
                )
                logPush("ezpush, longlink $op seq=$opSeq failed: $t")
            }
        }
    }
}
