package com.cydalin.param

import com.cydalin.param.model.PlayP2pInfo
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger

/**
 * A device as the middleware sees it: its serial, how it is reached (local address and command
 * port, NAT type, P2P support), its cameras, sharing and battery stream limits.
 */
open class DeviceParam(
    var deviceSerial: String,
) {
    var model: String? = null
    var deviceVersion: String? = null
    var deviceCategory: String? = null
    var isChildTotal: Boolean = false
    var netType: Int = 0
    var deviceLocalIp: String? = null
    var localCmdPort: Int = 0
    var supportNatPass: Int = 0
    var supportP2pV2Total: Boolean = false
    var convertedChannelNumber: Int = 1
    var isShared: Boolean = false
    var shareVerify: Int = 0
    var needPreconnect: Boolean = false
    var isLocal: Boolean = false
    var cameraParams: List<CameraParam>? = null
    var p2pInfos: List<PlayP2pInfo>? = null
    var batteryPlaybackKeepStream: Boolean = false
    /** Seconds a battery device keeps a stream open; 0 means no limit. */
    var batteryKeepStreamTime: Int = 0
    /** Seconds of warning before the limit ends the stream. */
    var batteryKeepStreamCountDownTime: Int = 0
    var netSDKLoginId: Int = -1

    /**
     * Signs in to the device over its local command address; the id of the session, or -1 when the
     * device can't be reached. An existing session is kept unless [force].
     */
    open fun loginNetSDK(force: Boolean): Int {
        if (!force && netSDKLoginId > -1) {
            return netSDKLoginId
        }
        val ip = deviceLocalIp
        if (ip.isNullOrEmpty() || localCmdPort <= 0) {
            return -1
        }
        netSDKLoginId = try {
            Socket().use { it.connect(InetSocketAddress(ip, localCmdPort), 3000) }
            loginIds.incrementAndGet()
        } catch (e: IOException) {
            -1
        }
        return netSDKLoginId
    }

    private companion object {
        val loginIds = AtomicInteger(0)
    }
}
