package com.dorrelix.ble.device.impl

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorrelix.ble.callback.DorreLixBleConnectCallback
import com.dorrelix.ble.callback.DorreLixBleConnectionInfoChangeListener
import com.dorrelix.ble.callback.DorreLixBleInitCallback
import com.dorrelix.ble.callback.DorreLixBleSendDataCallback
import com.dorrelix.ble.connect.worker.DorreLixBleWorker
import com.dorrelix.ble.device.IEZIoTBleDevice
import com.dorrelix.ble.http.bean.CheckCipherSportResp
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener
import com.dorrelix.ble.listener.DorreLixRequestConnectListener
import com.dorrelix.ble.listener.DorreLixRequestMtuListener
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener
import com.dorrelix.ble.model.DorreLixApInfo
import com.dorrelix.ble.model.DorreLixBleAuthResp
import com.dorrelix.ble.model.DorreLixBleDeviceAbility
import com.dorrelix.ble.model.DorreLixBleDeviceInfo
import com.dorrelix.ble.model.DorreLixBleResp
import com.dorrelix.ble.model.DorreLixBleTimeZone
import com.dorrelix.ble.model.DorreLixBleWifiInfo
import com.dorrelix.ble.model.DorreLixConnectInfo
import com.dorrelix.ble.model.DorreLixControlInfo
import com.dorrelix.ble.model.DorreLixLocalAuthSendKeyResp
import com.dorrelix.ble.model.DorreLixMobileNetInfo
import com.dorrelix.ble.model.DorreLixRegisterInfo
import com.dorrelix.ble.model.DorreLixUpgradeInfo
import com.dorrelix.ble.operate.bleauth.BleAuthInfo
import com.dorrelix.ble.operate.bleauth.BleAuthRealChain
import com.dorrelix.ble.operate.bleauth.IBleAuthRequest
import com.dorrelix.ble.operate.bleauth.intercept.BleAuthInterceptor
import com.dorrelix.ble.operate.bleauth.intercept.sport.CheckSecretFromServerInterceptSport
import com.dorrelix.ble.operate.bleauth.intercept.sport.GetRandomFromServerInterceptSport
import com.dorrelix.ble.operate.bleauth.intercept.sport.SendRandomToDeviceInterceptWithSport
import com.dorrelix.ble.operate.bleauth.intercept.sport.SendRandomToDeviceInterceptWithSportV2
import com.dorrelix.ble.operate.bleinit.BleInitRequest
import com.dorrelix.ble.operate.bleota.IBleOtaRequest
import com.dorrelix.ble.operate.localauth.BleLocalAuthRealChain
import com.dorrelix.ble.operate.localauth.IBleLocalAuthRequest
import com.dorrelix.ble.params.BleParams
import com.dorrelix.ble.utils.DorreLixBleGlobalVariable
import com.dorrelix.ble.utils.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.pelrorex.btbusiness.http.api.BleApi
import com.pelrorex.btbusiness.http.bean.GetRandomResp
import com.pelrorex.btbusiness.http.bean.SetAuthRandomResp
import cn.hutool.core.util.HexUtil
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.util.TimeZone

/**
 * A device reached over the EZ GATT service (BleParams). Each command is a frame (see
 * DorreLixBleResp): the command's JSON in UTF-8 as data, split into numbered frames (marker 0x1080)
 * when it does not fit the MTU. The device answers with the same command and a JSON object whose
 * "code" is 0 on success, and reports its network link (0x0201), its registration (0x0202) and its
 * upgrades (0x0203) by itself. One command of a kind is outstanding at a time; callbacks run on the
 * main thread.
 */
class DorreLixBleDevice(
    private val context: Context,
    override val deviceSerial: String,
    val bluetoothDevice: BluetoothDevice
) : IEZIoTBleDevice, IBleAuthRequest, IBleLocalAuthRequest, IBleOtaRequest {

    companion object {
        private const val TAG = "DorreLix_BLE_Device"
        const val CMD_DEVICE_INFO = 0x0101
        const val CMD_AUTH_START = 0x0102
        const val CMD_AUTH_RANDOM_SPORT = 0x0103
        const val CMD_AUTH_RANDOM_SPORT_V2 = 0x0104
        const val CMD_SEND_RANDOM = 0x0105
        const val CMD_LOCAL_AUTH_PUBKEY = 0x0106
        const val CMD_ABILITY = 0x0110
        const val CMD_TIME_SYNC = 0x0111
        const val CMD_TIME_ZONE = 0x0112
        const val CMD_VERSION = 0x0113
        const val CMD_WIFI_LIST = 0x0120
        const val CMD_WIFI_LIST_V2 = 0x0121
        const val CMD_CONFIG_WIFI = 0x0122
        const val CMD_AP_INFO = 0x0123
        const val CMD_MOBILE_NET = 0x0124
        const val CMD_CONNECT_INFO = 0x0125
        const val CMD_REGISTER_INFO = 0x0126
        const val CMD_UPGRADE_STATUS = 0x0028
        const val CMD_QUERY_DATA = 0x0130
        const val CMD_CONTROL_DATA = 0x0131
        const val CMD_FEATURE_GET = 0x0132
        const val CMD_FEATURE_SET = 0x0133
        const val CMD_FEATURE_ACTION = 0x0134
        const val NOTIFY_CONNECT_INFO = 0x0201
        const val NOTIFY_REGISTER_INFO = 0x0202
        const val NOTIFY_UPGRADE_INFO = 0x0203

        const val ERROR_NOT_CONNECTED = 700010
        const val ERROR_PARAM = 700019
        const val ERROR_TIMEOUT = 700030
        const val ERROR_BAD_RESPONSE = 700031
        const val ERROR_CONNECT = 700032
        const val ERROR_SERVER = 2
        private const val TIMEOUT_MS = 10_000L
        private const val MTU = 247

        private val gson = Gson()

        /** The frames of one message: single (marker 0x1000) when it fits maxFrame bytes, else numbered (0x1080). */
        fun buildFrames(sequence: Int, cmd: Int, data: ByteArray, maxFrame: Int): List<ByteArray> {
            val frameMax = minOf(maxFrame, 258)
            if (data.size + 9 <= frameMax) {
                return listOf(frame(0x1000, sequence, cmd, data, null))
            }
            val chunk = frameMax - 13
            val total = (data.size + chunk - 1) / chunk
            return (0 until total).map { i ->
                frame(0x1080, sequence, cmd, data.copyOfRange(i * chunk, minOf(data.size, (i + 1) * chunk)), intArrayOf(total, i))
            }
        }

        private fun frame(marker: Int, sequence: Int, cmd: Int, data: ByteArray, numbers: IntArray?): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(0xAA)
            out.write(0x55)
            out.write(0)
            out.write(marker and 0xFF)
            out.write(marker shr 8 and 0xFF)
            numbers?.forEach { out.write(it and 0xFF); out.write(it shr 8 and 0xFF) }
            out.write(sequence and 0xFF)
            out.write(cmd and 0xFF)
            out.write(cmd shr 8 and 0xFF)
            out.write(data)
            out.write(0)
            val bytes = out.toByteArray()
            bytes[2] = (bytes.size - 3).toByte()
            var sum = 0
            for (i in 3 until bytes.size - 1) sum += bytes[i].toInt() and 0xFF
            bytes[bytes.size - 1] = sum.toByte()
            return bytes
        }
    }

    private class Pending(val onAnswer: (JsonObject) -> Unit, val onError: (Int, String?) -> Unit, val timeout: Runnable)

    private val handler = Handler(Looper.getMainLooper())
    private val worker = DorreLixBleWorker(bluetoothDevice, context)
    private val pending = HashMap<Int, Pending>()
    private val partial = HashMap<Int, ByteArrayOutputStream>()
    private var connectionInfoListener: DorreLixBleConnectionInfoChangeListener? = null
    private var upgradeInfoListener: ((DorreLixUpgradeInfo) -> Unit)? = null
    private var connectCallback: DorreLixBleConnectCallback? = null

    init {
        worker.registerCharacterChangeListener(DorreLixCharacteristicChangedListener { _, _, value ->
            handler.post { onFrame(value) }
        })
    }

    override fun isConnected(): Boolean = worker.isConnected()

    /** Connects GATT, finds the EZ service, turns its notifications on and asks for a larger MTU. */
    override fun connect(callback: DorreLixBleConnectCallback) {
        connectCallback = callback
        var connected = false
        worker.connect(object : DorreLixRequestConnectListener {
            override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
                handler.post {
                    if (!connected) {
                        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                            connected = true
                            discover(callback)
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            worker.close()
                            callback.connectFailed(ERROR_CONNECT, "connect failed, status $status")
                        }
                    } else {
                        if (newState == BluetoothProfile.STATE_DISCONNECTED) failAll(ERROR_NOT_CONNECTED)
                        connectCallback?.onConnectionStateChange(newState)
                    }
                }
            }

            override fun onError(errorCode: Int) {
                handler.post { callback.connectFailed(errorCode, "connect refused") }
            }
        })
    }

    private fun discover(callback: DorreLixBleConnectCallback) {
        worker.discoverServices(object : DorreLixDiscoverServiceListener {
            override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
                handler.post {
                    if (!worker.setCharacteristicNotification(BleParams.EZ_SERVER_UUID, BleParams.EZ_CHARACTERISTICS_NOTIFY, true)) {
                        callback.connectFailed(DorreLixBleWorker.ERROR_NO_CHARACTERISTIC, "no EZ service")
                        return@post
                    }
                    worker.writeDescriptor(BleParams.EZ_SERVER_UUID, BleParams.EZ_CHARACTERISTICS_NOTIFY,
                        BleParams.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                        object : DorreLixWriteDescriptorListener {
                            override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
                                handler.post { requestMtu(callback) }
                            }

                            override fun onError(errorCode: Int) {
                                handler.post { callback.connectFailed(errorCode, "notifications refused") }
                            }
                        })
                }
            }

            override fun onError(errorCode: Int) {
                handler.post { callback.connectFailed(errorCode, "service discovery failed") }
            }
        })
    }

    /** A refused MTU keeps the default one: the frames are only smaller. */
    private fun requestMtu(callback: DorreLixBleConnectCallback) {
        worker.requestMtu(MTU, object : DorreLixRequestMtuListener {
            override fun onMtuChanged(mtu: Int, status: Int) {
                handler.post { callback.connectSuccess() }
            }

            override fun onError(errorCode: Int) {
                handler.post { callback.connectSuccess() }
            }
        })
    }

    override fun disconnect() {
        failAll(ERROR_NOT_CONNECTED)
        worker.disconnectDevice(0)
        worker.close()
    }

    private fun failAll(code: Int) {
        val all = pending.values.toList()
        pending.clear()
        partial.clear()
        all.forEach { handler.removeCallbacks(it.timeout); it.onError(code, "disconnected") }
    }

    override fun startBleConnectInit(localIndex: String, callback: DorreLixBleInitCallback) {
        val timeZone = DorreLixBleTimeZone()
        val offset = TimeZone.getDefault().rawOffset / 60000
        timeZone.tzValue = String.format("UTC%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)
        BleInitRequest.createRequest().startBleConnectInit(localIndex, timeZone, this, callback)
    }

    override fun registerConnectionInfoChangeListener(listener: DorreLixBleConnectionInfoChangeListener) {
        connectionInfoListener = listener
    }

    override fun removeConnectionInfoChangeListener() {
        connectionInfoListener = null
    }

    override fun setUpgradeInfoListener(listener: ((DorreLixUpgradeInfo) -> Unit)?) {
        upgradeInfoListener = listener
    }

    // ---- commands

    /** Sends cmd with body; answer gets the device's JSON (code 0), error the failure. */
    fun send(cmd: Int, body: Any?, onError: (Int, String?) -> Unit, answer: (JsonObject) -> Unit) {
        if (!worker.isConnected()) {
            handler.post { onError(ERROR_NOT_CONNECTED, "not connected") }
            return
        }
        val timeout = Runnable {
            if (pending.remove(cmd) != null) onError(ERROR_TIMEOUT, "no answer to 0x" + Integer.toHexString(cmd))
        }
        pending.remove(cmd)?.let { handler.removeCallbacks(it.timeout) }
        pending[cmd] = Pending(answer, onError, timeout)
        handler.postDelayed(timeout, TIMEOUT_MS)
        worker.sequenceNumberAddOne()
        val data = gson.toJson(body ?: JsonObject()).toByteArray(Charsets.UTF_8)
        for (frame in buildFrames(worker.sequenceNumber, cmd, data, worker.mtu - 3)) {
            worker.writeCharacteristicWithNoRsp(BleParams.EZ_SERVER_UUID, BleParams.EZ_CHARACTERISTICS_WRITE_WITH_NORESP, frame,
                object : DorreLixWriteCharacterListener {
                    override fun onCharacteristicWrite(characteristic: BluetoothGattCharacteristic?, status: Int) {
                    }

                    override fun onError(errorCode: Int) {
                        handler.post {
                            pending.remove(cmd)?.let { handler.removeCallbacks(it.timeout); it.onError(errorCode, "write failed") }
                        }
                    }
                })
        }
    }

    private fun onFrame(value: ByteArray) {
        val resp = DorreLixBleResp.parse(value) ?: return
        val data: ByteArray
        if (resp.totalFrame > 0) {
            val buffer = partial.getOrPut(resp.cmd) { ByteArrayOutputStream() }
            buffer.write(resp.data)
            if (resp.currFrame < resp.totalFrame - 1) return
            partial.remove(resp.cmd)
            data = buffer.toByteArray()
        } else {
            data = resp.data
        }
        val json = try {
            JsonParser.parseString(String(data, Charsets.UTF_8)).asJsonObject
        } catch (e: Exception) {
            LogUtil.e(TAG, "bad answer to 0x" + Integer.toHexString(resp.cmd))
            pending.remove(resp.cmd)?.let { handler.removeCallbacks(it.timeout); it.onError(ERROR_BAD_RESPONSE, e.message) }
            return
        }
        when (resp.cmd) {
            NOTIFY_CONNECT_INFO -> connectionInfoListener?.onConnectionInfoChangeListener(gson.fromJson(json, DorreLixConnectInfo::class.java))
            NOTIFY_REGISTER_INFO -> connectionInfoListener?.onRegisterInfoChangeListener(gson.fromJson(json, DorreLixRegisterInfo::class.java))
            NOTIFY_UPGRADE_INFO -> upgradeInfoListener?.invoke(gson.fromJson(json, DorreLixUpgradeInfo::class.java))
            else -> {
                val p = pending.remove(resp.cmd) ?: return
                handler.removeCallbacks(p.timeout)
                val code = json.get("code")?.asInt ?: 0
                if (code != 0) p.onError(code, json.get("msg")?.asString) else p.onAnswer(json)
            }
        }
    }

    private fun <T> request(cmd: Int, body: Any?, type: Type, callback: IEZIoTResultCallback<T>) {
        send(cmd, body, { code, desc -> callback.onError(code, desc) }) { json ->
            val value: T? = try {
                gson.fromJson<T>(json.get("data") ?: return@send callback.onError(ERROR_BAD_RESPONSE, "no data"), type)
            } catch (e: Exception) {
                null
            }
            if (value == null) callback.onError(ERROR_BAD_RESPONSE, "bad data") else callback.onSuccess(value)
        }
    }

    private fun command(cmd: Int, body: Any?, callback: IResultCallback) {
        send(cmd, body, { code, desc -> callback.onError(code, desc) }) { callback.onSuccess() }
    }

    private inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    override fun getDeviceInfo(callback: DorreLixBleSendDataCallback<DorreLixBleDeviceInfo>) =
        request(CMD_DEVICE_INFO, null, DorreLixBleDeviceInfo::class.java, object : IEZIoTResultCallback<DorreLixBleDeviceInfo> {
            override fun onSuccess(t: DorreLixBleDeviceInfo) = callback.onSuccess(t)
            override fun onError(errorCode: Int, errorDesc: String?) = callback.onError(errorCode)
        })

    fun getAbility(callback: IEZIoTResultCallback<DorreLixBleDeviceAbility>) =
        request(CMD_ABILITY, null, DorreLixBleDeviceAbility::class.java, callback)

    fun getVersion(callback: IEZIoTResultCallback<String>) = request(CMD_VERSION, null, String::class.java, callback)

    fun setTimeZone(timeZone: DorreLixBleTimeZone, callback: IResultCallback) = command(CMD_TIME_ZONE, timeZone, callback)

    override fun schoolHourDevice(timeZone: DorreLixBleTimeZone, callback: IEZIoTResultCallback<Long>) {
        val now = System.currentTimeMillis()
        send(CMD_TIME_SYNC, mapOf("time" to now, "tzValue" to timeZone.tzValue), { code, desc -> callback.onError(code, desc) }) {
            callback.onSuccess(now)
        }
    }

    override fun getConnectionInfo(callback: IEZIoTResultCallback<DorreLixConnectInfo>) =
        request(CMD_CONNECT_INFO, null, DorreLixConnectInfo::class.java, callback)

    override fun queryRegisterInfo(callback: IEZIoTResultCallback<DorreLixRegisterInfo>) =
        request(CMD_REGISTER_INFO, null, DorreLixRegisterInfo::class.java, callback)

    override fun queryData(types: IntArray, callback: IEZIoTResultCallback<List<DorreLixControlInfo>>) =
        request(CMD_QUERY_DATA, mapOf("types" to types), typeOf<List<DorreLixControlInfo>>(), callback)

    override fun queryDataWithValue(infos: List<DorreLixControlInfo>, callback: IEZIoTResultCallback<List<DorreLixControlInfo>>) =
        request(CMD_QUERY_DATA, mapOf("items" to infos), typeOf<List<DorreLixControlInfo>>(), callback)

    override fun controlData(infos: List<DorreLixControlInfo>, callback: IResultCallback) =
        command(CMD_CONTROL_DATA, mapOf("items" to infos), callback)

    override fun getWifiList(callback: IEZIoTResultCallback<List<DorreLixBleWifiInfo>>) =
        request(CMD_WIFI_LIST, null, typeOf<List<DorreLixBleWifiInfo>>(), callback)

    override fun getWifiListV2(callback: IEZIoTResultCallback<List<DorreLixBleWifiInfo>>) =
        request(CMD_WIFI_LIST_V2, null, typeOf<List<DorreLixBleWifiInfo>>(), callback)

    override fun configWifi(ssid: String, password: String, callback: IResultCallback) =
        command(CMD_CONFIG_WIFI, mapOf("ssid" to ssid, "password" to password), callback)

    override fun getApInfo(callback: IEZIoTResultCallback<DorreLixApInfo>) =
        request(CMD_AP_INFO, null, DorreLixApInfo::class.java, callback)

    override fun getMobileNetInfo(callback: IEZIoTResultCallback<DorreLixMobileNetInfo>) =
        request(CMD_MOBILE_NET, null, DorreLixMobileNetInfo::class.java, callback)

    override fun getUpgradeInfo(callback: IEZIoTResultCallback<List<DorreLixUpgradeInfo>>) =
        request(CMD_UPGRADE_STATUS, null, typeOf<List<DorreLixUpgradeInfo>>(), callback)

    override fun sendRandom(random: String, callback: IEZIoTResultCallback<Int>) =
        request(CMD_SEND_RANDOM, mapOf("random" to random), Int::class.javaObjectType, callback)

    override fun startAuth(callback: IEZIoTResultCallback<DorreLixBleAuthResp>) =
        request(CMD_AUTH_START, null, DorreLixBleAuthResp::class.java, callback)

    /** A feature of the device (domain, resource, identifier): its value, or null when it has none. */
    fun getFeature(feature: Any, callback: IEZIoTResultCallback<Any?>) =
        send(CMD_FEATURE_GET, feature, { code, desc -> callback.onError(code, desc) }) { json ->
            callback.onSuccess(json.get("data")?.let { gson.fromJson(it, Any::class.java) })
        }

    fun setFeature(feature: Any, action: Boolean, callback: IResultCallback) =
        command(if (action) CMD_FEATURE_ACTION else CMD_FEATURE_SET, feature, callback)

    // ---- sport authentication: the device's identity, then the steps of the sport chain

    override fun startAuthWithSport(callback: IEZIoTResultCallback<DorreLixBleAuthResp>) =
        startSportAuth(SendRandomToDeviceInterceptWithSport(), callback)

    override fun startAuthWithSportV2(callback: IEZIoTResultCallback<DorreLixBleAuthResp>) =
        startSportAuth(SendRandomToDeviceInterceptWithSportV2(), callback)

    private fun startSportAuth(sendRandom: BleAuthInterceptor, callback: IEZIoTResultCallback<DorreLixBleAuthResp>) {
        getDeviceInfo(object : DorreLixBleSendDataCallback<DorreLixBleDeviceInfo> {
            override fun onError(errorCode: Int) = callback.onError(errorCode, null)

            override fun onSuccess(result: DorreLixBleDeviceInfo) {
                val info = BleAuthInfo(bluetoothDevice.address)
                info.productId = result.pid
                info.devName = result.deviceName
                info.devVersion = result.deviceVersion
                info.dorreLixBleDeviceInfo = result
                val steps = listOf(GetRandomFromServerInterceptSport(), sendRandom, CheckSecretFromServerInterceptSport())
                BleAuthRealChain(info, this@DorreLixBleDevice, steps, object : IEZIoTResultCallback<BleAuthInfo> {
                    override fun onSuccess(t: BleAuthInfo) {
                        val resp = DorreLixBleAuthResp()
                        resp.pid = t.productId
                        resp.devName = t.devName
                        resp.random = t.random
                        resp.deviceId = t.serDeviceId ?: t.devDeviceId
                        resp.sessionKey = t.sessionKey
                        callback.onSuccess(resp)
                    }

                    override fun onError(errorCode: Int, errorDesc: String?) = callback.onError(errorCode, errorDesc)
                }).process()
            }
        })
    }

    override fun getRandomFromServerSport(devName: String, callback: IEZIoTResultCallback<String>) {
        RetrofitFactory.createV3().create(BleApi::class.java).getRandom(null, devName).enqueue(object : OblatixCallback<GetRandomResp> {
            override fun onPrepare(call: OblatixCall<GetRandomResp>?) {
            }

            override fun onFailure(call: OblatixCall<GetRandomResp>?, throwable: Throwable?) = serverError(throwable, callback)

            override fun onResponse(call: OblatixCall<GetRandomResp>?, result: GetRandomResp?) {
                result?.data?.random?.let { callback.onSuccess(it) } ?: callback.onError(ERROR_SERVER, null)
            }
        })
    }

    override fun checkCipherFromServerSport(
        devCipher: String, productId: String, devName: String, devDeviceId: String, devMac: String,
        devVersion: String, deviceType: String?, callback: IEZIoTResultCallback<CheckCipherSportResp>
    ) {
        RetrofitFactory.createV3().create(BleApi::class.java)
            .checkCipherSport(devCipher, productId, devName, devDeviceId, devVersion, devMac, deviceType)
            .enqueue(object : OblatixCallback<CheckCipherSportResp> {
                override fun onPrepare(call: OblatixCall<CheckCipherSportResp>?) {
                }

                override fun onFailure(call: OblatixCall<CheckCipherSportResp>?, throwable: Throwable?) = serverError(throwable, callback)

                override fun onResponse(call: OblatixCall<CheckCipherSportResp>?, result: CheckCipherSportResp?) {
                    if (result?.data != null) callback.onSuccess(result) else callback.onError(ERROR_SERVER, null)
                }
            })
    }

    private fun serverError(throwable: Throwable?, callback: IEZIoTResultCallback<*>) {
        if (throwable is VideoGoNetSDKException) {
            callback.onError(throwable.errorCode, throwable.resultDes)
        } else {
            callback.onError(ERROR_SERVER, throwable?.message)
        }
    }

    override fun sendAuthRandomToDeviceSport(random: String, callback: IEZIoTResultCallback<SetAuthRandomResp>) =
        request(CMD_AUTH_RANDOM_SPORT, mapOf("random" to random), SetAuthRandomResp::class.java, callback)

    override fun sendAuthRandomToDeviceSportV2(random: String, callback: IEZIoTResultCallback<SetAuthRandomResp>) =
        request(CMD_AUTH_RANDOM_SPORT_V2, mapOf("random" to random), SetAuthRandomResp::class.java, callback)

    // ---- local authentication

    override fun localAuth(uniqueId: String?, callback: IResultCallback) {
        lateinit var chain: BleLocalAuthRealChain
        chain = BleLocalAuthRealChain(this, uniqueId, deviceSerial, object : IResultCallback {
            override fun onSuccess() {
                val masterKey = chain.masterKey
                if (uniqueId != null && masterKey != null) {
                    val keys = HashMap(DorreLixBleGlobalVariable.SESSION_KEY_MAP.get())
                    keys[deviceSerial + uniqueId] = HexUtil.encodeHexStr(masterKey)
                    DorreLixBleGlobalVariable.SESSION_KEY_MAP.set(keys)
                }
                callback.onSuccess()
            }

            override fun onError(errorCode: Int, errorDesc: String?) = callback.onError(errorCode, errorDesc)
        })
        chain.start()
    }

    override fun localAuthSendAppPubKey(appPubKey: ByteArray, uniqueId: String?, callback: IEZIoTResultCallback<DorreLixLocalAuthSendKeyResp>) =
        request(CMD_LOCAL_AUTH_PUBKEY, mapOf("pubKey" to appPubKey, "uniqueId" to uniqueId), DorreLixLocalAuthSendKeyResp::class.java, callback)
}
