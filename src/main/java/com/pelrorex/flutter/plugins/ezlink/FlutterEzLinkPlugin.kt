/*
 * Exposes one Flutter method channel for EzLink work with a device. It covers the Wi-Fi hotspot
 * connect-and-pair flow, store sessions, attribute messages, capability checks and HTTP calls
 * routed over cellular. The connect flow runs connectEzLink (after any wait for Wi-Fi to be
 * enabled and a location permission check), then joins the hotspot, then onWifiApConnected and
 * resolveDeviceIpAndPair. That step picks a cached IP, a BLE-reported IP or the default gateway
 * and posts a TCP pair. onPairResult then finishes through onEzLinkConnectResult or retries once
 * without the cache. A single pending MethodChannel.Result (mCacheResult) plus the sequence
 * counter mIpResolveSeq keep competing timeouts and callbacks from answering Flutter twice. Timing
 * marks, the pairing IP, the last connected serial and the multi-file mode live in the companion,
 * so every handler instance shares them.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.dorrelix.ble.DorreLixBleManager
import com.dorrelix.ble.device.IEZIoTBleDevice
import com.dorrelix.ble.model.DorreLixControlInfo
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.DualModeBtSportWatchDevice
import com.pelrorex.btprotocol.model.BytesTlvInfo
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.flutter.R
import com.pelrorex.flutter.common.WifiAPHelper
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.sport_camera.EsWifiUtils
import com.pelrorex.flutter.sport_camera.QWificonnector
import com.pelrorex.flutter.sport_camera.ezlink.EsOTAPMessage
import com.pelrorex.flutter.sport_camera.ezlink.EsPairDeviceListCallback
import com.pelrorex.flutter.sport_camera.ezlink.EsPairResultCallback
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkPairDeviceResultModel
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkQueryDeviceModel
import com.videogo.akdown.util.LocalHttpProxyProvider
import com.videogo.eventbus.talvitro.DeviceWiFiConnectStatusChangedEvent
import com.videogo.ezlink.EzLinkManager
import com.videogo.log.event.AppSHEzlinkConnectTimeEvent
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.privacy.PrivacyMethod
import com.videogo.stat.HikStat
import com.videogo.util.DeviceCapabilityUtil
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import com.videogo.wificonnecter.WiFiConnecter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Plugin entry: each handler it creates is bound to the context passed to
 * getMethodCallHandlerImpl, and the proxy provider is registered before that handler is returned.
 */
class FlutterEzLinkPlugin : BaseFlutterPlugin() {
    companion object {
        private const val TAG = "FlutterEzLinkPlugin"
        private const val CHANNEL_NAME = "ez_link_channel"
        /**
         * IP the current TCP pair targets; written only by startTcpPair and saved to the
         * per-serial IP cache when onPairResult reports code 0.
         */
        internal var IPADDR: String = ""
        /**
         * Set to true when the hotspot connects and when a TCP pair starts; in this file it is
         * only read for logging.
         */
        internal var useTcp: Boolean = false
        /**
         * Marks the moment a TCP pair was posted; onEzLinkConnectResult and onPairResult subtract
         * it from "now" to get the pair cost.
         */
        internal var startTimepair: Long = 0
        /**
         * Marks the start of the hotspot connect in connectEzLink; the AP cost and the total time
         * are measured from here.
         */
        private var startTimeAP: Long = 0
        /**
         * Marks the moment the hotspot connected; it splits the post-AP time into
         * waiting-for-network and pairing.
         */
        private var startTime: Long = 0
        /**
         * Written once per final result in onEzLinkConnectResult, right before the costs are
         * derived.
         */
        private var endTime: Long = 0
        private var startTimequery: Long = 0

        /**
         * One timing event per connect attempt: connectEzLink replaces it, onWifiApConnected and
         * onEzLinkConnectResult fill it, and it is reported and nulled once, so later results in
         * the same attempt report nothing.
         */
        private var mSHEzlinkConnectTimeEvent: AppSHEzlinkConnectTimeEvent?=null


        /**
         * Method-name strings matched in onMethodCall's when; they must match the Dart side
         * exactly or the call falls to notImplemented.
         */
        private const val METHOD_INIT_STREAM_MODULE = "initStreamModule"
        private const val METHOD_CONNECT_WLAN = "connectWlan"
        private const val METHOD_CONNECT_EZLINK = "connectEzLink"
        private const val METHOD_DISCONNECT_EZLINK = "disconnectEzLink"
        private const val METHOD_RELEASE_STREAM_MODULE = "releaseStreamModule"

        private const val METHOD_UPDATE_STREAM_NETWORK = "updateStreamNetwork"

        private const val METHOD_PAIR_DEVICE = "pairDevice"

        private const val METHOD_CHECK_DEVICE_SLEEP = "checkDeviceSleep"

        private const val METHOD_GET_CONNECTION_STATE = "getConnectionState"

        private const val METHOD_IS_DEVICE_LINKED = "isDeviceLinked"

        private const val METHOD_START_EZ_LINK = "startEzLink"
        private const val METHOD_STOP_EZ_LINK = "stopEzLink"
        // Device list query
        private const val METHOD_QUERY_DEVICES = "queryDevices"
        private const val METHOD_STOP_QUERY_DEVICES = "stopQueryDevices"
        private const val METHOD_STOP_PAIR_DEVICE = "stopPairDevice"

        // Cancel the connection to the hotspot
        private const val METHOD_CANCEL_CONNECT_AP = "cancelConnectAp"
        private const val METHOD_INIT_STORE_MODULE = "initStoreModule"
        private const val METHOD_CREATE_STORE_SESSION = "createStoreSession"
        private const val METHOD_RELEASE_STORE_SESSION = "releaseStoreSession"
        private const val METHOD_WRITE_STORE_DATA = "writeStoreData"

        // Set a single device parameter
        private const val METHOD_SEND_MSG_SET_ATTR = "sendMsgSetAttr"
        // Read a single parameter of the device
        private const val METHOD_SEND_MSG_READ_ATTR = "sendMsgReadAttr"
        // Single command for executable device
        private const val METHOD_SEND_MSG_DO_ACTION = "sendMsgDoAction"
        private const val METHOD_SEND_BEFORE_PAIR_MSG_DO_ACTION = "sendBeforePairMsgDoAction"

        private const val METHOD_GET_WIFI_STATUS = "getWifiStatus"
        private const val METHOD_GET_DEVICE_CAPABILITY = "getDeviceCapability"

        /**
         * 查询本地已配对设备列表
         */
        private const val METHOD_GET_LOCAL_PAIRED_DEVICES = "getLocalPairedDevices"
        private const val METHOD_SEARCH_RECORDS_BY_MONTH = "searchRecordsByMonth"
        private const val METHOD_SEARCH_RECORDS_BY_TIME = "searchRecordsByTime"
        private const val METHOD_GET_CONNECTED_DEVICE_SERIAL = "getConnectedDeviceSerial"
        private const val METHOD_START_CELLULAR_PROXY = "startCellularProxy"
        private const val METHOD_STOP_CELLULAR_PROXY = "stopCellularProxy"
        private const val METHOD_GET_CELLULAR_PROXY_STATUS = "getCellularProxyStatus"
        private const val METHOD_HTTP_REQUEST_VIA_CELLULAR = "httpRequestViaCellular"
        private const val METHOD_GET_LAST_AP_FAIL_DIAGNOSIS = "getLastApFailDiagnosis"

        /**
         * 上次连上的设备 serial。
         */
        @Volatile
        var sLastConnectedDeviceSerial: String = ""

        /**
         * Filled only by commonAcquisition's fallback when no BLE device is found for the serial.
         */
        internal var mBtDeviceHandler: DualModeBtSportWatchDevice? = null

        /**
         * 多文件传输模式：-1 未知，0 不支持，1 支持。
         */
        @Volatile
        var multiFileTransMode: Int = -1
            private set

        /** 仅 multiFileTransMode==1 表示支持多文件传输。 */
        fun isMultiFileTransSupported(): Boolean = multiFileTransMode == 1

        /**
         * 查询的设备不是当前连接的设备时返回 0，否则返回其 EzLink 连接状态。
         */
        @JvmStatic
        fun getOwnedDeviceConnectionState(deviceSerial: String): Int {
            // Read once into a local so the comparison and the log see the same value even if
            // another thread rewrites the volatile field; e.g. owner "A" and query "B" gives 0,
            // owner "" falls through.
            val ownerSerial = sLastConnectedDeviceSerial
            if (ownerSerial.isNotEmpty() && ownerSerial != deviceSerial) {
                LogUtil.i(TAG, "getOwnedDeviceConnectionState -> not owner, return 0. query=$deviceSerial, owner=$ownerSerial")
                return 0
            }

            // Reached when no owner is recorded or the query is the owner itself, so the live
            // state is returned unchanged.
            return EzLinkManagerWrapper.getDeviceConnectionState(deviceSerial)
        }
    }

    /**
     * Has no storage of its own: it reads and writes the companion's sLastConnectedDeviceSerial,
     * so an assignment changes the owner seen by the ownership checks.
     */
    private var mDeviceSerial_before: String
        get() = sLastConnectedDeviceSerial
        set(value) {
            sLastConnectedDeviceSerial = value
        }

    /**
     * Per-context handler for every channel call, and also the target of pair callbacks; pair
     * results are re-posted onto the main-looper mHandler before they touch the connect state held
     * here.
     */
    inner class MethodCallHandlerImpl(
        private val context: Context
    ) :
        MethodChannel.MethodCallHandler, EsPairDeviceListCallback, EsPairResultCallback {
        /**
         * Reset to 0 after each final connect result.
         */
        private var retryQueryCount: Int = 0
        private val maxRetryCount: Int = 3
        /**
         * After this many milliseconds without a getConnectionInfo reply, the gateway fallback
         * runs with the same seq.
         */
        private val connectInfoTimeoutMs: Long = 5_000L
        /**
         * Incremented once when a resolve starts and again when one path claims it; e.g. start
         * gives seq=1, the BLE reply claims and the counter becomes 2, and the later timeout for
         * seq 1 is then refused.
         */
        private var mIpResolveSeq = 0
        /**
         * True only while the current pair uses a cached IP; onPairResult clears it before the
         * single retry, so a second failure ends with result 7.
         */
        private var mPairIpFromCache = false
        /**
         * The one Flutter result still waiting for the connect flow; onEzLinkConnectResult answers
         * it and nulls it, so later results are dropped, and claimIpResolve refuses while it is
         * null.
         */
        internal var mCacheResult: MethodChannel.Result? = null
        /**
         * Main-looper handler for pair posts and the IP-resolve timeout; onWifiApDisconnected
         * wipes every callback queued on it.
         */
        internal val mHandler = Handler(Looper.getMainLooper())
        /**
         * Serial of the connect in progress, set in connectEzLink only after the argument check
         * passes.
         */
        internal var mDeviceSerial: String = ""
        /**
         * Holds at most the last six characters of the supplied password.
         */
        internal var mVerifyCode: String = ""

        /**
         * These three are set together while waiting for Wi-Fi to be switched on, and
         * cleanupWifiStateListening nulls all of them.
         */
        private var wifiStateReceiver: BroadcastReceiver? = null
        private var wifiEnableTimeoutHandler: Handler? = null
        private var wifiEnableTimeoutRunnable: Runnable? = null

        /**
         * Records the AP cost, e.g. AP start at 1,000 and now at 3,500 gives 2,500 ms. It then
         * makes this result the pending one and starts the IP resolve.
         */
        internal fun onWifiApConnected(result: MethodChannel.Result) {
            LogUtil.i(TAG, "wifi AP connect success")
            val now = System.currentTimeMillis()
            startTime = now
            val connectApCost = startTime - startTimeAP
            LogUtil.i(
                TAG,
                "[PairFlow] WiFi热点连接成功 -> serial=$mDeviceSerial, 连AP耗时=${connectApCost}ms，走TCP通道获取设备IP"
            )
            // Narrowed to Int for the event field; a cost above Int range would wrap.
            mSHEzlinkConnectTimeEvent?.connectAPTime = connectApCost.toInt()

            // Must be set before resolving, because the gateway fallback and the BLE reply only
            // proceed through claimIpResolve while a pending result exists.
            mCacheResult = result
            useTcp = true
            resolveDeviceIpAndPair(mDeviceSerial)
        }

        /**
         * 连上AP后，仅"命中设备/网关IP"这条路统一用：先看缓存，没命中再 getConnectionInfo 兜底（兜底成功时回写缓存）。
         * 回调时 seq 已不是最新（被后续 resolve 盖掉）= 过期结果，直接丢弃，防旧回调迟到把新 pair 流程打乱。
         * 超时：单独起定时器走同一 claim 兜底，回调与超时，谁先赢谁写，保证不重复兜底。
         */
        private fun resolveDeviceIpAndPair(deviceSerial: String) {
            // Pre-increment gives this resolve its own seq; any timeout or reply still holding an
            // older seq will fail its claim.
            val seq = ++mIpResolveSeq
            // The change listener is registered whenever a BLE device is found, even when the
            // cache is hit below.
            val bleDevice = DorreLixBleManager.getBleDevice(context, deviceSerial)
            if (bleDevice != null) registerConnectionInfoListener(bleDevice, deviceSerial)

            // Cache hit skips the BLE round trip and the timeout entirely.
            val cachedIp = EzLinkDeviceIpCache.get(context, deviceSerial)
            if (cachedIp != null) {
                LogUtil.i(TAG, "[PairFlow] 命中设备IP缓存，跳过getConnectionInfo -> serial=$deviceSerial, ip=$cachedIp")
                // Its return value is not checked: the claim only advances the counter, so the
                // cached IP is paired even if no result is pending.
                claimIpResolve(seq)
                startTcpPair(cachedIp, true, "cache")
                return
            }

            // Without a BLE device there is no way to ask for the IP, so the gateway fallback runs
            // at once with this seq.
            if (bleDevice == null) {
                LogUtil.e(TAG, "getConnectionInfo: Device not found for serial=$deviceSerial")
                pairWithDefaultGateway(seq, "ble device not found")
                return
            }
            // The timeout is posted before the request, so a reply that never comes still ends in
            // a gateway pair or result 6; whichever of timeout and reply claims first wins.
            mHandler.postDelayed({ pairWithDefaultGateway(seq, "getConnectionInfo ${connectInfoTimeoutMs}ms 未返回") }, connectInfoTimeoutMs)
            LogUtil.i(TAG, "[PairFlow] 无设备IP缓存 -> getConnectionInfo(超时${connectInfoTimeoutMs}ms) serial=$deviceSerial seq=$seq")
            // The callback carries seq, so a reply that arrives after the timeout has claimed is
            // treated as stale.
            bleDevice.getConnectionInfo(ResolveDeviceIpAndPairCallback(this, seq))
        }

        /**
         * trigger 为过期/失败（超时、新 resolve 已盖旧 seq）时的兜底：取默认网关 IP 配对。
         */
        internal fun pairWithDefaultGateway(seq: Int, reason: String) {
            // Stale or already-claimed attempts stop here; e.g. the timeout firing after the BLE
            // reply already claimed.
            if (!claimIpResolve(seq)) return
            // No gateway means no IP to try, so the flow ends with result 6 through the pending
            // result.
            val gatewayIp = resolveDefaultGatewayIp()
            if (gatewayIp.isNullOrBlank()) {
                LogUtil.e(TAG, "[PairFlow] $reason，且获取默认网关失败 -> result=6, serial=$mDeviceSerial")
                onEzLinkConnectResult(6)
                return
            }
            LogUtil.w(TAG, "[PairFlow] $reason -> 改用默认网关配对 ip=$gatewayIp, serial=$mDeviceSerial")
            // fromCache is false, so a failed pair on the gateway IP goes straight to result 7
            // without a retry.
            startTcpPair(gatewayIp, false, "gateway")
        }

        /** 统一发起 TCP 配对（缓存IP/设备IP/网关IP 共用）。 */
        internal fun startTcpPair(ip: String, fromCache: Boolean, source: String) {
            // IPADDR is shared through the companion, and onPairResult caches it under the current
            // serial on success.
            IPADDR = ip
            mPairIpFromCache = fromCache
            useTcp = true
            // Network info is refreshed before the TCP target is set; both calls precede the
            // posted pair so it runs against the new target.
            EzLinkManager.getInstance().updateEzLinkNetInfo()
            EzLinkManager.getInstance().updateEzLinkTcpInfo(IPADDR, mDeviceSerial)
            // Taken before posting, so the pair cost also covers the time the runnable waits in
            // the queue.
            startTimepair = System.currentTimeMillis()
            LogUtil.i(TAG, "[PairFlow] 设备IP确定 -> ip=$IPADDR, source=$source, serial=$mDeviceSerial，发起TCP配对")
            mHandler.post(realToPairDevice)
        }

        /**
         * 过期结果守卫：仅当 seq 仍是最新一次 resolve 且仍有待回调的结果时才放行，否则丢弃。
         */
        internal fun claimIpResolve(seq: Int): Boolean {
            // Both checks are needed: the seq must still be the latest and someone must be
            // waiting; on success the counter moves on so every other holder of seq is refused.
            if (seq != mIpResolveSeq || mCacheResult == null) return false
            mIpResolveSeq++
            return true
        }

        /**
         * 从连接信息消息的 TLV 负载中解析设备 IPv4 地址（type=4，4 字节）。
         */
        internal fun parseIPAddress(ezDataPacket: EZDataPacket): String? {
            // Only these two message IDs carry the connection info parsed here; any other ID gives
            // null.
            if (ezDataPacket.messageId != 0x0201 && ezDataPacket.messageId != 0x0207) {
                LogUtil.w(TAG, "不支持的消息ID: 0x${Integer.toHexString(ezDataPacket.messageId)}")
                return null
            }
            val payloadBytes = ezDataPacket.payloadBytes
            if (payloadBytes == null) {
                LogUtil.w(TAG, "payloadBytes为空")
                return null
            }
            LogUtil.d(TAG, "Payload长度: ${payloadBytes.size} bytes")
            // The parser is lenient: a truncated last entry is still returned, so the length check
            // below must reject it.
            val tlvList = parseTlvSafely(payloadBytes)
            if (tlvList.isEmpty()) {
                LogUtil.w(TAG, "TLV解析结果为空")
                return null
            }
            LogUtil.d(TAG, "成功解析${tlvList.size}个TLV条目")
            tlvList.forEachIndexed { index, tlv ->
                LogUtil.d(TAG, "TLV[$index]: type=0x${Integer.toHexString(tlv.type)}, length=${tlv.values.size}")
                // The first type-4 entry with exactly 4 bytes wins. An entry with a wrong length
                // is logged and the scan goes on.
                if (tlv.type == 4) {
                    if (tlv.values.size == 4) {
                        val values = tlv.values
                        val ip = "${values[0].toInt() and 0xFF}.${values[1].toInt() and 0xFF}.${values[2].toInt() and 0xFF}.${values[3].toInt() and 0xFF}"
                        LogUtil.i(TAG, "解析到IP地址: $ip")
                        return ip
                    }
                    LogUtil.w(TAG, "IP地址长度异常: ${tlv.values.size} bytes")
                }
            }
            LogUtil.w(TAG, "未找到有效的IP地址TLV条目")
            return null
        }

        /**
         * 逐条解析 TLV（1 字节 type + 1 字节 length）；长度越界时截取剩余字节后停止。
         */
        private fun parseTlvSafely(bytes: ByteArray): List<BytesTlvInfo> {
            // Example: bytes 01 02 AA BB 04 04 C0 A8 give type 1 with AA BB. Type 4 then claims 4
            // bytes but only 2 remain, so a truncated 2-byte entry is added and parsing stops.
            val tlvList = mutableListOf<BytesTlvInfo>()
            var offset = 0
            while (offset < bytes.size) {
                try {
                    // A single trailing byte cannot hold both type and length, so it is ignored.
                    if (offset + 2 > bytes.size) {
                        LogUtil.w(TAG, "TLV解析：剩余字节不足读取Type和Length")
                        break
                    }
                    val type = bytes[offset].toInt() and 0xFF
                    val length = bytes[offset + 1].toInt() and 0xFF
                    val valueStart = offset + 2
                    val valueEnd = valueStart + length
                    if (valueEnd > bytes.size) {
                        LogUtil.w(TAG, "TLV解析：类型0x${Integer.toHexString(type)}需要的长度超过剩余字节")
                        // The recorded length is the bytes actually present, not the declared
                        // length, so values.size stays consistent with the copy.
                        tlvList.add(BytesTlvInfo(type, bytes.size - valueStart, bytes.copyOfRange(valueStart, bytes.size)))
                        break
                    }
                    tlvList.add(BytesTlvInfo(type, length, bytes.copyOfRange(valueStart, valueEnd)))
                    offset = valueEnd
                } catch (e: Exception) {
                    LogUtil.e(TAG, "TLV解析异常: ${e.message}")
                    break
                }
            }
            return tlvList
        }

        /**
         * 默认网关 IP。
         */
        private fun resolveDefaultGatewayIp(): String? {
            // Sources are tried in order. First comes the bound Wi-Fi network's IPv4 default
            // route, then the first host of its IPv4 subnet. After that come the DHCP gateway and
            // then the first host of the DHCP subnet. The result is null when all fail or anything
            // throws.
            return try {
                val ctx = context.applicationContext
                val wifiNetwork = QWificonnector.getInstance(ctx).wifiNetwork
                if (wifiNetwork != null) {
                    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val linkProps = cm?.getLinkProperties(wifiNetwork)
                    if (linkProps != null) {
                        val gateway = linkProps.routes.firstOrNull {
                            val gw = it.gateway
                            it.isDefaultRoute && gw is java.net.Inet4Address && !gw.isAnyLocalAddress
                        }?.gateway?.hostAddress
                        if (!gateway.isNullOrBlank()) {
                            LogUtil.i(TAG, "[Gateway] from default route: $gateway")
                            return gateway
                        }
                        val addr = linkProps.linkAddresses.firstOrNull { it.address is java.net.Inet4Address }
                        if (addr != null) {
                            val derived = firstHostOfSubnet(addr.address.address, addr.prefixLength)
                            LogUtil.i(
                                TAG,
                                "[Gateway] from subnet: local=${addr.address.hostAddress}/${addr.prefixLength} -> $derived"
                            )
                            if (derived != null) return derived
                        }
                    }
                }

                val wifiManager = ctx.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                // Reached when the bound network is missing or gave no usable address; DHCP data
                // comes from the system WifiManager.
                val dhcpInfo = wifiManager?.let { PrivacyMethod.getDhcpInfo(it) }
                if (dhcpInfo != null) {
                    if (dhcpInfo.gateway != 0) {
                        // DhcpInfo packs the address with the first octet in the lowest byte, so
                        // it is split low byte first; e.g. 0x0102A8C0 becomes 192.168.2.1.
                        val gatewayIp = littleEndianIntToBytes(dhcpInfo.gateway).joinToString(".") { (it.toInt() and 0xFF).toString() }
                        LogUtil.i(TAG, "[Gateway] from dhcpInfo.gateway: $gatewayIp")
                        return gatewayIp
                    }
                    if (dhcpInfo.ipAddress != 0) {
                        val prefix = if (dhcpInfo.netmask != 0) Integer.bitCount(dhcpInfo.netmask) else 24
                        val fallback = firstHostOfSubnet(littleEndianIntToBytes(dhcpInfo.ipAddress), prefix)
                        LogUtil.i(TAG, "[Gateway] from dhcpInfo subnet: prefix=$prefix -> $fallback")
                        return fallback
                    }
                }
                null
            } catch (e: Exception) {
                LogUtil.e(TAG, "[Gateway] resolve failed: $e")
                null
            }
        }

        /**
         * 由 [ipAddress 网络序, prefix] 算子网第一个可用 IP（网络地址 +1）。
         * 例：IP=192.168.2.1，prefix=24 → 子网 192.168.2.0/24 → 第一个可用 192.168.2.1（即网关）
         */
        private fun firstHostOfSubnet(addr: ByteArray, prefix: Int): String? {
            // Only 4-byte IPv4 addresses are accepted. A prefix outside 1..30 becomes 24, because
            // /31 and /32 leave no network-plus-one host.
            if (addr.size != 4) return null
            val p = if (prefix in 1..30) prefix else 24
            val ipInt = ((addr[0].toInt() and 0xFF) shl 24) or
                    ((addr[1].toInt() and 0xFF) shl 16) or
                    ((addr[2].toInt() and 0xFF) shl 8) or
                    (addr[3].toInt() and 0xFF)
            val mask = -1 shl (32 - p)  // prefix=24 → 0xFFFFFF00
            val firstHost = (ipInt and mask) + 1  // +1 跳过网络地址
            return "${(firstHost ushr 24) and 0xFF}.${(firstHost ushr 16) and 0xFF}.${(firstHost ushr 8) and 0xFF}.${firstHost and 0xFF}"
        }

        private fun registerConnectionInfoListener(bleDevice: IEZIoTBleDevice, deviceSerial: String) {
            // A new listener object is registered on each resolve that finds a BLE device.
            bleDevice.registerConnectionInfoChangeListener(ConnectionInfoListener(deviceSerial, this))
        }

        internal fun onWifiApDisconnected() {
            // Clears the TCP target and every callback queued on mHandler, including the
            // IP-resolve timeout and any posted pair. It then ends a pending connect with 3 and
            // broadcasts status 0 for the serial.
            LogUtil.i(TAG, "wifi AP disconnected !!!")
            EzLinkManager.getInstance().updateEzLinkTcpInfo("", "")
            mHandler.removeCallbacksAndMessages(null)
            onEzLinkConnectResult(3)
            EventBus.getDefault().post(DeviceWiFiConnectStatusChangedEvent(mDeviceSerial, 0))
        }

        /**
         * Does nothing without a pending result, so only the first outcome of a connect attempt is
         * reported and answered.
         */
        fun onEzLinkConnectResult(resultCode: Int) {
            if (mCacheResult == null) {
                return
            }

            LogUtil.i(
                TAG,
                "[PairFlow] EZLink最终结果 result=$resultCode (0成功/1无权限/2参数空/3连WiFi失败/6查询超时/7配对失败) " +
                        "useTcp=$useTcp serial=$mDeviceSerial"
            )

            // Example: AP start 0, AP connected 2,500, pair posted 3,000, end 4,200. That gives
            // pair 1,200, wait 500, post-AP 1,700 and total 4,200 ms. If this attempt failed
            // before reaching a mark, the value left from an earlier attempt is used.
            endTime = System.currentTimeMillis()
            val mPairCost = (endTime - startTimepair).toInt()    // pair 阶段（配对 RTT）
            // Algebraically this equals startTimepair - startTime, the gap between joining the AP
            // and posting the pair.
            val mWaitNetCost = ((endTime - startTime) - (endTime - startTimepair)).toInt() // 等待网络就绪（连上AP→发起配对）
            val sdkCost = (endTime - startTime).toInt()          // 连上AP之后的阶段
            val apCost = (endTime - startTimeAP).toInt()         // 从开始连 AP 起的总耗时

            mSHEzlinkConnectTimeEvent?.ezlinkPairTime = mPairCost
            mSHEzlinkConnectTimeEvent?.waitNetworkReadyTime = mWaitNetCost
            // Only report total connect time if SDK connected successfully (result=0)
            // totalTime = connectAPTime + ezlinkPairTime + waitNetworkReadyTime
            if (resultCode == 0) {
                mSHEzlinkConnectTimeEvent?.totalTime = apCost
            }

            val statEvent = mSHEzlinkConnectTimeEvent
            if (statEvent != null) {
                LogUtil.i(TAG, "ezvizlog mSHEzlinkConnectTimeEvent= ${statEvent.toString()}")
                HikStat.onEzlinkConnectTimeEvent(statEvent)
                // Cleared after reporting, so the event goes out at most once per connect attempt.
                mSHEzlinkConnectTimeEvent = null
            }
            LogUtil.i(TAG, "connect EzLink final 耗时 = $sdkCost pair 耗时= $mPairCost")

            // Answer first, then clear, so any later outcome for the same attempt hits the null
            // check and returns.
            mCacheResult?.success(resultCode)
            mCacheResult = null
            retryQueryCount = 0
        }


        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            LogUtil.e(TAG, "onMethodCall() called with: method = ${call.method}, params = ${call.arguments}")
            // Dispatches on the method name; names not listed fall to notImplemented.
            when (call.method) {

                METHOD_INIT_STREAM_MODULE -> {
                    result.success(EzLinkManagerWrapper.initStreamModule())
                }

                METHOD_RELEASE_STREAM_MODULE -> {
                    result.success(EzLinkManagerWrapper.releaseStreamModule())
                }

                METHOD_UPDATE_STREAM_NETWORK -> {
                    result.success(EzLinkManagerWrapper.ezlinkNetworkReInit())
                }
                METHOD_IS_DEVICE_LINKED -> {
                    // A missing or blank serial answers false without asking the wrapper.
                    val deviceSerial: String? = call.argument("deviceSerial")
                    if (deviceSerial.isNullOrBlank()) {
                        result.success(false)
                        return
                    }
                    result.success(EzLinkManagerWrapper.isDeviceLinked(deviceSerial))
                }

                METHOD_START_EZ_LINK -> {
                    result.success(EzLinkManagerWrapper.startEzLink(context))
                }

                METHOD_STOP_EZ_LINK -> {
                    EzLinkManagerWrapper.stopEzLink()
                    result.success(null)
                }

                // Without an attached activity the connect cannot join a hotspot or request
                // permission, so it answers -1 at once.
                METHOD_CONNECT_EZLINK -> {
                    if (mFlutterActivity == null) {
                        result.success(-1)
                        return
                    }
                    // Removes any receiver and timeout left from an earlier wait before starting,
                    // and clears the TCP target so no stale IP is used.
                    cleanupWifiStateListening()
                    EzLinkManager.getInstance().updateEzLinkTcpInfo("", "")
                    // When Wi-Fi is on, or enableWifi reports success, the flow continues straight
                    // away; otherwise it waits for a state broadcast.
                    if (EsWifiUtils.enableWifi(context)) {
                        continueEzLinkConnection(call, result)
                        return
                    }
                    // WiFi disabled — register receiver and wait
                    LogUtil.w(TAG, "connectEzLink: wifi disable, waiting for user to enable...")
                    // The receiver gets this handler, the call and the result, so it can resume
                    // the same request.
                    wifiStateReceiver = WifiEnabledReceiver(this , call, result)

                    wifiEnableTimeoutHandler = Handler(Looper.getMainLooper())
                    // After 10,000 ms with no enable, the wait is torn down and Flutter gets 1.
                    wifiEnableTimeoutRunnable = Runnable {
                        LogUtil.w(TAG, "WiFi enable timeout after 10 seconds")
                        cleanupWifiStateListening()
                        result.success(1)
                    }

                    val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    // If registration fails, the call is answered 1 and no timeout is posted.
                    try {
                        context.applicationContext.registerReceiver(wifiStateReceiver, filter)
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "Register WiFi receiver error: $e")
                        result.success(1)
                        return
                    }

                    // Posted only after the receiver is registered.
                    wifiEnableTimeoutHandler?.postDelayed(wifiEnableTimeoutRunnable!!, 10000)
                }

                METHOD_DISCONNECT_EZLINK -> {
                    // If Wi-Fi cannot be enabled, the call answers false before reading any
                    // arguments.
                    if (!EsWifiUtils.enableWifi(context)) {
                        result.success(false)
                        return
                    }
                    val deviceSerial: String? = call.argument("deviceSerial")
                    val ssid: String? = call.argument("ssid")
                    disconnectEzLink(ssid, result)
                }

                METHOD_CANCEL_CONNECT_AP -> {
                    // Needs API level 29 and an activity; otherwise the call answers false and
                    // nothing is cancelled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mFlutterActivity != null) {
                        LogUtil.w(TAG, "[ApCancel] cancelConnectAp from flutter")
                        val qw = QWificonnector.getInstance(mFlutterActivity)
                        // The owner is checked against the bound SSID before cancelling, so it
                        // reflects the hotspot being released.
                        val ownerSerial = resolveEstablishedApOwner(qw.boundSsid)
                        qw.cancelConnect()
                        // Only when the released hotspot belonged to the live owner is the TCP
                        // target cleared and a release notice sent.
                        if (ownerSerial.isNotEmpty()) {
                            LogUtil.w(TAG, "[ApCancel] 释放了已连接设备的热点，立即上报断开 serial=$ownerSerial")
                            EzLinkManager.getInstance().updateEzLinkTcpInfo("", "")
                            EzLinkNotifyPlugin.notifyDeviceApReleased(ownerSerial, "cancelConnectAp")
                        }
                        result.success(true)
                    } else {
                        result.success(false)
                    }
                }

                METHOD_SEND_MSG_SET_ATTR -> {
                    // The argument map goes through JSON into EsOTAPMessage; only its info is
                    // sent, with a 15-second timeout.
                    val messageMap: Map<String, Any>? = call.argument("message")
                    val json = JsonUtils.toJson(messageMap ?: "")
                    val message = EsOTAPMessage.fromJson(json)
                    // The reply is the JSON of the returned code and info, delivered through the
                    // SafeResult wrapper.
                    val safeResult = SafeResult(result, "FlutterEzLinkPlugin:setAttr")
                    EzLinkManager.getInstance().sendMsgSetAttr(
                        message.info,
                        { resultCode, info ->
                            safeResult.success(JsonUtils.toJson(EsOTAPMessage(resultCode, info)))
                        },
                        15 * 1000L
                    )
                }

                METHOD_SEND_MSG_READ_ATTR -> {
                    // Same shape as set-attribute: the map becomes JSON, the message info is sent,
                    // and the code plus info come back as JSON.
                    val messageMap: Map<String, Any>? = call.argument("message")
                    val json = JsonUtils.toJson(messageMap ?: "")
                    val message = EsOTAPMessage.fromJson(json)
                    val safeResult = SafeResult(result, "FlutterEzLinkPlugin:readAttr")
                    EzLinkManager.getInstance().sendMsgReadAttr(
                        message.info,
                        { resultCode, info
                            ->
                            safeResult.success(JsonUtils.toJson(EsOTAPMessage(resultCode, info)))
                        },
                        15 * 1000L
                    )
                }

                METHOD_SEND_MSG_DO_ACTION -> {
                    val messageMap: Map<String, Any>? = call.argument("message")
                    val json = JsonUtils.toJson(messageMap ?: "")
                    val message = EsOTAPMessage.fromJson(json)

                    // Parse timeout parameter (default 15 seconds)
                    val timeoutParam = call.argument<Number>("timeout")
                    // A Number is accepted because Dart integers can arrive as Int or Long;
                    // missing or non-positive values become 15,000, e.g. 0 gives 15,000 and 30000
                    // stays 30,000 ms.
                    val timeout = timeoutParam?.toLong()?.takeIf { it > 0 } ?: 15_000L

                    LogUtil.d(TAG, "sendMsgDoAction: ${messageMap ?: ""}, timeout=$timeout")

                    val safeResult = SafeResult(result, "FlutterEzLinkPlugin:doAction")
                    EzLinkManager.getInstance().sendMsgDoAction(
                        message.info,
                        { resultCode, info
                            ->
                            LogUtil.d(TAG, "sendMsgDoAction result: $resultCode, $info")
                            safeResult.success(JsonUtils.toJson(EsOTAPMessage(resultCode, info)))
                        },
                        timeout
                    )
                }

                METHOD_GET_LAST_AP_FAIL_DIAGNOSIS -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mFlutterActivity != null) {
                        // The last hotspot diagnosis is only available on API level 29+; older
                        // systems get an empty map.
                        val diag = QWificonnector.getInstance(mFlutterActivity).lastApDiagnosis
                        LogUtil.i(TAG, "[ApFail] getLastApFailDiagnosis -> $diag")
                        result.success(diag)
                    } else {
                        result.success(emptyMap<String, Any>())
                    }
                }

                METHOD_GET_WIFI_STATUS -> {
                    // Reads the current Wi-Fi enabled flag without changing it.
                    val wm =
                        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val isEnabled = PrivacyMethod.isWifiEnabled(wm)
                    LogUtil.i(TAG, "isWifiEnabled: $isEnabled")
                    result.success(isEnabled)
                }

                METHOD_INIT_STORE_MODULE -> {
                    // Returns the wrapper's init value unchanged.
                    result.success(EzLinkManagerWrapper.initStoreModule())
                }

                METHOD_CREATE_STORE_SESSION -> {
                    // A blank serial answers -1. encryptType defaults to 0. The session is created
                    // off the calling thread and the answer is posted back through mHandler.
                    val deviceSerial: String? = call.argument("deviceSerial")
                    if (deviceSerial.isNullOrBlank()) {
                        result.success(-1)
                        return
                    }
                    val encryptType = call.argument<Int>("encryptType") ?: 0
                    ThreadManager.getSinglePool(TAG).submit {
                        val withSessionId = EzLinkManagerWrapper.createStoreSession(deviceSerial, encryptType)
                        mHandler.post {
                            result.success(withSessionId)
                        }
                    }
                }

                METHOD_RELEASE_STORE_SESSION -> {
                    // The serial is only validated here; the release call itself takes no serial.
                    val deviceSerial: String? = call.argument("deviceSerial")
                    if (deviceSerial.isNullOrBlank()) {
                        result.success(-1)
                        return
                    }
                    ThreadManager.getSinglePool(TAG).submit {
                        val releaseResult = EzLinkManagerWrapper.releaseStoreSession()
                        mHandler.post {
                            result.success(releaseResult)
                        }
                    }
                }

                METHOD_WRITE_STORE_DATA -> {
                    val deviceSerial: String? = call.argument("deviceSerial")
                    // dataType defaults to 6; a blank serial or a null or empty byte array answers
                    // -1 without touching the store.
                    val dataType = call.argument<Int>("dataType") ?: 6
                    val dataBytes: ByteArray? = call.argument("dataBytes")
                    if (deviceSerial.isNullOrBlank() || dataBytes == null || dataBytes.isEmpty()) {
                        result.success(-1)
                        return
                    }

                    ThreadManager.getSinglePool(TAG).submit {
                        // The full array length is passed as the size, and the wrapper's code is
                        // answered on the main looper.
                        val resultCode =
                            EzLinkManagerWrapper.writeStoreData(dataType, dataBytes, dataBytes.size)
                        mHandler.post {
                            result.success(resultCode)
                        }
                    }

                }

                METHOD_GET_CONNECTED_DEVICE_SERIAL -> {
                    // 优先用缓存值，其次 mDeviceSerial，都为空时从本地已配对列表 fallback
                    var serial = sLastConnectedDeviceSerial.ifEmpty { mDeviceSerial }
                    LogUtil.i(TAG, "getConnectedDeviceSerial -> cached=$sLastConnectedDeviceSerial, current=$mDeviceSerial")
                    if (serial.isEmpty()) {
                        // Only the first paired device at state 1 is taken, and entries with no
                        // serial are skipped.
                        val devices = EzLinkManager.getInstance().getLocalPairedDevices(context)
                        for (d in devices) {
                            val sn = d?.deviceSerial ?: continue
                            val connected = EzLinkManagerWrapper.getDeviceConnectionState(sn) == 1
                            if (connected) {
                                LogUtil.i(TAG, "getConnectedDeviceSerial -> found online device from local list: $sn")
                                serial = sn
                                break
                            }
                        }
                    }
                    // The picked serial is always re-checked, so a stale cache gives "" and a
                    // confirmed one becomes the new owner.
                    val isConnected = serial.isNotEmpty() && EzLinkManagerWrapper.getDeviceConnectionState(serial) == 1
                    val resultSerial = if (isConnected) serial else ""
                    if (isConnected) sLastConnectedDeviceSerial = serial
                    LogUtil.i(TAG, "getConnectedDeviceSerial -> result serial=$resultSerial, connected=$isConnected")
                    result.success(resultSerial)
                }

                METHOD_GET_CONNECTION_STATE -> {
                    // A blank serial answers -1; otherwise the answer is 0 for a non-owner or the
                    // live state.
                    val deviceSerial: String? = call.argument("deviceSerial")
                    if (deviceSerial.isNullOrBlank()) {
                        result.success(-1)
                        return
                    }
                    result.success(getOwnedDeviceConnectionState(deviceSerial))
                }

                METHOD_START_CELLULAR_PROXY -> {
                    // A port above 0 is reported as running.
                    val localPort = CellularProxyServer.getInstance().start(context)
                    result.success(mapOf(
                        "port" to localPort,
                        "running" to (localPort > 0)
                    ))
                }
                METHOD_STOP_CELLULAR_PROXY -> {
                    // Always reports running=false after stop.
                    CellularProxyServer.getInstance().stop()
                    result.success(mapOf("running" to false))
                }
                METHOD_GET_CELLULAR_PROXY_STATUS -> {
                    // Reports the server's current flag and port.
                    val proxy = CellularProxyServer.getInstance()
                    result.success(mapOf(
                        "running" to proxy.isRunning,
                        "port" to proxy.port
                    ))
                }
                METHOD_HTTP_REQUEST_VIA_CELLULAR -> {
                    // Missing method means GET and the name is uppercased. The timeout defaults to
                    // 15 seconds and applies to both connect and read.
                    val url = call.argument<String>("url") ?: ""
                    val method = (call.argument<String>("method") ?: "GET").uppercase()
                    val headers = call.argument<Map<String, String>>("headers")
                    val body = call.argument<String>("body")
                    val timeoutSec = call.argument<Int>("timeout") ?: 15

                    // The only branch that answers with error; every request outcome below is a
                    // success map.
                    if (url.isEmpty()) {
                        result.error("INVALID_URL", "URL is empty", null)
                        return
                    }

                    // 在后台线程执行 HTTP 请求（网络操作不能在主线程）
                    Thread {
                        try {
                            // Without a cellular network the client uses default routing and the
                            // reply says "default".
                            val cellularNetwork = QWificonnector.getInstance(context).getCellularNetwork()
                            val httpClient = OkHttpClient.Builder().apply {
                                connectTimeout(timeoutSec.toLong(), TimeUnit.SECONDS)
                                readTimeout(timeoutSec.toLong(), TimeUnit.SECONDS)
                                if (cellularNetwork != null) {
                                    socketFactory(cellularNetwork.socketFactory)
                                    // Hostnames are resolved through the same cellular network the
                                    // sockets use, so DNS and traffic follow one path.
                                    dns(object : Dns {
                                        override fun lookup(hostname: String) = cellularNetwork.getAllByName(hostname).toList()
                                    })
                                }
                            }.build()

                            // 构建请求
                            val reqBody: RequestBody? = if (body != null && method != "GET") {
                                // A body is only built for non-GET requests. Both header spellings
                                // are checked, and JSON UTF-8 is the default.
                                val contentType = headers?.get("Content-Type")
                                    ?: headers?.get("content-type")
                                    ?: "application/json; charset=utf-8"
                                RequestBody.create(contentType.toMediaTypeOrNull(), body)
                            } else null

                            val reqBuilder = Request.Builder().url(url)
                                .apply {
                                    headers?.forEach { (k, v) -> addHeader(k, v) }
                                }
                                .apply {
                                    // OkHttp's builder defaults to GET, so any other method name,
                                    // e.g. "PATCH", is sent as a bodyless GET.
                                    when (method) {
                                        "GET" -> get()
                                        "POST" -> post(reqBody ?: RequestBody.create(null, ""))
                                        "PUT" -> put(reqBody ?: RequestBody.create(null, ""))
                                        "DELETE" -> if (reqBody != null) delete(reqBody) else delete()
                                    }
                                }

                            // Synchronous call; any HTTP status, including 4xx or 5xx, is still
                            // answered with success=true and its code.
                            val response = httpClient.newCall(reqBuilder.build()).execute()
                            val responseHeaders = mutableMapOf<String, String>()
                            // One value is kept per header name.
                            for (name in response.headers.names()) {
                                responseHeaders[name] = response.header(name) ?: ""
                            }
                            // The body is read fully into a string before the response is closed.
                            val responseBody = response.body?.string() ?: ""

                            val resultMap = mapOf(
                                "success" to true,
                                "statusCode" to response.code,
                                "headers" to responseHeaders,
                                "body" to responseBody,
                                "via" to if (cellularNetwork != null) "cellular" else "default"
                            )
                            response.close()

                            Handler(android.os.Looper.getMainLooper()).post {
                                result.success(resultMap)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "httpRequestViaCellular error", e)
                            Handler(android.os.Looper.getMainLooper()).post {
                                result.success(mapOf(
                                    "success" to false,
                                    "error" to (e.message ?: "unknown"),
                                    "via" to "failed"
                                ))
                            }
                        }
                    }.start()
                }

                METHOD_GET_DEVICE_CAPABILITY -> {
                    val devSerial = call.argument<String>("deviceSerial") ?: ""
                    val key = call.argument<String>("key") ?: ""
                    val value = if (DeviceCapabilityUtil.isSupport(devSerial, key)) 1 else 0
                    LogUtil.d(TAG, "getDeviceCapability: devSerial=$devSerial, key=$key, value=$value")
                    result.success(value)
                }

                "getMultiFileTransMode" -> {
                    // 仅 -1/0 时才重新读取 capability；>0 的值直接使用
                    if (multiFileTransMode <= 0) {
                        // Only a known serial triggers the re-read; e.g. mode -1 with a blank
                        // serial answers -1.
                        if (mDeviceSerial.isNotBlank()) {
                            val fresh = if (DeviceCapabilityUtil.isSupport(mDeviceSerial, "1")) 1 else 0
                            if (fresh != multiFileTransMode) {
                                LogUtil.i(TAG, "[capability] multiFileTransMode refreshed from $multiFileTransMode to $fresh (re-read from DeviceCapabilityUtil)")
                                multiFileTransMode = fresh
                            }
                        }
                    }
                    LogUtil.d(TAG, "getMultiFileTransMode: $multiFileTransMode")
                    // A value of 1 means supported, as in isMultiFileTransSupported.
                    result.success(multiFileTransMode)
                }

                else -> {
                    result.notImplemented()
                }
            }
        }

        private fun connectEzLink(deviceSerial: String?, ssid: String?, pwd: String?, mode: Int, result: MethodChannel.Result) {
            LogUtil.i(TAG, "[PairFlow] connectEzLink 开始 -> serial=$deviceSerial, ssid=$ssid, mode=$mode（开始连WiFi热点）")
            // A fresh timing event is made even when the arguments are then rejected.
            mSHEzlinkConnectTimeEvent=null
            mSHEzlinkConnectTimeEvent= AppSHEzlinkConnectTimeEvent(deviceSerial)
            // Any missing serial, SSID or password answers 2 directly, without going through
            // mCacheResult.
            if (deviceSerial.isNullOrBlank() || ssid.isNullOrBlank() || pwd.isNullOrBlank()) {
                LogUtil.w(TAG, "[PairFlow] 参数为空 -> result=2 (serial/ssid/password 缺失)")
                result.success(2) // param is empty
                return
            }
            // The AP clock starts only after validation, so rejected calls never reset it.
            startTimeAP = System.currentTimeMillis()
            mDeviceSerial = deviceSerial
            val rawPairCode = pwd
            // Example: "ab12345678" is reduced to "345678"; six characters or fewer stay as given.
            mVerifyCode = if (rawPairCode.length > 6) rawPairCode.takeLast(6) else rawPairCode
            LogUtil.i(TAG, "connectAp -> current ssid=${EsWifiUtils.getSsid(context)}")
            LogUtil.i(TAG, "connectAp -> target hotspot requested, passwordPresent=${pwd.isNotEmpty()}, passwordLength=${pwd.length}")
            LogUtil.i(TAG, "connectAp -> sdkVersion=${Build.VERSION.SDK_INT}")
            // API level 29+ joins through QWificonnector; older versions use WiFiConnecter's
            // strong mode. Both receive this handler and the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // A mutable boolean is shared with the listener across its callbacks.
                    val lastConnStatus = Ref.BooleanRef()
                    QWificonnector.getInstance(mFlutterActivity).connect(
                        ssid,
                        pwd,
                        WifiApSimpleListener(lastConnStatus, this, result)
                    )
                } catch (e: Exception) {
                    // A failure to start the connect answers 3 directly.
                    LogUtil.e(TAG, "[PairFlow] WiFi连接异常: $e -> result=3")
                    result.success(3) // connect hotspot fail
                }
            } else {
                WiFiConnecter(mFlutterActivity).connectStrongMode(
                    ssid, pwd,
                    WifiConnecterListener(this, result)
                )
            }
        }

        internal fun continueEzLinkConnection(call: MethodCall, result: MethodChannel.Result) {
            // Without fine location the permission is requested and 1 is answered at once, so
            // Flutter must call connect again after granting it.
            if (!PermissionHelper.isAccessFineLocationGranted(context)) {
                LogUtil.w(TAG, "connectEzLink: no permission")
                PermissionWrapper.requestAccessFineLocationPermission(mFlutterActivity!!, mFlutterActivity!!.getString(R.string.request_fine_location_for_bt_scan), null, true)
                result.success(1)
                return
            }

            val deviceSerial: String? = call.argument("deviceSerial")
            val ssid: String? = call.argument("ssid")
            val pwd: String? = call.argument("password")
            // mode defaults to 4 and is passed on only for logging in connectEzLink.
            val mode: Int = call.argument("mode") ?: 4
            connectEzLink(deviceSerial, ssid, pwd, mode, result)
        }

        internal fun cleanupWifiStateListening() {
            // Unregistering a receiver that was never registered throws; the catch keeps the
            // fields below from being left set.
            try {
                wifiStateReceiver?.let {
                    context.applicationContext.unregisterReceiver(it)
                }
                wifiEnableTimeoutRunnable?.let {
                    wifiEnableTimeoutHandler?.removeCallbacks(it)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Cleanup WiFi listening error: $e")
            }
            // Cleared even if unregistering failed, so the next wait starts fresh.
            wifiStateReceiver=null
            wifiEnableTimeoutHandler=null
            wifiEnableTimeoutRunnable=null
        }

        private fun disconnectEzLink(ssid: String?, result: MethodChannel.Result) {
            // The TCP target is cleared before the SSID check, so it is cleared even when the
            // answer is false.
            EzLinkManager.getInstance().updateEzLinkTcpInfo("", "")
            if (ssid.isNullOrBlank()) {
                result.success(false)
                return
            }
            val requestSsid = ssid
            LogUtil.i(TAG, "disconnectEzLink -> requestSsid: $requestSsid")
            // API level 29+ drops the current binding regardless of SSID; older versions
            // disconnect by the given SSID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                QWificonnector.getInstance(mFlutterActivity).disconnect()
                result.success(true)
            } else {
               WifiAPHelper.disconnectWifiAP(context,requestSsid)
                result.success(true)
            }
        }

        /**
         * 当前绑定的热点属于仍在线的已连接设备时返回其 serial，否则返回空串。
         */
        private fun resolveEstablishedApOwner(boundSsid: String?): String {
            val ownerSerial = sLastConnectedDeviceSerial
            // The SSID must contain the owner serial as a substring and the owner must be at state
            // 1; e.g. "CAM_ABC123" with online owner "ABC123" returns "ABC123".
            if (!boundSsid.isNullOrEmpty() && ownerSerial.isNotEmpty() && boundSsid.contains(ownerSerial)) {
                return if (EzLinkManagerWrapper.getDeviceConnectionState(ownerSerial) != 1) "" else ownerSerial
            }
            return ""
        }

        /**
         * Built once per handler and posted by startTcpPair each time a pair starts.
         */
        internal val realToPairDevice: Runnable = RealToPairDeviceRunnable(this)

        /**
         * Removed as soon as any pair result arrives.
         */
        private val pairTimeoutRunnable = PairTimeoutRunnable(this)

        override fun onPairDeviceList(list: List<EzLinkQueryDeviceModel>) {
            // 本插件配对路径全走 TCP，不走 UDP 发现
            LogUtil.w(TAG, "[PairFlow] onPairDeviceList 已废弃(UDP路径)，忽略 size=${list.size}")
        }

        override fun onPairResult(result: EzLinkPairDeviceResultModel) {
            // The timeout is removed on the callback thread before hopping to main, so it cannot
            // fire while the result is queued.
            mHandler.removeCallbacks(pairTimeoutRunnable)
            // The outer plugin is needed because mDeviceSerial_before belongs to it, not to this
            // handler.
            val ctx = this@FlutterEzLinkPlugin
            mHandler.post {
                val pairCost = System.currentTimeMillis() - startTimepair
                LogUtil.i(TAG, "[PairFlow] onPairResult -> code=${result.code}, useTcp=$useTcp, serial=$mDeviceSerial, pairCost=${pairCost}ms")
                if (result.code == 0) {
                    LogUtil.i(TAG, "[PairFlow] 配对成功 -> result=0")
                    // On success the IP is cached and 0 is answered. The switch notice then reads
                    // the old owner before it is overwritten, so this order must stay.
                    EzLinkDeviceIpCache.put(context, mDeviceSerial, IPADDR)
                    onEzLinkConnectResult(0)
                    EzLinkNotifyPlugin.notifyConnectedDeviceSwitched(ctx.mDeviceSerial_before, mDeviceSerial)
                    ctx.mDeviceSerial_before = mDeviceSerial
                } else {
                    // Any failure drops the cached IP. The retry below then finds no cache and
                    // asks the device or falls back to the gateway.
                    EzLinkDeviceIpCache.remove(context, mDeviceSerial)
                    // One retry only, and only if the failed IP came from the cache and Flutter is
                    // still waiting; otherwise the result is 7.
                    if (mPairIpFromCache && mCacheResult != null) {
                        mPairIpFromCache = false
                        LogUtil.w(TAG, "[PairFlow] 缓存IP配对失败 code=${result.code}, ip=$IPADDR -> 清缓存，重新getConnectionInfo")
                        resolveDeviceIpAndPair(mDeviceSerial)
                    } else {
                        LogUtil.w(TAG, "[PairFlow] 配对失败 -> 设备返回 code=${result.code}（归一为 result=7）")
                        onEzLinkConnectResult(7)
                    }
                }
            }
        }


        /**
         * Splits an int low byte first; e.g. 0x0102A8C0 gives C0 A8 02 01.
         */
        private fun littleEndianIntToBytes(value: Int): ByteArray {
            return byteArrayOf(
                (value and 0xFF).toByte(),
                (value ushr 8 and 0xFF).toByte(),
                (value ushr 16 and 0xFF).toByte(),
                (value ushr 24 and 0xFF).toByte()
            )
        }

        /**
         * Queries one data type from the device's BLE side and reports through callback. With a
         * non-empty value it sends one control entry via queryDataWithValue; otherwise it sends
         * the plain type array.
         */
        private fun commonAcquisition(deviceSerial: String, type: Int, value: ByteArray? = null, callback: (Result<ByteArray?>) -> Unit) {
            val device = DorreLixBleManager.getBleDevice(context, deviceSerial)
            if (device == null) {
                // The failure is reported first. The fallback then uses the BT device for
                // mDeviceSerial, refreshes multiFileTransMode and sends a fixed payload whose
                // reply goes to OpenBluetoothCallback.
                callback(Result.failure(Exception("Device not found: $deviceSerial")))
                val manager = EZBluetoothDeviceManager.INSTANCE()
                val devHandler = manager.getBtDevice(mDeviceSerial)
                mBtDeviceHandler = devHandler as DualModeBtSportWatchDevice
                if (mBtDeviceHandler != null) {
                    multiFileTransMode = if (DeviceCapabilityUtil.isSupport(mDeviceSerial, "1")) 1 else 0
                    LogUtil.i(TAG, "[capability] multiFileTransMode updated to $multiFileTransMode")
                    mBtDeviceHandler!!.sendPayload(0x0522, byteArrayOf(0x20), OpenBluetoothCallback(this@MethodCallHandlerImpl))
                }
                return
            }
            val devDataTypes = intArrayOf(type)
            LogUtil.i(TAG, "commonAcquisition: type:$type value:${value?.contentToString()}")
            // The callback wrapper keeps the requested type alongside the caller's callback.
            val queryCallback = CommonQueryCallback(callback, type)

            if (value != null && value.isNotEmpty()) {
                LogUtil.i(TAG, "commonAcquisition: use queryDataWithValue type:$type value:${value?.contentToString()}")
                val valueInfo = DorreLixControlInfo().apply {
                    this.type = type.toByte()
                    this.value = value
                }
                device.queryDataWithValue(mutableListOf(valueInfo), queryCallback)
            } else {
                LogUtil.i(TAG, "commonAcquisition: use queryData type:$type")
                device.queryData(devDataTypes, queryCallback)
            }
        }

    }

    /**
     * Must match the channel name used on the Dart side.
     */
    override fun getPluginChannelName(): String = CHANNEL_NAME


    private fun registerLocalHttpProxyProvider(context: Context) {
        val appContext = context.applicationContext
        // Registered with the application context so the provider does not hold an activity.
        LocalHttpProxyProvider.register(EzLinkProxyProvider(appContext))
    }

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        // The proxy provider is registered each time a handler is created, before the handler
        // exists.
        registerLocalHttpProxyProvider(context)
        return MethodCallHandlerImpl(context)
    }
}
