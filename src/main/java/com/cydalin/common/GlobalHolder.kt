package com.cydalin.common

import android.app.Application
import com.cydalin.param.CameraParam
import com.cydalin.param.ConfigParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.GlobalParam
import com.cydalin.param.LocalRemoteParam
import com.cydalin.param.RemoteParam
import com.cydalin.param.converter.ParamConverter
import com.cydalin.stream.core.BasePlayCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/**
 * The middleware's process-wide state: what `PlayerManager.init` was given, the privacy and login
 * flags, the times of the app's events that preconnect reports name, the scopes the work runs in,
 * and the play core whose sound is open.
 */
object GlobalHolder {
    lateinit var application: Application
    var configParam: ConfigParam? = null
    lateinit var globalParam: GlobalParam
    lateinit var remoteParam: RemoteParam
    lateinit var localRemoteParam: LocalRemoteParam
    var deviceConverters = HashMap<Class<Any>, ParamConverter<Any, DeviceParam>>()
    var cameraConverters = HashMap<Class<Any>, ParamConverter<Any, CameraParam>>()

    @Volatile
    var hasPrivacyAuth: Boolean = false

    /** Whether a user is signed in; set by `PlayerEventInvoke` from the global params. */
    var isLogin: Boolean? = false
    var initTime: Long = 0L
    var lastLoginTime: Long = 0L
    var lastNetworkTime: Long = 0L
    var lastNatTypeTime: Long = 0L
    var lastForegroundTime: Long = 0L
    var lastBackgroundTime: Long = 0L

    /** The middleware's gray (staged rollout) switches, from the app's system configuration. */
    var midwareGrayConfig: JSONObject? = null
    var soundOpenPlayCore: BasePlayCore? = null

    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val streamScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Whether `PlayerManager.init` has given the params. */
    val isParamReady: Boolean get() = ::globalParam.isInitialized

    fun getStreamScope(): CoroutineScope = streamScope

    /** The device's params, from the converter registered for its class (or one of its supertypes). */
    fun convertDevice(device: Any): DeviceParam? =
        deviceConverters.entries.firstOrNull { it.key.isInstance(device) }?.value?.convert(device)

    fun convertCamera(camera: Any): CameraParam? =
        cameraConverters.entries.firstOrNull { it.key.isInstance(camera) }?.value?.convert(camera)
}
