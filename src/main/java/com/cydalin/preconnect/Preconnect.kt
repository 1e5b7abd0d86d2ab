/*
 * Thin facade over PreconnectCore.instance, which is fetched lazily on first use. Start and stop
 * requests are launched on GlobalHolder.ioScope so they return to the caller at once.
 * stopPreconnect instead calls the core directly on the calling thread. The login state in
 * GlobalHolder picks the scene for advance preconnect and gates startPreconnect.
 */
package com.cydalin.preconnect

import androidx.annotation.AnyThread
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import kotlinx.coroutines.launch

/**
 * Preconnect 预连接
 */
object Preconnect {
    private val preconnectCore by lazy { PreconnectCore.instance }

    @AnyThread
    fun onNetworkChange() {
        preconnectCore.onNetworkChange()
    }

    /**
     * 启动超前预连接. 此时，可能未登录
     */
    @AnyThread
    fun startAdvancePreconnect() {
        // Uses scene 2 when logged in and 1 otherwise, always with retry mode 6.
        startAllPreconnect(
            scene = if (GlobalHolder.isLogin!!) 2 else 1,
            retryMode = 6,
        )
    }

    /**
     * 开始预连接(所有视频)
     *
     * @param scene      预连接场景
     * @param retryMode  重试模式(大对象实例复用)
     */
    @AnyThread
    fun startAllPreconnect(scene: Int, retryMode: Int = 1) {
        GlobalHolder.ioScope.launch {
            preconnectCore.startAllPreconnectTask(scene = scene, retryMode = retryMode)
        }
    }

    /**
     * 开始预连接
     *
     * @param deviceInfos 设备信息列表(无任务缓存，需要外部传入缓存)
     * @param scene       预连接场景
     * @param retryMode   重试模式(大对象实例复用)
     */
    @AnyThread
    fun startPreconnect(deviceInfos: List<Any?>?, scene: Int,
        retryMode: Int = 1) {
        if (deviceInfos.isNullOrEmpty()) {
            return
        }
        // Scene 1 is the only scene that may start while logged out. A null or empty list also
        // starts nothing.
        if (!GlobalHolder.isLogin!! && scene != 1) {
            // 没有登录时不启动预连接
            return
        }

        LogHelper.i("PlayerMW_Pre", { "startPreconnect scene:$scene, deviceInfos:$deviceInfos" })

        GlobalHolder.ioScope.launch {
            // retryMode is passed on as the core's retryNumber.
            preconnectCore.startPreconnectTask(
                deviceInfos = deviceInfos,
                scene = scene,
                retryNumber = retryMode,
            )
        }
    }

    /**
     * 停止预连接(所有视频)
     *
     * @param scene      停止预连接场景
     */
    @AnyThread
    fun stopAllPreconnect(scene: Int) {
        GlobalHolder.ioScope.launch {
            preconnectCore.stopAllPreconnectTask(scene)
        }
    }

    /**
     * 停止预连接
     *
     * @param deviceSerial  设备序列号
     * @param scene         停止预连接场景
     * @param checkInfo     检查设备信息是否更改
     */
    @AnyThread
    fun stopPreconnect(deviceSerial: String, scene: Int, checkInfo: Boolean = true) {
        // No coroutine is launched here, so the core call finishes before this returns.
        preconnectCore.stopPreconnect(
            deviceSerial = deviceSerial,
            scene = scene,
            checkInfo = checkInfo,
        )
    }
}
