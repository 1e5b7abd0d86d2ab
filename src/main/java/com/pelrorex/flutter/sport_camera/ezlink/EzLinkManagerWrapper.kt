package com.pelrorex.flutter.sport_camera.ezlink

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.videogo.ezlink.EzLinkManager
import com.videogo.ezlink.bean.PairDeviceInfo
import com.videogo.ezlink.bean.store.StoreData
import com.videogo.ezlink.bean.store.StoreMessage
import com.videogo.ezlink.bean.stream.StreamData
import com.videogo.ezlink.bean.stream.StreamStopMessage
import com.videogo.ezlink.callback.EzLinkStoreCallback
import com.videogo.ezlink.callback.EzLinkStreamCallback
import com.videogo.ezlink.local.EzlinkDataCache
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * EzLinkManagerWrapper - Kotlin implementation
 * 
 * Wrapper for EzLinkManager that provides a simplified API
 * for EzLink SDK operations.
 * 
 * This wrapper manages:
 * - EzLink initialization and lifecycle
 * - Device pairing and connection management
 * - Stream and store callbacks
 * - Network state monitoring
 */
object EzLinkManagerWrapper {
    private const val TAG = "EzLinkManagerWrapper"
    private const val UPGRADE_REGISTER_KEY = "DoorLockMgr_UpgradeStatus"

    private lateinit var applicationContext: Context

    // OTAP message callback set
    private val esOTAPMessageCallbackSet = HashSet<EsOTAPMessageCallback>()
    // Stream callback set
    private val esStreamCallbackSet = HashSet<EsStreamCallback>()
    // Store callback set
    private val esStoreCallbackSet = HashSet<EsStoreCallback>()

    // TCP state callback set
    internal val esTcpStateCallbackSet = HashSet<EsTcpStateCallback>()

    // Query device callback
    private var esQueryPairDeviceCallback: EsPairDeviceListCallback? = null

    // Pair device callback
    private var esPairDeviceResultCallback: EsPairResultCallback? = null
    
    // Online state changed callback
    private var onlineStateChangedCallback = HashSet<OnlineStateChangedCallback>()

    // Network callback set
    private var networkCallbackMap = HashSet<EzLinkNetworkCallback>()

    // Cached paired device list
    private lateinit var cachePairedDeviceList: ArrayList<PairDeviceInfo>

    // Module states
    private var initEzLink: Boolean = false
    private var initStoreModule: Boolean = false
    private var initStreamModule: Boolean = false
    /**
     * Starts at 2, which getDeviceConnectionState answers with 0 until the SDK reports tcp state.
     */
    private var tcpState: Int = 2
    /**
     * 1 allows at most two pair requests per doPairDevicetcp call.
     */
    private const val MAX_PAIR_RETRY_ON_TCP_FLAP = 1

    /**
     * Message timeout in milliseconds (15 seconds)
     */
    const val MESSAGE_TIMEOUT: Long = 15 * 1000

    
    /**
     * Device state change callback.
     * Converts the device info to EzLinkQueryDeviceModel and notifies online state listeners.
     */
    private val deviceStateChangeCallBack = EzLinkManager.DeviceStateChangeCallBack { deviceInfo ->
        LogUtil.d(TAG, "deviceStateChangeCallBack called with: deviceInfo = ${JsonUtils.toJson(deviceInfo)}")
        // Null device info is dropped without notifying anyone.
        if (deviceInfo != null) {
            // Convert with the device's current online status
            val queryDeviceModel = EzLinkQueryDeviceModel(
                deviceSerial = deviceInfo.deviceSerial,
                ip = deviceInfo.deviceIP,
                deviceModel = deviceInfo.deviceModel,
                deviceRand = deviceInfo.deviceRand,
                version = deviceInfo.version,
                isPaired = deviceInfo.isPaired,
                mainUserVerifyState = deviceInfo.mainUserVerifyState,
                isDeviceOnline = deviceInfo.isDeviceOnline
            )
            
            // Notify all callbacks
            for (callback in onlineStateChangedCallback) {
                callback.onOnlineStateChanged(queryDeviceModel)
            }
        }
    }

    /**
     * Network state callback.
     */
    private val networkCallback = EzLinkManager.NetworkCallBack { type ->
        LogUtil.d(TAG, "networkCallback called with type= $type")
        for (callback in networkCallbackMap) {
            callback.onNetworkChange(type)
        }
    }

    /**
     * TCP state callback.
     */
    private val TcpStateCallback = EzLinkManager.TcpStateCallBack { type ->
        LogUtil.d(TAG, "TcpStateCallback called with type= $type")
        // tcpState is updated before listeners run, so getTcpState and the pair timeout check
        // already see the new value.
        tcpState = type

        // Create a copy to avoid ConcurrentModificationException
        synchronized(esTcpStateCallbackSet) {
            // The listener set is copied under its lock and the callbacks run outside it. A
            // callback can then remove itself, as the pair waiter does, without
            // ConcurrentModificationException.
            esTcpStateCallbackSet.toList()
        }.forEach { callback ->
            try {
                // Each listener is wrapped on its own, so one that throws is logged and the rest
                // still run.
                callback.onTcpStated(type)
            } catch (e: Exception) {
                LogUtil.e(TAG, "Error in TcpStateCallback: ${e.message}")
            }
        }
    }

    private var noStreamConsumerLogged = false

    /**
     * Stream callback - routes data to all registered callbacks
     */
    private val ezLinkStreamCallback: EzLinkStreamCallback = object : EzLinkStreamCallback{
        override fun onStreamDataCallback(streamData: StreamData?) {
            // Log once when stream data arrives while no consumer is registered.
            if (esStreamCallbackSet.isEmpty()) {
                // The warning is logged once per stretch with no consumer. It is re-armed as soon
                // as a consumer exists, so the next empty stretch logs again.
                if (!noStreamConsumerLogged) {
                    noStreamConsumerLogged = true
                    LogUtil.w(TAG, "onStreamDataCallback no consumer, stream data dropped")
                }
            } else {
                noStreamConsumerLogged = false
            }
            val iterator = esStreamCallbackSet.iterator()
            while (iterator.hasNext()) {
                // Each consumer gets its own EsStreamData wrapper around the same SDK data.
                iterator.next().onStreamDataCallback(EsStreamData(streamData))
            }
        }

        override fun onStreamStopMessageCallback(streamMessage: StreamStopMessage?) {
            LogUtil.i(TAG, "StreamStopMessage ")
            val iterator = esStreamCallbackSet.iterator()
            while (iterator.hasNext()) {
                iterator.next().onStreamStopMessageCallback(EsStreamStopMessage(streamMessage))
            }
        }

    }

    /**
     * Query pair device callback - converts List<PairDeviceInfo> to List<EzLinkQueryDeviceModel>
     */
    private val ezLinkPairDeviceListCallBack = EzLinkManager.PairDeviceListCallBack { pairDeviceList ->
        LogUtil.d(TAG, "ezLinkPairDeviceListCallBack() called with: pairDeviceList = ${JsonUtils.toJson(pairDeviceList)}")
        
        // Convert to EzLinkQueryDeviceModel list
        val queryDeviceModelList = pairDeviceList.map { item ->
            EzLinkQueryDeviceModel(
                deviceSerial = item.deviceSerial,
                ip = item.deviceIP,
                deviceModel = item.deviceModel,
                deviceRand = item.deviceRand,
                version = item.version,
                isPaired = item.isPaired,
                mainUserVerifyState = item.mainUserVerifyState
            )
        }
        
        // Only the most recently registered query callback is notified. Nothing happens if none is
        // set.
        esQueryPairDeviceCallback?.onPairDeviceList(queryDeviceModelList)
    }

    /**
     * Pair device result callback - wraps the result code and PairDeviceInfo in EzLinkPairDeviceResultModel
     */
    internal val ezLinkPairResultCallback = EzLinkManager.PairDeviceResultCallBack { code, deviceInfo ->
        esPairDeviceResultCallback?.onPairResult(
            EzLinkPairDeviceResultModel(code, deviceInfo)
        )
    }

    /**
     * Store callback - converts Java types to Kotlin types
     */
    private val ezLinkStoreCallback : EzLinkStoreCallback = object : EzLinkStoreCallback {
        override fun onStoreDataCallback(storeData: StoreData?) {
            LogUtil.d(TAG, "onStoreDataCallback() called with: storeData = $storeData")
            for (callback in esStoreCallbackSet) {
                callback.onStoreDataCallback(EsStoreData(storeData))
            }
        }

        override fun onStoreMessageCallback(storeMessage: StoreMessage?) {
            LogUtil.d(TAG, "onStoreMessageCallback() called with: storeMessage = ${JsonUtils.toJson(storeMessage)}")
            for (callback in esStoreCallbackSet) {
                callback.onStoreMessageCallback(EsStoreMessage(storeMessage))
            }
        }
    }

    /**
     * OTAP message callback - converts Java types to Kotlin types
     */
    private val ezLinkOTAPMessageCallBack = EzLinkManager.OnMessageResultCallBack { code, messageInfo ->
        LogUtil.e(TAG, "onMessageResult called with: code = $code, message = ${JsonUtils.toJson(messageInfo)}")

        val iterator = esOTAPMessageCallbackSet.iterator()
        while (iterator.hasNext()) {
            iterator.next().onOTAPMessage(EsOTAPMessage(code, messageInfo))
        }
    }

    /**
     * Initialize EzLink with application context
     */
    fun init(context: Context) {
        this.applicationContext = context

        // The data cache is set up first because the paired device lookup and getDeviceId read
        // from it.
        EzlinkDataCache.getInstance().initDataCache(this.applicationContext)
        // The cast succeeds only if the SDK returns an ArrayList. init must run before stopEzLink,
        // which reads this lateinit list.
        cachePairedDeviceList = EzLinkManager.getInstance().getLocalPairedDevices(this.applicationContext) as ArrayList<PairDeviceInfo>
        EzLinkManager.getInstance().registerStatusChangeCallBack(deviceStateChangeCallBack)
        EzLinkManager.getInstance().registerNetworkCallBack(networkCallback)
        EzLinkManager.getInstance().registerTcpStateCallBack(TcpStateCallback)
    }

    /**
     * Start EzLink with device information
     */
    fun startEzLink(
        context: Context,
    ): Int {
        // Once started, further calls return 0 without calling the SDK.
        if (initEzLink) return 0
        LogUtil.d(TAG, "startEzLink 250919 (android-kt)")
        val result = EzLinkManager.getInstance().startEzlink(context, "", getDeviceId(), Build.MANUFACTURER)
        // Both 0 and 6800 count as started. Any other code leaves initEzLink false, so a later
        // call tries again.
        if (result == 0 || result == 6800) {
            initEzLink = true
        }
        if (initEzLink) {
            // The debug log is opened only after a start counted as successful.
            EzLinkManager.getInstance().openEzLinkDebugLog()
        }
        LogUtil.d(TAG, "startEzLink result: $result")
        return result
    }

    /**
     * Query devices
     */
    fun queryDevices(): Int {
        return EzLinkManager.getInstance().queryDevices()
    }

    /**
     * Stop EzLink and cleanup all resources
     */
    fun stopEzLink() {
        LogUtil.d(TAG, "stopEzLink() called")

        // All listener sets are cleared before the store module is released and the SDK is
        // stopped.
        initEzLink = false
        esOTAPMessageCallbackSet.clear()
        esStoreCallbackSet.clear()
        esStreamCallbackSet.clear()
        synchronized(esTcpStateCallbackSet) {
            esTcpStateCallbackSet.clear()
        }
        cachePairedDeviceList.clear()
        onlineStateChangedCallback.clear()
        networkCallbackMap.clear()

        releaseStoreModule()
        EzLinkManager.getInstance().stopEzlink()
    }

    /**
     * Stop pairing process
     */
    fun stopPair() {
        EzLinkManager.getInstance().stopEzlinkPair()
    }

    /**
     * Initialize store module
     * @return the SDK result; a positive value marks the store module as initialized
     */
    fun initStoreModule(): Int {
        val result = EzLinkManager.getInstance().initEzLinkStoreModule()
        // For the store module only a positive result counts as success; 0 does not. The stream
        // module treats 0 as success.
        if(result > 0) {
            initStoreModule = true
            LogUtil.d(TAG, "initStoreModule: $result")
        }
        return result
    }

    /**
     * Check store module state and initialize if needed
     */
    private fun checkStoreModuleState(): Boolean {
        if(!initStoreModule) {
            val result = initStoreModule()
            if(result > 0) {
                initStoreModule = true
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Create store session
     */
    fun createStoreSession(deviceSerial: String, encryptType: Int): Int {
        return EzLinkManager.getInstance().ezCreateStoreSession(deviceSerial, encryptType)
    }


    /**
     * Create store session with default encryption
     */
    fun createStoreSession(deviceSerial: String): Int {
        return createStoreSession(deviceSerial, 0)
    }

    /**
     * Release store session
     */
    fun releaseStoreSession(): Int {
        return EzLinkManager.getInstance().ezReleaseStoreSession()
    }

    /**
     * Release store module
     */
    private fun releaseStoreModule(): Int {
        // The flag and listeners are reset before the SDK module is released, so a later
        // addStoreCallback initializes the module again.
        initStoreModule = false
        esStoreCallbackSet.clear()
        return EzLinkManager.getInstance().releaseEzLinkStoreModule()
    }

    /**
     * Add store callback
     * If the store module is not ready yet, retries in a background thread.
     */
    fun addStoreCallback(storeCallback: EsStoreCallback) {
        if(checkStoreModuleState()) {
            addCallbackInternal(storeCallback)
        } else {
            // Add retry mechanism to handle concurrent scenarios
            Thread {
                var retryCount = 0
                val maxRetries = 5
                val retryDelay = 2000L

                // The module check is retried up to 5 times, 2000 ms apart, i.e. about 10 s. Every
                // check calls initStoreModule again.
                while(!checkStoreModuleState() && retryCount < maxRetries) {
                    retryCount++
                    try {
                        LogUtil.d(TAG, "checkStoreModuleState failed, retry $retryCount/$maxRetries")
                        Thread.sleep(retryDelay)
                    } catch (e: InterruptedException) {
                        LogUtil.w(TAG, "Store module state check thread interrupted")
                        // If the thread is interrupted, it gives up without adding the callback.
                        return@Thread
                    }
                }

                if(checkStoreModuleState()) {
                    addCallbackInternal(storeCallback)
                    LogUtil.d(TAG, "Store callback added successfully after $retryCount retries")
                } else {
                    LogUtil.e(TAG, "Failed to add store callback after $maxRetries retries")
                }
            }.start()
        }
    }

    /**
     * Store callback lock object for thread-safe operations
     */
    private val storeCallbackLock = Any()

    /**
     * Add store callback internally while holding the store callback lock
     */
    private fun addCallbackInternal(storeCallback: EsStoreCallback) {
        synchronized(storeCallbackLock) {
            esStoreCallbackSet.add(storeCallback)
            LogUtil.d(TAG, "addStoreDataListener size: ${esStoreCallbackSet.size}")
            // The SDK store callback is registered only when the first listener arrives and
            // removed when the set empties. The SDK therefore holds a single registration under
            // the "ezlink" key.
            if(esStoreCallbackSet.size == 1) {
                EzLinkManager.getInstance().addStoreCallback("ezlink", ezLinkStoreCallback)
            }
        }
    }

    /**
     * Remove store callback
     */
    fun removeStoreCallback(storeCallback: EsStoreCallback) {
        synchronized(storeCallbackLock) {
            esStoreCallbackSet.remove(storeCallback)
            LogUtil.d(TAG, "removeStoreDataListener size: ${esStoreCallbackSet.size}")
            if(esStoreCallbackSet.isEmpty()) {
                EzLinkManager.getInstance().removeStoreCallback("ezlink")
            }
        }
    }

    /**
     * Register OTAP message callback
     */
    fun addOtapMsgCallback(callback: EsOTAPMessageCallback) {
        esOTAPMessageCallbackSet.add(callback)
        // The SDK message callback is registered once, when the first listener arrives.
        if (esOTAPMessageCallbackSet.size == 1) {
            EzLinkManager.getInstance().registerMsgCallback(ezLinkOTAPMessageCallBack)
        }
    }

    /**
     * Remove OTAP message callback
     */
    fun removeOtapMsgCallback(callback: EsOTAPMessageCallback) {
        esOTAPMessageCallbackSet.remove(callback)
        if (esOTAPMessageCallbackSet.isEmpty()) {
            // Passing null stops SDK message delivery once the last listener is gone.
            EzLinkManager.getInstance().registerMsgCallback(null)
        }
    }

    /**
     * Write store data
     */
    fun writeStoreData(dataType: Int, writeData: ByteArray, dataLength: Int): Int {
        return EzLinkManager.getInstance().ezWriteStoreSession(dataType, writeData, dataLength)
    }

    /**
     * Add stream callback
     */
    fun addStreamCallback(callback: EsStreamCallback) {
        if (checkStreamModuleState()) {
            esStreamCallbackSet.add(callback)
            // The SDK stream callback is registered once, for the first consumer. If the stream
            // module cannot be initialized, nothing is added.
            if(esStreamCallbackSet.size == 1) {
                EzLinkManager.getInstance().addStreamCallback("ezlink", ezLinkStreamCallback)
            }
        }
    }

    /**
     * Remove stream callback
     */
    fun removeStreamCallback(callback: EsStreamCallback) {
        esStreamCallbackSet.remove(callback)
        if (esStreamCallbackSet.isEmpty()) {
            EzLinkManager.getInstance().removeStreamCallback("ezlink")
        }
    }

    /**
     * Initialize stream module
     * @return 0 if stream module already initialized, otherwise the SDK result;
     *         negative values indicate errors
     */
    fun initStreamModule(): Int {
        // Stream init runs once. Later calls return 0 without calling the SDK.
        if (initStreamModule) return 0
        val result = EzLinkManager.getInstance().initStreamNativeModule()
        LogUtil.i(TAG, "initStreamModule result: $result")
        // Any non-negative result counts as initialized.
        if (result >= 0) {
            initStreamModule = true
        }
        return result
    }

    /**
     * Check stream module state and initialize if needed
     */
    private fun checkStreamModuleState(): Boolean {
        if(initStreamModule) {
            return true
        }
        val state = initStreamModule()
        if(state < 0) {
            return false
        }
        return true
    }

    /**
     * Release stream module
     */
    fun releaseStreamModule(): Int {
        initStreamModule = false
        esStreamCallbackSet.clear()
        val result = EzLinkManager.getInstance().releaseEzLinkStreamModule()
        LogUtil.i(TAG, "releaseStreamModule result: $result")
        return result
    }

    /**
     * Start preview
     * @param deviceSerial The device serial number
     * @param streamCallback The stream callback to receive stream data
     * @param channel The channel number (default is 0)
     */
    fun startPreview(deviceSerial: String, streamCallback: EsStreamCallback, channel: Int = 0): Int {
        LogUtil.i(TAG, "startPreview() deviceSerial = $deviceSerial, channel = $channel")
        val t0 = System.currentTimeMillis()
        val initCode = initStreamModule()
        LogUtil.i(TAG, "[preview time] startPreview initStreamModule cost=${System.currentTimeMillis() - t0} result=$initCode")
        if(initCode < 0) {
            LogUtil.w(TAG, "initStreamModule failed !!!")
            return -1
        }

        // The consumer goes straight into the shared set. The SDK is handed ezLinkStreamCallback,
        // which fans data out to every consumer in the set. Adding the same callback twice has no
        // effect because the set is a HashSet.
        esStreamCallbackSet.add(streamCallback)

        val t1 = System.currentTimeMillis()
        val previewCode = EzLinkManager.getInstance().startPlayerPreview(deviceSerial, ezLinkStreamCallback, channel)
        LogUtil.i(TAG, "[preview time] startPreview startPlayerPreview cost=${System.currentTimeMillis() - t1} result=$previewCode")

        return previewCode
    }

    fun stopPreview(streamCallback: EsStreamCallback): Int {
        LogUtil.i(TAG, "stopPreview() called")
        // This clears every stream consumer, including those added by startPlayback or
        // addStreamCallback, not only the one passed in.
        esStreamCallbackSet.clear()
        val result = EzLinkManager.getInstance().stopPlayerPreview()
        LogUtil.i(TAG, "stopPreview() result = $result")
        return result
    }

    fun startPlayback(deviceSerial: String, beginTime: String, endTime: String, streamCallback: EsStreamCallback): Int {
        if(initStreamModule() < 0) {
            LogUtil.w(TAG, "initStreamModule failed !!!")
            return -1
        }

        esStreamCallbackSet.add(streamCallback)
        val playbackResult = EzLinkManager.getInstance().startPlayerPlayback(deviceSerial, beginTime, endTime, ezLinkStreamCallback)
        LogUtil.e(TAG, "startPlayback() called with: deviceSerial = $deviceSerial, beginTime = $beginTime, endTime = $endTime, playbackResult = $playbackResult")
        return playbackResult
    }

    fun stopPlayback(streamCallback: EsStreamCallback): Int {
        esStreamCallbackSet.remove(streamCallback)
        return EzLinkManager.getInstance().stopPlayerPlayback()
    }

    /**
     * Control playback
     */
    fun playbackCtrl(deviceSerial: String, message: Int, playSpeed: Int): Int {
        // Plain control sends empty start and end times.
        return EzLinkManager.getInstance().controlPlayerPlayback(deviceSerial, message, "", "", playSpeed)
    }

    /**
     * Control playback seek
     */
    fun playbackCtrlSeek(deviceSerial: String, message: Int, startTime: String, endTime: String): Int {
        // Seek always sends play speed 1.
        return EzLinkManager.getInstance().controlPlayerPlayback(deviceSerial, message, startTime, endTime, 1)
    }

    /**
     * Register device online state changed callback
     */
    fun registerDeviceOnlineStateChangedCallBack(callback: OnlineStateChangedCallback) {
        onlineStateChangedCallback.add(callback)
    }

    /**
     * Unregister device online state changed callback
     */
    fun unregisterDeviceOnlineStateChangedCallBack(callback: OnlineStateChangedCallback) {
        onlineStateChangedCallback.remove(callback)
    }

    /**
     * Register network callback
     */
    fun registerNetworkCallBack(callback: EzLinkNetworkCallback) {
        networkCallbackMap.add(callback)
    }

    /**
     * Unregister network callback
     */
    fun unregisterNetworkCallBack(callback: EzLinkNetworkCallback) {
        networkCallbackMap.remove(callback)
    }

    /**
     * Add TCP state callback
     */
    fun addTcpStateCallback(callback: EsTcpStateCallback) {
        synchronized(esTcpStateCallbackSet) {
            esTcpStateCallbackSet.add(callback)
        }
    }

    /**
     * Remove TCP state callback
     */
    fun removeTcpStateCallback(callback: EsTcpStateCallback) {
        synchronized(esTcpStateCallbackSet) {
            esTcpStateCallbackSet.remove(callback)
        }
    }

    /**
     * Register query pair device callback
     */
    fun registerQueryPairDeviceCallBack(queryCallback: EsPairDeviceListCallback) {
        esQueryPairDeviceCallback = queryCallback
        EzLinkManager.getInstance().registerQueryPairDeviceCallBack(ezLinkPairDeviceListCallBack)
    }

    /**
     * Query device synchronously
     * @param deviceSerial The device serial number
     * @return PairDeviceInfo if found, null otherwise
     */
    fun queryDeviceSync(deviceSerial: String): PairDeviceInfo? {
        LogUtil.d(TAG, "queryDeviceSync deviceSerial=$deviceSerial")

        // An empty serial returns null without querying the SDK.
        if(TextUtils.isEmpty(deviceSerial)) {
            return null
        }

        val result = EzLinkManager.getInstance().queryDevice(5, 1)
        LogUtil.d(TAG, "queryDeviceSync result=$result")
        // The queried device is returned only when its serial matches the request.
        return if(deviceSerial == result?.deviceSerial) result else null
    }

    /**
     * Set device state change callback
     * Accepts the SDK callback directly
     */
    fun setStatusChangeCallBack(callback: EzLinkManager.DeviceStateChangeCallBack) {
        EzLinkManager.getInstance().registerStatusChangeCallBack(callback)
    }

    /**
     * Check if device is linked
     */
    fun isDeviceLinked(deviceSerial: String): Boolean {
        return EzLinkManager.getInstance().isDeviceLinked(deviceSerial)
    }

    /**
     * Get TCP state
     */
    fun getTcpState(): Int {
        LogUtil.d(TAG, "getTcpState() -> $tcpState")
        return tcpState
    }

    /**
     * Get device connection state
     * @return 1 if the device is online, 0 if TCP state is 2 or the device is offline
     */
    fun getDeviceConnectionState(deviceSerial: String): Int {
        // State 2, which is also the initial value, returns 0 without asking the SDK.
        if(tcpState == 2) {
            return 0
        }
        
        // Otherwise check device online status through isDeviceOnline
        val isDeviceOnline = EzLinkManager.getInstance().isDeviceOnline(deviceSerial)
        return if(isDeviceOnline) 1 else 0
    }

    fun ezlinkNetworkReInit(): Int {
        val result = EzLinkManager.getInstance().ezlinkNetworkReInit()
        LogUtil.i(TAG, "ezlinkNetworkReInit result: $result")
        return result
    }

    /**
     * Initialize both stream and store modules
     */
    fun initStreamAndStoreModule(): Int {
        // Store init is tried only after EzLink has started and stream init succeeded. The store
        // result is returned, and -1 is returned otherwise.
        return if(initEzLink && initStreamModule() >= 0) {
            initStoreModule()
        } else {
            -1
        }
    }

    /**
     * Process pair device using the device found by the SDK's paired-device query.
     * Reports code 1 when no such device is found.
     */

    fun doPairDevice(toPairDeviceModel: EzLinkQueryDeviceModel, verifyCode: String , callback: EsPairResultCallback) {

        // A null serial is looked up as an empty string.
        val cachePair = EzLinkManager.getInstance().findQueryPairedDevice(toPairDeviceModel.deviceSerial ?: "")
        LogUtil.d(TAG, "findQueryDevice -> $cachePair")
        if(cachePair != null) {
                esPairDeviceResultCallback = callback
                EzLinkManager.getInstance().doPairDevice(cachePair, verifyCode, ezLinkPairResultCallback)
            return
        }
        // When no device is found, code 1 is reported at once and the shared result slot is left
        // untouched.
        callback.onPairResult(EzLinkPairDeviceResultModel(1,null))
    }

    /**
     * Pair with the given device info, with a single auto-retry when tcp
     * flaps mid-pairing.
     */
    fun doPairDevicetcp(pairDeviceInfo: PairDeviceInfo, verifyCode: String , callback: EsPairResultCallback) {

        LogUtil.d(TAG, "findQueryDevice -> $pairDeviceInfo")
        startPairWithTcpFlapRetry(pairDeviceInfo, verifyCode, callback, 0)

    }

    /**
     * Starts a pair. If tcp is already connected, pairs immediately; otherwise
     * waits up to 10s for tcp to reach state 1, then pairs (or errors).
     * [onPairSent] is invoked exactly when the pairing request is dispatched so
     * the caller can flip a "pairSent" flag (tcp drops after that are retried).
     */
    private fun doPairOrWaitTcpReady(
        pairDeviceInfo: PairDeviceInfo,
        verifyCode: String,
        callback: EsPairResultCallback,
        onPairSent: () -> Unit,
    ) {
        if (tcpState == 1) {
            // There is only one result slot. A pair started later replaces this callback, and an
            // earlier pair's result then goes to the newer caller.
            esPairDeviceResultCallback = callback
            onPairSent()
            // onPairSent runs before doPairDevice, so a tcp drop that follows the dispatch at once
            // is still seen as a flap.
            EzLinkManager.getInstance().doPairDevice(pairDeviceInfo, verifyCode, ezLinkPairResultCallback)
        } else {
            esPairDeviceResultCallback = callback

            val tcpStateCallback = object : EsTcpStateCallback {
                private var isHandled = false
                override fun onTcpStated(type: Int) {
                    LogUtil.d(TAG, "onTcpStated called with type: $type")
                    // isHandled makes sure only the first state-1 event sends the pair request,
                    // even if another event arrives before the removal takes effect.
                    if (type == 1 && !isHandled) {
                        isHandled = true
                        // The callback removes itself under the same lock the timeout thread
                        // checks. Whichever side removes it first wins, so the pair is sent or the
                        // timeout is reported, never both.
                        synchronized(esTcpStateCallbackSet) {
                            esTcpStateCallbackSet.remove(this)
                        }
                        onPairSent()
                        EzLinkManager.getInstance().doPairDevice(pairDeviceInfo, verifyCode, ezLinkPairResultCallback)
                    }
                }
            }

            addTcpStateCallback(tcpStateCallback)
            Thread {
                try {
                    // The wait is 10000 ms, i.e. 10 s. If the waiter is still registered after
                    // that, tcp never reported state 1 in time.
                    Thread.sleep(10000)
                    synchronized(esTcpStateCallbackSet) {
                        if (esTcpStateCallbackSet.contains(tcpStateCallback)) {
                            esTcpStateCallbackSet.remove(tcpStateCallback)
                            // Code 1 is reported only if tcp is still not at 1. This goes to the
                            // caller's callback, which in the retry path is the wrapper. pairSent
                            // was never set there, so a timeout is never retried.
                            if (tcpState != 1) {
                                // Report the timeout as a pair failure (code 1)
                                callback.onPairResult(EzLinkPairDeviceResultModel(1, null))
                            }
                        }
                    }
                } catch (e: InterruptedException) {
                    LogUtil.w(TAG, "TCP state wait timeout thread interrupted")
                }
            }.start()
            LogUtil.d(TAG, "Waiting for TCP state to become 1, current state: $tcpState")
        }
    }

    /**
     * Wraps [doPairOrWaitTcpReady] with a single auto-retry that fires when
     * tcp transitions away from 1 during a pairing window and the pair fails.
     * The retry re-uses the supplied [pairDeviceInfo].
     */
    private fun startPairWithTcpFlapRetry(
        pairDeviceInfo: PairDeviceInfo,
        verifyCode: String,
        callback: EsPairResultCallback,
        retriedCount: Int,
    ) {
        // These flags are new for every attempt. A flap seen during attempt 0 does not carry over
        // into attempt 1.
        val pairSent = AtomicBoolean(false)
        val tcpFlapped = AtomicBoolean(false)

        val tcpWatcher = object : EsTcpStateCallback {
            override fun onTcpStated(type: Int) {
                if (type != 1 && pairSent.get()) {
                    tcpFlapped.set(true)
                    LogUtil.w(TAG, "[PairRetry] tcp broken during pairing, type=$type, retried=$retriedCount")
                }
            }
        }

        val wrappedCallback = object : EsPairResultCallback {
            override fun onPairResult(result: EzLinkPairDeviceResultModel) {
                // The watcher is removed before the result is judged, so later tcp changes cannot
                // mark an attempt that has already finished.
                removeTcpStateCallback(tcpWatcher)
                val code = result.code
                // A retry needs all three: a non-zero code, a tcp drop after the request was sent,
                // and retriedCount below MAX_PAIR_RETRY_ON_TCP_FLAP. With the limit at 1, attempt
                // 0 can retry once and attempt 1 always reports, so there are at most two pair
                // requests.
                val shouldRetry = code != 0 && tcpFlapped.get() && retriedCount < MAX_PAIR_RETRY_ON_TCP_FLAP
                if (shouldRetry) {
                    LogUtil.w(TAG, "[PairRetry] pair failed(code=$code) with tcp broken, retry ${retriedCount + 1}/$MAX_PAIR_RETRY_ON_TCP_FLAP")
                    // The retry is posted to the named single pool rather than started inside this
                    // result callback. The new attempt registers its own watcher and flags after
                    // this callback returns.
                    ThreadManager.getSinglePool("EzLinkManagerWrapper").execute {
                        startPairWithTcpFlapRetry(pairDeviceInfo, verifyCode, callback, retriedCount + 1)
                    }
                } else {
                    if (code != 0 && tcpFlapped.get()) {
                        LogUtil.w(TAG, "[PairRetry] give up retry, code=$code, retried=$retriedCount")
                    }
                    callback.onPairResult(result)
                }
            }
        }

        addTcpStateCallback(tcpWatcher)

        // The lambda flips pairSent just before the pair request is sent. tcp drops that happen
        // while still waiting for state 1 therefore never count as a flap and never trigger a
        // retry.
        doPairOrWaitTcpReady(pairDeviceInfo, verifyCode, wrappedCallback) {
            pairSent.set(true)
        }
    }

    private fun getDeviceId(): String {
        // A MMdd_HHmmss timestamp is stored only when no local_device_id is cached yet. Later
        // calls keep the first value.
        if(TextUtils.isEmpty(EzlinkDataCache.getInstance().getString("local_device_id"))) {
            val formatter = SimpleDateFormat("MMdd_HHmmss", Locale.getDefault())
            val currentDate = Date()
            val localDeviceId = formatter.format(currentDate)
            EzlinkDataCache.getInstance().putString("local_device_id", localDeviceId)
        }
        return "lb123"
    }

}
