/*
 * Runs the lifecycle of one media stream: a status machine that goes Stop, Load, Doing or Pause,
 * back to Stop, and finally Release, plus one-shot error recovery and a battery stream-time limit.
 * start() and stop() queue their real work on a serial QueueScopeHelper, while status changes take
 * effect on the calling thread. Player errors enter through handleError and pass through internal
 * listeners, newest first. The listener built in init restarts, refreshes VTM info or logs in to
 * the device again, at most once per code group per load, before the stream is stopped. Subclasses
 * supply masterEvent and extend startInternal and stopInternal.
 */
package com.cydalin.stream.core

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.annotation.CheckResult
import androidx.core.os.postDelayed
import com.ez.player.EZMediaPlayer
import com.cydalin.common.AccountHandler
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.common.QueueScopeHelper
import com.cydalin.common.StreamLimitHelper
import com.cydalin.debug.DebugHolder
import com.cydalin.debug.StreamErrorMockDebugger
import com.cydalin.debug.StreamErrorMockScene
import com.cydalin.debug.streamevent.IntercomCoreEventRecorder
import com.cydalin.debug.streamevent.LivePlayCoreEventRecorder
import com.cydalin.debug.streamevent.PlaybackCoreEventRecorder
import com.cydalin.debug.streamevent.StreamCoreEventRecorder
import com.cydalin.error.NoException
import com.cydalin.error.PlayerException
import com.cydalin.log.sdk.AppLivePlayMasterEvent
import com.cydalin.log.sdk.StreamMasterEvent
import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.GlobalParam
import com.cydalin.param.RemoteParam
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.call.BaseCall
import com.cydalin.stream.call.Call
import com.cydalin.stream.call.Callback
import com.cydalin.stream.context.StreamContext
import com.cydalin.stream.core.func.FuncCore
import com.cydalin.stream.listener.StreamListenerWrapper
import com.cydalin.stream.source.IntercomSource
import com.cydalin.stream.source.LivePlaySource
import com.cydalin.stream.source.internal.AccountRelatedSource
import com.cydalin.stream.source.internal.DeviceCameraSource
import com.cydalin.stream.source.internal.PlaybackExSource
import com.cydalin.stream.source.internal.PlaybackSource
import com.cydalin.stream.source.internal.Source
import com.cydalin.utils.JsonUtils
import com.cydalin.utils.Utils
import com.google.gson.JsonObject

/**
 * The source is fixed for the core's lifetime; serial, channel and, for a DeviceCameraSource, the
 * device and camera params are copied from it once at construction.
 */
abstract class StreamCore(private val source: Source) {

    /**
     * Set only by reGetAccountHandler, and null unless the source is an AccountRelatedSource.
     */
    var accountHandler: AccountHandler? = null
        private set
    /**
     * Rebuilt on every start, and non-null only in debug config with enableEventRecorder set and a
     * source of a recorder-backed type.
     */
    private var bEventRecorder: StreamCoreEventRecorder? = null
    /**
     * Backing field for secretKey; writing it directly skips the stopped-state check, and error 21
     * sets it to null.
     */
    var bSecretKey: String? = null
    private var bThreadPool: QueueScopeHelper? = null
    var inSecretKey: String? = null
    /**
     * Each of these four retry flags allows one recovery per load; onStatusChange clears all of
     * them whenever the status becomes Load.
     */
    private var maxLinkRetry = false
    private var reLoginRetry = false
    var reportUUID: String? = null
    open var streamContext: StreamContext? = null
    /**
     * Filled only in debug config, on Load: first is the scene that decides when a mock error
     * fires, second is the cause passed to stop with subCause -9999.
     */
    var streamErrorMock: Pair<StreamErrorMockScene, Int>? = null
    private var tokenRetry = false
    private var updateVtmRetry = false

    val coreHashCode: Int by lazy { hashCode() }

    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val reportExtFields: JsonObject = JsonObject()
    /**
     * Holds -1 until reLoginDevice succeeds and stores the id it gets.
     */
    var netSDKLoginId = -1
    /**
     * SparseIntArray returns 0 for keys that were never put, so getSwitch on an unknown key yields
     * 0.
     */
    private val switchMap = SparseIntArray()
    /**
     * Falls back to an empty string when the source has no serial; it is also part of the shared
     * thread-pool key.
     */
    internal val deviceSerial: String = source.deviceSerial ?: ""
    internal val channelNo: Int = source.channelNo
    var enableEventRecorder: Boolean = true
    /**
     * Consulted in list order by handleError and handleInfo, so the most recently added listener
     * goes first.
     */
    private val internalListeners = arrayListOf<InternalListener>()

    internal open val listenerWrapper = StreamListenerWrapper()
    /**
     * Starts as Stop(), because start() only proceeds from a Stop status.
     */
    var status: StreamStatus = StreamStatus.Stop()
        private set
    /**
     * Keyed by simple class name, so adding a second FuncCore of the same class replaces the
     * first.
     */
    private val funcCores = hashMapOf<String, FuncCore>()
    var deviceParam: DeviceParam? = null
    var cameraParam: CameraParam? = null
    /**
     * Stays null for sources that are not DeviceCameraSource; otherwise true only when
     * convertedChannelNumber is 1.
     */
    internal var isIpc: Boolean? = null

    init {
        if (source is DeviceCameraSource) {
            deviceParam = source.deviceParam
            cameraParam = source.cameraParam
            isIpc = deviceParam?.convertedChannelNumber == 1
        }
        // Default recovery listener; because later listeners are inserted ahead of it, it runs
        // last and returning false here lets handleError stop the stream with the code.
        addInternalListener(object : InternalListener {
            override fun onError(errorCode: Int): Boolean {
                when (errorCode) {
                    // First hit in a load clears the account tokens (except for code 8) and
                    // restarts; a second hit falls through to return false and the stream stops.
                    7, 8, 30008, 30016, 60018 -> {
                        if (!tokenRetry) {
                            if (errorCode != 8) {
                                accountHandler?.clearTokens()
                            }
                            restartInternal().enqueue(threadPool)
                            tokenRetry = true
                            return true
                        }
                    }
                    // Only a DeviceCameraSource can refresh VTM info; ErrorRetryCallback restarts
                    // if the address changed and otherwise stops with this same code.
                    25530, 21006, 21007, 21008, 21009 -> {
                        if ((source !is DeviceCameraSource) || updateVtmRetry) {
                            return false
                        }
                        updateVtmInfo().enqueue(
                                threadPool,
                                ErrorRetryCallback<PlayerException>(errorCode)
                        )
                        updateVtmRetry = true
                        return true
                    }
                    // Logs in to the device again once per load; ErrorRetryCallback restarts on
                    // success and stops with this code on failure.
                    50102, 50154 -> {
                        if ((source !is DeviceCameraSource) || reLoginRetry) {
                            return false
                        }
                        reLoginDevice().enqueue(
                                threadPool,
                                ErrorRetryCallback<PlayerException>(errorCode)
                        )
                        reLoginRetry = true
                        return true
                    }
                    // Retried once, after 1000 ms, and only for local devices; for any other
                    // device, or on a repeat, the stream stops.
                    50005 -> {
                        if (deviceParam?.isLocal == true && !maxLinkRetry) {
                            restartInternal().delay(1000L).enqueue(threadPool)
                            maxLinkRetry = true
                            return true
                        }
                    }
                    // There is no flag here, so every occurrence of code 10 restarts again
                    // straight away.
                    10 -> {
                        restartInternal().enqueue(threadPool)
                        return true
                    }
                    // Same as code 10 but delayed by 500 ms, again with no limit on repeats.
                    11 -> {
                        restartInternal()
                                .delay(500L)
                                .enqueue(threadPool)
                        return true
                    }
                    // Stops and drops the stored key; the stream is stopped by now, so the
                    // secretKey setter will accept a new value.
                    21 -> {
                        stop(errorCode)
                        bSecretKey = null
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * Tags the main-thread posts of outer status callbacks so a Stop can drop the ones still
     * pending.
     */
    private val statusCallbackToken = Any()
    /**
     * Tags the debug mock-error timers so a new Doing or a Stop can cancel them.
     */
    var streamErrorHandlerToken: Any = Any()

    // The secret key may only be replaced while the stream is stopped
    var secretKey: String?
        get() = bSecretKey
        set(value) {
            // Writes made while the stream is not stopped are silently ignored.
            if (isStop()) {
                bSecretKey = value
            }
        }

    open val eventRecorder: StreamCoreEventRecorder?
        get() = bEventRecorder

    /**
     * Created lazily with double-checked locking. In serial live-play mode, LivePlaySource cores
     * with the same stream source, serial and channel share one queue from the companion map, so
     * their calls run in order. Other cores get a queue of their own on the stream scope.
     */
    internal var threadPool: QueueScopeHelper
        get() {
            if (bThreadPool == null) {
                synchronized(this) {
                    if (bThreadPool == null) {
                        bThreadPool = if (globalParam.isLivePlaySerial && source is LivePlaySource) {
                            getStreamThreadPool(
                                    source.streamSource, deviceSerial, channelNo
                            )
                        } else {
                            QueueScopeHelper(GlobalHolder.getStreamScope())
                        }
                    }
                }
            }
            return bThreadPool!!
        }
        set(value) {
            bThreadPool = value
        }

    /**
     * Looked up again on every start and restart; returns null, and clears the field, for sources
     * that are not AccountRelatedSource.
     */
    private fun reGetAccountHandler(): AccountHandler? {
        val newAccountHandler = if (source is AccountRelatedSource) {
            AccountHandler.getAccountHandler(source.accountInfo)
        } else {
            null
        }
        accountHandler = newAccountHandler
        return newAccountHandler
    }

    /**
     * The source must be a DeviceCameraSource, otherwise the cast throws; the error listener
     * checks this before calling. Both login ids are reset to -1 before loginNetSDK(false). A
     * result above -1 is stored and gives true, and anything else gives false.
     */
    @CheckResult
    private fun reLoginDevice(): Call<Boolean, PlayerException> {
        val call: Call<Boolean, PlayerException> = BaseCall {
            val deviceParam = (source as DeviceCameraSource).deviceParam
            deviceParam.netSDKLoginId = -1
            netSDKLoginId = -1
            val netSDKLoginId = deviceParam.loginNetSDK(false)
            if (netSDKLoginId > -1) {
                this@StreamCore.netSDKLoginId = netSDKLoginId
                true
            } else {
                false
            }
        }
        return call
    }

    /**
     * Returns false when cameraParam is null. An error value other than -1 is thrown as a
     * PlayerException, which ErrorRetryCallback receives through onError. If domain "a" and port 1
     * are the same before and after the refresh, the result is false and the stream stops; if the
     * port becomes 2, the result is true and it restarts.
     */
    @CheckResult
    private fun updateVtmInfo(): Call<Boolean, PlayerException> {
        val call: Call<Boolean, PlayerException> = BaseCall {
            val cameraParam = (source as DeviceCameraSource).cameraParam ?: return@BaseCall false
            val oldDomain = cameraParam.vtmInfo?.domain
            val oldPort = cameraParam.vtmInfo?.port
            val pr = cameraParam.updateVtmInfoRemote()
            if (pr.error != -1) {
                throw PlayerException(pr.error)
            }
            // true only when the VTM address actually changed
            !(TextUtils.equals(cameraParam.vtmInfo?.domain, oldDomain) && cameraParam.vtmInfo?.port == oldPort)
        }
        return call
    }

    /**
     * Carries the original error code so that any failed recovery stops the stream with that code
     * rather than with the cause of the retry.
     */
    inner class ErrorRetryCallback<Error : PlayerException>(
            private val errorCode: Int
    ) : Callback<Boolean, PlayerException>(false) {

        override fun onError(error: PlayerException) {
            // A NoException error is ignored; any other error is logged with both codes and stops
            // the stream.
            if (error !is NoException) {
                LogHelper.w("PlayerMW_Stream",
                        "error:$errorCode cause:${error.errorCode}", error)
                stop(errorCode)
            }
        }

        override suspend fun onResultInternal(result: Boolean) {
            if (result) {
                // Restarts directly inside the callback with execute, rather than putting another
                // call on the queue.
                restartInternal().execute()
            } else {
                stop(errorCode)
            }
        }
    }

    /**
     * Both methods have defaults, so an implementer overrides only what it needs; onError
     * returning true claims the error.
     */
    interface InternalListener {

        @Suppress("UNUSED_PARAMETER")
        fun onError(errorCode: Int): Boolean = false

        @Suppress("UNUSED_PARAMETER")
        fun onInfo(info: EZMediaPlayer.MediaInfo, param: Int) {
        }
    }

    fun addInternalListener(listener: InternalListener) {
        // Inserting at index 0 makes newer listeners run before older ones, including before the
        // default recovery listener.
        internalListeners.add(0, listener)
    }

    /**
     * Called by setStatus before any listener hears of the change; it always finishes by
     * recomputing the stream limit for the new status.
     */
    open fun onStatusChange(oldStatus: StreamStatus, newStatus: StreamStatus) {
        val configParam = GlobalHolder.configParam
        // A fresh load re-arms every one-shot retry; in debug config it reads this serial's mock
        // config and keeps it only if the scene is not None and the code is nonzero.
        if (newStatus is StreamStatus.Load) {
            maxLinkRetry = false
            reLoginRetry = false
            updateVtmRetry = false
            tokenRetry = false
            if (configParam?.debug == true) {
                val streamErrorMockParam: Pair<StreamErrorMockScene, Int> =
                        StreamErrorMockDebugger.getMockConfig(
                                DebugHolder.streamErrorMockConfig.decodeString(deviceSerial)
                        )
                streamErrorMock = if (streamErrorMockParam.first != StreamErrorMockScene.None
                        && streamErrorMockParam.second != 0) {
                    streamErrorMockParam
                } else {
                    null
                }
            }
        } else if (newStatus == StreamStatus.Doing) {
            // In debug config, when the mock scene matches the source type, a 5 s main-thread
            // timer stops the stream with the mock cause; the previous timer is removed first, so
            // at most one is pending.
            if (configParam?.debug == true) {
                eventRecorder?.doing()
                if (streamErrorMock?.first == StreamErrorMockScene.LivePlayDoing
                        && source is LivePlaySource) {
                    mainHandler.removeCallbacksAndMessages(streamErrorHandlerToken)
                    mainHandler.postDelayed(5000L, streamErrorHandlerToken) {
                        stop(streamErrorMock!!.second, -9999)
                    }
                } else if (streamErrorMock?.first == StreamErrorMockScene.PlaybackDoing
                        && source is PlaybackSource) {
                    mainHandler.removeCallbacksAndMessages(streamErrorHandlerToken)
                    mainHandler.postDelayed(5000L, streamErrorHandlerToken) {
                        stop(streamErrorMock!!.second, -9999)
                    }
                } else if (streamErrorMock?.first == StreamErrorMockScene.IntercomDoing
                        && source is IntercomSource) {
                    mainHandler.removeCallbacksAndMessages(streamErrorHandlerToken)
                    mainHandler.postDelayed(5000L, streamErrorHandlerToken) {
                        stop(streamErrorMock!!.second, -9999)
                    }
                }
            }
        } else if (newStatus is StreamStatus.Stop) {
            // Leaving for Stop cancels any pending mock timer so it cannot fire on a stopped
            // stream.
            if (configParam?.debug == true) {
                mainHandler.removeCallbacksAndMessages(streamErrorHandlerToken)
            }
        }
        // Runs on every accepted change, so the limit starts when entering Doing or Pause and is
        // removed otherwise.
        setStreamLimit()
    }

    /**
     * Ignored once released, or when the status is unchanged. Load is accepted only from a Stop
     * status, and Doing only from Load or Pause. Leaving a Load calls end() on it even when the
     * move is then rejected; for example, a Load while Doing is rejected.
     */
    fun setStatus(status: StreamStatus, callback: (() -> Unit)? = null) {
        if (isRelease()) {
            return
        }
        if (this.status != status) {
            val localStatus = this.status
            val loadProgress = localStatus is StreamStatus.Load
            if (loadProgress) {
                (localStatus as StreamStatus.Load).apply {
                    end()
                }
            }
            if (localStatus == StreamStatus.Release) {
                return
            } else if (status is StreamStatus.Load
                    && localStatus !is StreamStatus.Stop) {
                return
            } else if (status == StreamStatus.Doing
                    && !loadProgress && localStatus !is StreamStatus.Pause) {
                return
            }
            // Order: own onStatusChange, inner listeners synchronously on this thread, the
            // caller's callback, and then outer listeners posted to the main thread.
            this.status = status
            onStatusChange(localStatus, status)
            listenerWrapper.innerListeners.forEach {
                it.onStatusChange(localStatus, status)
            }
            callback?.invoke()
            // A Stop drops outer-listener posts still pending, so outer listeners may miss
            // intermediate statuses but still receive the Stop.
            if (status is StreamStatus.Stop) {
                mainHandler.removeCallbacksAndMessages(statusCallbackToken)
            }
            // uptimeMillis() as the time makes the post run as soon as the main looper reaches it;
            // the token allows it to be removed.
            mainHandler.postAtTime(
                    {
                        listenerWrapper.outerListeners.forEach {
                            it.onStatusChange(localStatus, status)
                        }
                    },
                    statusCallbackToken,
                    SystemClock.uptimeMillis()
            )
        }
    }

    /**
     * Returns 0 for a key that was never set.
     */
    fun getSwitch(key: Int): Int {
        val value = switchMap[key]
        LogHelper.i("PlayerMW_Stream",
                { "getSwitch $coreHashCode $key > $value" })
        return value
    }

    open fun setSwitch(key: Int, value: Int) {
        LogHelper.i("PlayerMW_Stream", {
            "setSwitch $coreHashCode $key > $value"
        })
        switchMap.put(key, value)
    }

    /**
     * Release also counts as stopped, so handleError, handleInfo and stop do nothing after
     * release.
     */
    fun isStop(): Boolean {
        return status == StreamStatus.Release || status is StreamStatus.Stop
    }

    fun isRelease(): Boolean {
        return status == StreamStatus.Release
    }

    /**
     * Found by simple class name; null after release or when no core of that class was added.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getFuncCore(clazz: Class<T>): T? {
        if (isRelease()) {
            return null
        }
        return funcCores[clazz.simpleName] as T?
    }

    /**
     * Ignored after release, because release has already cleared and released the map.
     */
    fun addFuncCore(funcCore: FuncCore) {
        if (isRelease()) {
            return
        }
        funcCores[funcCore::class.java.simpleName] = funcCore
    }

    /**
     * With no checksum, the first wrapper is returned without calling onCheckPass. Otherwise the
     * first wrapper whose non-empty key gives a matching Utils.md5md5 value is returned after
     * onCheckPass runs; with no match, or no wrappers, the result is null.
     */
    fun checkSecretKey(
            checksum: String?,
            vararg secretKeyWrappers: SecretKeyWrapper
    ): SecretKeyWrapper? {
        if (checksum.isNullOrEmpty()) {
            return secretKeyWrappers.firstOrNull()
        }
        return secretKeyWrappers.firstOrNull {
            !it.secretKeyForCheck.isNullOrEmpty()
                    && checksum == Utils.md5md5(it.secretKeyForCheck)
        }?.apply {
            onCheckPass()
        }
    }

    /**
     * Code 0 and errors on a stopped stream are ignored. Listeners run in order until one returns
     * true, and if none does the stream stops with the code.
     */
    fun handleError(errorCode: Int) {
        LogHelper.d("PlayerMW_Stream", {
            "$deviceSerial/$channelNo handleError errorCode=$errorCode isStop=${isStop()}"
        })
        if (errorCode == 0 || isStop()) {
            return
        }
        var handle = false
        for (l in internalListeners) {
            handle = l.onError(errorCode)
            if (handle) {
                break
            }
        }
        if (!handle) {
            stop(errorCode)
        }
    }

    /**
     * Unlike errors, info reaches every listener, and no return value ends the loop early.
     */
    fun handleInfo(info: EZMediaPlayer.MediaInfo?, param: Int) {
        LogHelper.d("PlayerMW_Stream", {
            "$deviceSerial/$channelNo handleInfo info=$info param=$param isStop=${isStop()}"
        })
        if (info == null || isStop()) {
            return
        }
        for (l in internalListeners) {
            l.onInfo(info, param)
        }
    }

    /**
     * With limit info, V5Real is set to the limit time and the limit starts. Without it, V5Real
     * becomes -1 only while the stream is not stopped, and the limit is removed.
     */
    fun setStreamLimit() {
        checkStreamLimit()?.apply {
            (masterEvent as? AppLivePlayMasterEvent)?.setV5Real(limitTime)
            StreamLimitHelper.startLimit(this@StreamCore, this)
        } ?: run {
            if (!isStop()) {
                (masterEvent as? AppLivePlayMasterEvent)?.setV5Real(-1)
            }
            StreamLimitHelper.removeLimit(this)
        }
    }

    /**
     * Removes the running limit, marks V5Real as -2 and starts a fresh limit if one still applies,
     * which restarts its countdown.
     */
    fun resetStreamLimit() {
        (masterEvent as? AppLivePlayMasterEvent)?.setV5Real(-2)
        StreamLimitHelper.removeLimit(this)
        checkStreamLimit()?.apply {
            (masterEvent as? AppLivePlayMasterEvent)?.setV5Real(limitTime)
            StreamLimitHelper.startLimit(this@StreamCore, this)
        }
    }

    /**
     * Applies only to a DeviceCameraSource, and skips playback sources whose device sets
     * batteryPlaybackKeepStream. With batteryKeepStreamTime 300 and countdown 60, the offset is
     * 240, passed on as 240000 ms. A keep time of 0 or less means no limit.
     */
    open fun checkStreamLimit(): StreamLimitHelper.StreamLimitInfo? {
        if (source is DeviceCameraSource
                && (source !is PlaybackSource || !deviceParam!!.batteryPlaybackKeepStream)) {
            // Old-protocol playback only limits while streaming, not while paused
            val isPlayback = source is PlaybackExSource && !source.newProtocol
            val startLimit = if (isPlayback)
                (status == StreamStatus.Doing)
            else
                (status == StreamStatus.Doing || status is StreamStatus.Pause)
            if (startLimit && deviceParam!!.batteryKeepStreamTime > 0) {
                val totalTime = deviceParam!!.batteryKeepStreamTime
                val offsetTime =
                        deviceParam!!.batteryKeepStreamTime -
                                deviceParam!!.batteryKeepStreamCountDownTime
                return StreamLimitHelper.StreamLimitInfo(
                        true,
                        totalTime,
                        deviceParam!!.batteryKeepStreamCountDownTime,
                        1000L * offsetTime
                )
            }
        }
        return null
    }

    /**
     * The status check runs on the queue thread, so a start that is queued while one is still
     * loading is dropped. Load is set before startInternal, and debug load-scene mocks stop the
     * stream right after it.
     */
    open fun start(reportExtFields: JsonObject? = null) {
        val call: Call<Unit, NoException> = BaseCall {
            if (status !is StreamStatus.Stop) {
                return@BaseCall
            }
            LogHelper.d("PlayerMW_Stream", {
                "StreamCore start ${javaClass.simpleName} $coreHashCode $deviceSerial-$channelNo"
            })
            if (GlobalHolder.configParam?.debug == true && enableEventRecorder) {
                val globalParam = globalParam
                val userId = if (globalParam.isOpenPlatform)
                    globalParam.sessionId else globalParam.userId
                bEventRecorder = when (source) {
                    is IntercomSource -> {
                        IntercomCoreEventRecorder(source, userId)
                    }
                    is LivePlaySource -> {
                        LivePlayCoreEventRecorder(source, userId)
                    }
                    is PlaybackSource -> {
                        PlaybackCoreEventRecorder(source, userId)
                    }
                    else -> null
                }
            } else {
                bEventRecorder = null
            }
            reGetAccountHandler()
            masterEvent?.clear()
            masterEvent?.extFields =
                    JsonUtils.combineJsonObject(reportExtFields, source.reportExtFields)
            setStatus(StreamStatus.Load())
            startInternal()
            if (GlobalHolder.configParam?.debug == true) {
                if (streamErrorMock?.first == StreamErrorMockScene.LivePlayLoad
                        && source is LivePlaySource) {
                    stop(streamErrorMock!!.second, -9999)
                } else if (streamErrorMock?.first == StreamErrorMockScene.PlaybackLoad
                        && source is PlaybackSource) {
                    stop(streamErrorMock!!.second, -9999)
                } else if (streamErrorMock?.first == StreamErrorMockScene.IntercomLoad
                        && source is IntercomSource) {
                    stop(streamErrorMock!!.second, -9999)
                }
            }
        }
        call.enqueue(threadPool)
    }

    /**
     * The base version only stamps masterEvent with the start time, model, version and traceId;
     * subclasses extend it.
     */
    open suspend fun startInternal() {
        if (accountHandler != null) {
            LogHelper.d("PlayerMW_Stream", {
                "StreamCore startInternal $coreHashCode accountHandler=$accountHandler"
            })
        }
        masterEvent?.startTime = System.currentTimeMillis()
        masterEvent?.model = deviceParam?.model.orEmpty()
        masterEvent?.deviceVersion = deviceParam?.deviceVersion.orEmpty()
        masterEvent?.traceId = streamContext?.traceId.orEmpty()
    }

    /**
     * Ends the stream through stop with cause -1.
     */
    open fun complete() {
        stop(-1)
    }

    /**
     * Stopped or released streams are left alone. Queued work is cleared first, the Stop status is
     * set on the calling thread, and stopInternal is then queued from the status callback so it
     * runs after the change is published.
     */
    open fun stop(cause: Int = 0, subCause: Int = 0, byUser: Boolean = false) {
        if (isStop()) {
            return
        }
        LogHelper.d("PlayerMW_Stream", {
            "StreamCore stop ${javaClass.simpleName} $coreHashCode $deviceSerial-$channelNo cause=$cause"
        })
        threadPool.clearQueue()
        setStatus(StreamStatus.Stop(cause, subCause)) {
            val call: Call<Unit, NoException> = BaseCall {
                stopInternal(byUser)
            }
            call.enqueue(threadPool)
        }
    }

    /**
     * The base version only stamps the stop time; byUser is for overrides.
     */
    open fun stopInternal(byUser: Boolean = false) {
        masterEvent?.stopTime = System.currentTimeMillis()
    }

    /**
     * Leaves the status unchanged and keeps the previous extFields across masterEvent.clear(),
     * merged again with the source's fields. The returned call does nothing until it is enqueued
     * or executed.
     */
    @CheckResult
    fun restartInternal(): Call<Unit, NoException> {
        val call: Call<Unit, NoException> = BaseCall {
            stopInternal()
            reGetAccountHandler()
            val extFields = masterEvent?.extFields
            masterEvent?.clear()
            masterEvent?.extFields =
                    JsonUtils.combineJsonObject(extFields, source.reportExtFields)
            startInternal()
        }
        return call
    }

    /**
     * A stream that is not stopped is stopped as by the user; after Release, setStatus and
     * addFuncCore do nothing and every func core is released and dropped.
     */
    open fun release() {
        if (status !is StreamStatus.Stop) {
            stop(byUser = true)
        }
        setStatus(StreamStatus.Release)
        funcCores.forEach { (_, func) ->
            func.release()
        }
        listenerWrapper.clearAllListener()
        funcCores.clear()
    }

    /**
     * May be null, and every use of it is null-safe.
     */
    abstract val masterEvent: StreamMasterEvent?

    open class SecretKeyWrapper(getter: () -> String) {

        // The getter runs at most once, when a check first reads the key.
        val secretKeyForCheck: String? by lazy { getter() }

        open fun onCheckPass() {
        }
    }

    companion object {

        val globalParam: GlobalParam = GlobalHolder.globalParam
        val remoteParam: RemoteParam = GlobalHolder.remoteParam
        /**
         * Shared by all cores: one queue per key is created on first request and reused from then
         * on.
         */
        private val streamThreadPoolMap: HashMap<String, QueueScopeHelper> = hashMapOf()

        /**
         * Stream source 1, serial "S1" and channel 2 give the key "1-S1-2"; the map lock makes
         * concurrent callers receive the same queue.
         */
        fun getStreamThreadPool(
                streamSource: Int, deviceSerial: String, channelNo: Int
        ): QueueScopeHelper {
            val key = "$streamSource-$deviceSerial-$channelNo"
            return synchronized(streamThreadPoolMap) {
                streamThreadPoolMap[key] ?: QueueScopeHelper(GlobalHolder.getStreamScope())
                        .apply {
                            streamThreadPoolMap[key] = this
                        }
            }
        }

    }
}
