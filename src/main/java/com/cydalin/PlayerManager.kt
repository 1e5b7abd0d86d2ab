/*
 * Provides one process-wide entry point for a streaming player library. A builder gathers the
 * application, parameter objects and converters; its init stores them in GlobalHolder, initializes
 * Realm and DbManager, registers activity lifecycle callbacks and only then marks the manager as
 * initialized. Most operations call checkState first and throw IllegalStateException until that
 * has happened, but the controller factories, converter registration and resource lookup skip it.
 * The carrier, location and public IP queries never throw; they return a fallback when init or
 * privacy authorization is missing. Debug helpers open a floating window or an activity depending
 * on a stored flag.
 */
package com.cydalin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.widget.FrameLayout

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

import com.ez.stream.EZStreamClient
import com.ez.stream.EZStreamClientManager
import com.dranevo.simple.db.DbManager
import com.cydalin.common.AccountHandler
import com.cydalin.common.ActivityLifecycleCallbacks
import com.cydalin.common.Const
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.common.NetworkHelper
import com.cydalin.common.ResourceKey
import com.cydalin.common.ResourceProvider
import com.cydalin.common.StreamClientManager
import com.cydalin.debug.DebugActivity
import com.cydalin.debug.DebugHolder
import com.cydalin.debug.DebugItem
import com.cydalin.debug.floatwindow.FloatWindow
import com.cydalin.error.PlayerException
import com.cydalin.param.AppType
import com.cydalin.param.CameraParam
import com.cydalin.param.CnIspType
import com.cydalin.param.ConfigParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.GlobalParam
import com.cydalin.param.LocalRemoteParam
import com.cydalin.param.RemoteParam
import com.cydalin.param.converter.ParamConverter
import com.cydalin.param.internal.RemoteParamProxy
import com.cydalin.param.model.EcdhKeyInfo
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.preconnect.Preconnect
import com.cydalin.stream.TransFormat
import com.cydalin.stream.controller.CloudDownloadController
import com.cydalin.stream.controller.ICloudDownloadController
import com.cydalin.stream.controller.IIntercomController
import com.cydalin.stream.controller.ILocalDownloadController
import com.cydalin.stream.controller.IPlayController
import com.cydalin.stream.controller.IntercomController
import com.cydalin.stream.controller.LocalDownloadController
import com.cydalin.stream.controller.PlayController
import com.cydalin.stream.source.IntercomSource
import com.cydalin.stream.source.LocalDownloadSource
import com.cydalin.stream.source.internal.CloudDownloadSource
import com.cydalin.stream.source.internal.PlaySource
import com.cydalin.utils.CasUtils
import com.cydalin.utils.DnsUtils
import com.cydalin.utils.TransformUtils
import com.cydalin.utils.Utils
import com.hc.CASClient.CASClient
import com.hc.CASClient.ST_DEV_INFO
import com.hc.CASClient.ST_SERVER_INFO

import io.realm.Realm

import java.util.HashMap

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function5

object PlayerManager {

    /**
     * Becomes true only as the final step of initInternal, so if any check there throws it stays
     * false and init can be tried again; the GlobalHolder fields assigned before the throw keep
     * their new values.
     */
    private var inited = false

    /**
     * Equal values return early, so onInit fires once per false-to-true change. Only the true
     * branch writes GlobalHolder; setting false changes this field alone, and the network getters,
     * which read GlobalHolder.hasPrivacyAuth, keep seeing the earlier value.
     */
    var hasPrivacyAuth: Boolean = false
        set(has) {
            if (field == has) {
                return
            }

            field = has

            if (has) {
                GlobalHolder.hasPrivacyAuth = true
                PlayerEventInvoke.onInit()
                LogHelper.d("PlayerMW") { "hasPrivacyAuth have get" }
            }
        }

    /**
     * One lazily created instance, so the unregister and register calls in initInternal always
     * refer to the same object.
     */
    private val activityLifecycleCallbacks: ActivityLifecycleCallbacks by lazy { ActivityLifecycleCallbacks() }


    /**
     * Writes straight into the current GlobalHolder map keyed by the source class; a second
     * converter for the same class replaces the first. The unchecked casts let converters for
     * different types share one map. initInternal later replaces this map with the builder's, so
     * entries added here before init are not in the map GlobalHolder holds afterwards.
     */
    @JvmStatic
    fun <T> addCameraConverter(sourceType: Class<T>, converter: ParamConverter<T, CameraParam>) {
        GlobalHolder.cameraConverters[sourceType as Class<Any>] =
            converter as ParamConverter<Any, CameraParam>
    }

    @JvmStatic
    fun <T> addDeviceConverter(sourceType: Class<T>, converter: ParamConverter<T, DeviceParam>) {
        GlobalHolder.deviceConverters[sourceType as Class<Any>] =
            converter as ParamConverter<Any, DeviceParam>
    }

    /**
     * Guard used by the operations that need GlobalHolder to be filled in.
     */
    private fun checkState() {
        if (!inited) {
            throw IllegalStateException("must init by init method")
        }
    }


    /**
     * Needs no init; every call builds a new controller around the given source.
     */
    @JvmStatic
    fun cloudDownload(source: CloudDownloadSource): ICloudDownloadController {
        return CloudDownloadController(source)
    }


    @JvmStatic
    fun createCASClient(): EZStreamClient {
        checkState()
        return StreamClientManager.getEzStreamClientManager().createCASClient()
    }


    /**
     * If GlobalHolder cannot convert the device object, this returns silently and the command
     * never runs; otherwise CasUtils supplies the five arguments to the command.
     */
    @JvmStatic
    @WorkerThread
    @Throws(PlayerException::class)
    fun doCasCommand(
        device: Any,
        command: Function5<in CASClient, in ST_DEV_INFO, in String, in ST_SERVER_INFO, in Boolean, Boolean>
    ) {
        checkState()
        val param = GlobalHolder.convertDevice(device) ?: return
        CasUtils.doCasCommand(param, command)
    }

    //运营商类型
    @JvmStatic
    fun getCnIspType(): CnIspType {
        // The primary lookup runs only after init with privacy granted; otherwise the type starts
        // as OTHER. Example: privacy granted but not yet inited gives OTHER, getNetIp then falls
        // back to the static lookup, and if getCnIspByIp returns null the result stays OTHER. A
        // real OTHER from the primary lookup also triggers the IP fallback.
        var type = if (inited && GlobalHolder.hasPrivacyAuth) {
            NetworkHelper.getInstance().getCnIspType()
        } else {
            CnIspType.OTHER
        }
        // 备用，通过公网IP获取运营商
        if (type == CnIspType.OTHER && GlobalHolder.hasPrivacyAuth) {
            val netIps = getNetIp()
            NetworkHelper.getCnIspByIp(netIps)?.let {
                type = it.first
            }
        }
        return type
    }


    /**
     * Runs on a worker thread because the lookup may block; a null domain is passed through
     * unchanged.
     */
    @JvmStatic
    @WorkerThread
    fun getDnsIp(domain: String?): String? {
        checkState()
        return DnsUtils.getIp(domain)
    }

    @JvmStatic
    fun getEcdhKey(): EcdhKeyInfo? {
        checkState()
        return StreamClientManager.getEcdhKey()
    }

    // 获取流管理对象
    @JvmStatic
    fun getEzStreamClientManager(): EZStreamClientManager {
        checkState()
        return StreamClientManager.getEzStreamClientManager()
    }


    /**
     * Unlike the carrier and IP getters there is no fallback here: without init or privacy the
     * result is null.
     */
    @JvmStatic
    fun getLocation(): String? {
        return if (inited && GlobalHolder.hasPrivacyAuth) {
            NetworkHelper.getInstance().getLocation()
        } else {
            null
        }
    }


    @JvmStatic
    fun getNetIp(): String? {
        // An empty string is treated like null, so both cause the static fallback when privacy is
        // granted. Without privacy the result is always null.
        var ip = if (inited && GlobalHolder.hasPrivacyAuth) {
            NetworkHelper.getInstance().getNetIp()
        } else {
            null
        }
        // 备用，直接获取公网IP
        if (ip.isNullOrEmpty() && GlobalHolder.hasPrivacyAuth) {
            ip = NetworkHelper.getNetIp()
        }
        return ip
    }

    /**
     * Readable from any thread; returns whatever URL StreamClientManager currently holds, which
     * setPingCheckUrl replaces.
     */
    @JvmStatic
    @AnyThread
    fun getPingCheckUrl(): String? {
        checkState()
        return StreamClientManager.getPingCheckUrl()
    }

    /**
     * Needs no init; returns ResourceProvider's answer for the key unchanged.
     */
    @JvmStatic
    fun getResourcePath(key: ResourceKey): String? {
        return ResourceProvider.checkResourceReady(key, true)
    }

    /**
     * The default comes before a required parameter, so the generated Java overload takes only
     * local and passes a null account. If getAccountHandler returns null the token is null rather
     * than an error.
     */
    @JvmStatic
    @JvmOverloads
    fun getStreamToken(accountInfo: PlayAccountInfo? = null, local: Boolean): String? {
        checkState()
        return AccountHandler.getAccountHandler(accountInfo)?.fetchTokens(local)
    }

    /**
     * Order matters: required parameters are checked by throwing IllegalArgumentException while
     * being copied into GlobalHolder, the converter rule is checked next, platform and database
     * setup follows, and inited is set last. A second call after a successful one does nothing,
     * even with different values.
     */
    private fun initInternal(initializer: Initializer) {
        if (inited) {
            return
        }

        // Wall-clock time is stored for others to read, while the duration logged at the end uses
        // the monotonic elapsedRealtime so clock changes cannot distort it.
        GlobalHolder.initTime = System.currentTimeMillis()

        val start = SystemClock.elapsedRealtime()

        GlobalHolder.application = initializer.application
        GlobalHolder.configParam = initializer.configParam
        GlobalHolder.globalParam =
            initializer.globalParam ?: throw IllegalArgumentException("globalParam can't be null")
        // The supplied RemoteParam is not stored directly but wrapped in RemoteParamProxy, so
        // readers of GlobalHolder.remoteParam go through that proxy.
        GlobalHolder.remoteParam = RemoteParamProxy(
            remoteParam = initializer.remoteParam
                ?: throw IllegalArgumentException("remoteParam can't be null")
        )
        GlobalHolder.localRemoteParam = initializer.localRemoteParam
            ?: throw IllegalArgumentException("localRemoteParam can't be null")


        // TALVITRO apps may start with no converters; every other app type must supply both kinds.
        if (GlobalHolder.globalParam.appType != AppType.TALVITRO) {
            if (initializer.deviceConverters.isEmpty()) {
                throw IllegalArgumentException("deviceInfoConverter must be add")
            }

            if (initializer.cameraConverters.isEmpty()) {
                throw IllegalArgumentException("cameraInfoConverter must be add")
            }
        }

        // Assigns the builder's maps by reference, replacing any maps GlobalHolder held before.
        GlobalHolder.deviceConverters = initializer.deviceConverters
        GlobalHolder.cameraConverters = initializer.cameraConverters
        // Realm and DbManager need the application context before anything that may read the
        // database runs.
        Realm.init(initializer.application)
        DbManager.init(initializer.application)
        val lifecycleCallbacks = activityLifecycleCallbacks
        // Unregistering first keeps at most one registration of this callbacks object on the
        // application.
        initializer.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        initializer.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)


        // Goes through the setter, so when this is the first true value, GlobalHolder is updated
        // and onInit fires before inited becomes true.
        hasPrivacyAuth = initializer.hasPrivacyAuth

        LogHelper.d("PlayerMW") { "initInternal time=${SystemClock.elapsedRealtime() - start}" }

        inited = true
    }

    /**
     * Needs no init; returns a new controller per call.
     */
    @JvmStatic
    fun intercom(source: IntercomSource): IIntercomController {
        return IntercomController(source)
    }

    /**
     * Asks the stream client manager whether a preconnect for this serial is in progress.
     */
    @JvmStatic
    @AnyThread
    fun isPreconnecting(deviceSerial: String): Boolean {
        checkState()
        return StreamClientManager.getEzStreamClientManager().isPreconnecting(deviceSerial)
    }

    /**
     * Needs no init; returns a new controller per call.
     */
    @JvmStatic
    fun localDownload(source: LocalDownloadSource): ILocalDownloadController {
        return LocalDownloadController(source)
    }

    /**
     * Needs no init; each call wraps the source in a new PlayController.
     */
    @JvmStatic
    fun play(source: PlaySource): IPlayController {
        return PlayController(source)
    }

    /**
     * A null value is passed on unchanged; getPingCheckUrl returns whatever was last stored.
     */
    @JvmStatic
    @AnyThread
    fun setPingCheckUrl(value: String?) {
        checkState()
        StreamClientManager.setPingCheckUrl(value)
    }

    /**
     * Requires init; the preconnect work itself is done by Preconnect.
     */
    @JvmStatic
    @AnyThread
    fun startAdvancePreconnect() {
        checkState()
        Preconnect.startAdvancePreconnect()
    }

    @JvmStatic
    @AnyThread
    fun stopPreconnect(deviceSerial: String) {
        // Only the serial varies: scene 105 and checkInfo = false are always passed.
        checkState()
        Preconnect.stopPreconnect(
            deviceSerial = deviceSerial,
            scene = 105,
            checkInfo = false
        )
    }

    /**
     * JvmOverloads gives Java callers overloads that drop trailing defaults. By default there is
     * no secret key, stream id 0, no progress listener, and the source file is deleted. The int
     * from TransformUtils is returned unchanged.
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    fun trans(
        transFormat: TransFormat,
        srcFilePath: String,
        destFilePath: String,
        secretKey: String? = null,
        streamStateVariable: Boolean = false,
        streamId: Int = 0,
        deleteSrcFile: Boolean = true,
        progressListener: Function1<@ParameterName(name = "progress") Int, Unit>? = null
    ): Int {
        checkState()
        return TransformUtils.trans(
            transFormat = transFormat,
            srcFilePath = srcFilePath,
            destFilePath = destFilePath,
            secretKey = secretKey,
            streamStateVariable = streamStateVariable,
            streamId = streamId,
            deleteSrcFile = deleteSrcFile,
            progressListener = progressListener
        )
    }

    /**
     * Fixed arguments null, false, 0 and null fill the other positions; only the paths and the
     * delete choice come from the caller.
     */
    @JvmStatic
    @WorkerThread
    fun transToMp4(
        srcFilePath: String,
        destFilePath: String,
        deleteSrcFile: Boolean
    ): Int {
        checkState()
        return TransformUtils.transToMp4(
            srcFilePath,
            destFilePath,
            null,
            false,
            0,
            deleteSrcFile,
            null
        )
    }

    /**
     * Has no JvmOverloads and its default is followed by required parameters, so Java callers pass
     * all five; Kotlin callers can omit streamStateVariable only by naming streamId and
     * deleteSrcFile.
     */
    @JvmStatic
    @WorkerThread
    fun transToMp4(
        srcFilePath: String,
        destFilePath: String,
        streamStateVariable: Boolean = false,
        streamId: Int,
        deleteSrcFile: Boolean
    ): Int {
        checkState()
        return TransformUtils.transToMp4(
            srcFilePath,
            destFilePath,
            null,
            streamStateVariable,
            streamId,
            deleteSrcFile,
            null
        )
    }

    /**
     * An int stored under the float-window key selects the view: 1 opens the floating window, and
     * any other value opens the activity.
     */
    fun gotoDebugPage(context: Context, debugItem: DebugItem, param: Bundle?) {
        checkState()
        val mmkv = DebugHolder.otherDebugConfig
        if (mmkv.decodeInt("MMKV_KEY_FLOAT_WINDOW_CONFIG") == 1) {
            openDebugFloatWindow(context, debugItem, param)
        } else {
            openDebugActivity(context, debugItem, param)
        }
    }

    /**
     * Only creates the builder; nothing is initialized until its init is called, so this works
     * before checkState would pass.
     */
    fun init(application: Application, hasPrivacyAuth: Boolean): Initializer {
        return Initializer(application, hasPrivacyAuth)
    }


    /**
     * Extras from param are merged after the intent is created. A context that is not an Activity
     * has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added.
     */
    fun openDebugActivity(context: Context, debugItem: DebugItem, param: Bundle?) {
        checkState()
        val intent = DebugActivity.createIntent(context, debugItem)
        param?.let {
            intent.putExtras(it)
        }
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    /**
     * Shows a 300 by 300 dp window anchored bottom-left, with a 50 dp left margin and a 100 dp
     * bottom margin.
     */
    fun openDebugFloatWindow(context: Context, debugItem: DebugItem, param: Bundle?) {
        checkState()
        FloatWindow.with(context)
            .setDebugItem(debugItem)
            .setLayoutParam(
                FrameLayout.LayoutParams(
                    Utils.dp2px(context, 300F),
                    Utils.dp2px(context, 300F)
                ).apply {
                    // 设置位置
                    gravity = Gravity.BOTTOM or Gravity.LEFT
                    setMargins(
                        Utils.dp2px(context, 50F),
                        0,
                        0,
                        Utils.dp2px(context, 100F)
                    )
                }
            )
            .build()
            .show()
    }

    /**
     * Chained builder: each setter returns this, unset parameters stay null, and init checks them.
     * configParam may be left null, while globalParam, remoteParam and localRemoteParam must be
     * set or init throws.
     */
    class Initializer(
        internal val application: Application,
        internal val hasPrivacyAuth: Boolean
    ) {
        internal var configParam: ConfigParam? = null
        internal var globalParam: GlobalParam? = null
        internal var remoteParam: RemoteParam? = null
        internal var localRemoteParam: LocalRemoteParam? = null
        /**
         * These maps are handed to GlobalHolder by reference on init, so converters added to this
         * builder after a successful init still reach the shared maps.
         */
        internal val deviceConverters =
            HashMap<Class<Any>, ParamConverter<Any, DeviceParam>>()
        internal val cameraConverters =
            HashMap<Class<Any>, ParamConverter<Any, CameraParam>>()

        /**
         * A second converter for the same source class replaces the first. The trace lines are
         * written only when Const.traceEnabled and name this builder by identity hash.
         */
        fun <T> addCameraConverter(
            sourceType: Class<T>,
            converter: ParamConverter<T, CameraParam>
        ): Initializer {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".addCameraConverter(sourceType=$sourceType, converter=$converter)"
                )
            }
            cameraConverters[sourceType as Class<Any>] =
                converter as ParamConverter<Any, CameraParam>
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".addCameraConverter() -> $this:L439"
                )
            }

            return this
        }

        /**
         * Same pattern as addCameraConverter, for the device converter map.
         */
        fun <T> addDeviceConverter(
            sourceType: Class<T>,
            converter: ParamConverter<T, DeviceParam>
        ): Initializer {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".addDeviceConverter(sourceType=$sourceType, converter=$converter)"
                )
            }
            deviceConverters[sourceType as Class<Any>] =
                converter as ParamConverter<Any, DeviceParam>
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".addDeviceConverter() -> $this:L434"
                )
            }
            return this
        }

        /**
         * Optional: if never called, GlobalHolder.configParam is set to null.
         */
        fun configParam(configParam: ConfigParam): Initializer {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".configParam(configParam=$configParam)"
                )
            }
            this.configParam = configParam
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".configParam() -> $this:L414"
                )
            }
            return this
        }

        /**
         * Required: init throws IllegalArgumentException if this was never called.
         */
        fun globalParam(globalParam: GlobalParam): Initializer {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".globalParam(globalParam=$globalParam)"
                )
            }
            this.globalParam = globalParam
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".globalParam() -> $this:L419"
                )
            }
            return this
        }

        /**
         * Delegates to initInternal, which returns at once if the manager is already initialized
         * and can throw IllegalArgumentException for missing parameters or converters.
         */
        fun init() {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".init()"
                )
            }
            initInternal(this)
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".init():L447"
                )
            }
        }

        /**
         * Required: init throws IllegalArgumentException if this was never called.
         */
        fun localRemoteParam(localRemoteParam: LocalRemoteParam): Initializer {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".localRemoteParam(localRemoteParam=$localRemoteParam)"
                )
            }
            this.localRemoteParam = localRemoteParam
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".localRemoteParam() -> $this:L429"
                )
            }
            return this
        }

        /**
         * Required; the value is wrapped in RemoteParamProxy when init stores it.
         */
        fun remoteParam(remoteParam: RemoteParam): Initializer {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".remoteParam(remoteParam=$remoteParam)"
                )
            }
            this.remoteParam = remoteParam
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< PlayerManager\$Initializer@${Integer.toHexString(System.identityHashCode(this))}" +
                        ".remoteParam() -> $this:L424"
                )
            }
            return this
        }
    }

}
