package com.pelrorex.flutter.plugins.sport_camera

import android.content.Context
import com.dorrelix.ble.DorreLixBleManager
import com.dorrelix.ble.device.IEZIoTBleDevice
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixApInfo
import com.dorrelix.ble.model.DorreLixControlInfo
import com.dorrelix.ble.model.DorreLixUpgradeInfo
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.model.BtPeripheralInfo
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.plugins.sport_camera.event.CameraBeaconPresenceEvent
import com.pelrorex.flutter.plugins.sport_camera.event.CameraBeaconWorkStatusEvent
import com.pelrorex.flutter.plugins.sport_camera.event.DeviceUpgradeInfoEvent
import com.pelrorex.flutter.sport_camera.QWificonnector
import com.pelrorex.flutter.sport_camera.RuntimeDataManager
import com.pelrorex.flutter.sport_camera.ezlink.EsPairResultCallback
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkPairDeviceResultModel
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkQueryDeviceModel
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The sport camera over BLE for Dart ("es_ble_plugin"): scanning, connecting, the device's
 * authentication, its Wi-Fi and access point, data queries and controls, upgrade states, and
 * the beacon scan that tells which cameras are near and what they do. Each call names the camera
 * by "deviceSerial".
 */
class FlutterCameraBlePlugin : BaseFlutterPlugin() {
    companion object {
        const val CHANNEL_NAME = "es_ble_plugin"
        const val TAG = "FlutterCameraBlePlugin"
    }

    override fun getPluginChannelName(): String = CHANNEL_NAME

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler = MethodCallHandlerImpl(context)

    inner class MethodCallHandlerImpl(private val context: Context) : MethodChannel.MethodCallHandler, EsPairResultCallback {
        private val scanCallback = BleScanCallback(this@FlutterCameraBlePlugin)
        private val beaconScanCallback = BeaconScanCallback(this)
        private val beaconSerials = HashSet<String>()
        private val beaconWorkStatus = HashMap<String, ByteArray>()
        private var pairResult: MethodChannel.Result? = null
        var mVerifyCode: String? = null

        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            LogUtil.i(TAG, "onMethodCall ${call.method}")
            when (call.method) {
                "scanPeripherals" -> {
                    BluetoothBusinessManager.startScanBle(context, scanCallback, true)
                    result.success(true)
                }
                "stopScan" -> {
                    BluetoothBusinessManager.stopScanBle(scanCallback)
                    result.success(true)
                }
                "startBeaconScan" -> {
                    beaconSerials.clear()
                    call.argument<List<String>>("deviceSerials")?.let { beaconSerials.addAll(it) }
                    beaconWorkStatus.clear()
                    BluetoothBusinessManager.startScanBle(context, beaconScanCallback)
                    result.success(true)
                }
                "stopBeaconScan" -> {
                    BluetoothBusinessManager.stopScanBle(beaconScanCallback)
                    result.success(true)
                }
                "btConnect" -> {
                    val serial = call.argument<String>("deviceSerial") ?: ""
                    val device = device(serial, result, false) ?: return
                    device.connect(BtConnectCallback(result, serial, this, device))
                }
                "btDisconnect" -> {
                    RuntimeDataManager.releaseBlueToothConnection(context, call.argument<String>("deviceSerial") ?: "")
                    result.success(true)
                }
                "pairDevice" -> pairDevice(call, result)
                else -> deviceCall(call, result)
            }
        }

        /** The calls that go to a known camera; an unknown one answers as its callback's failure does. */
        private fun deviceCall(call: MethodCall, result: MethodChannel.Result) {
            val serial = call.argument<String>("deviceSerial") ?: ""
            when (call.method) {
                "getDeviceInfo" -> device(serial, result, null)?.getDeviceInfo(GetDeviceInfoCallback(result, serial))
                "startAuth" -> device(serial, result, "")?.startAuth(StartAuthCallback(result))
                "startAuthWithSport" -> device(serial, result, "")?.startAuthWithSport(StartAuthWithSportCallback(result))
                "startAuthWithSportV2" -> device(serial, result, "")?.startAuthWithSportV2(StartAuthWithSportV2Callback(result))
                "sendRandom" -> device(serial, result, -1)?.sendRandom(call.argument<String>("random") ?: "", SendRandomCallback(result))
                "localAuth" -> device(serial, result, false)?.localAuth(call.argument<String>("uniqueId"), LocalAuthCallback(serial, hashMapOf("result" to false), result))
                "wifiList" -> device(serial, result, null)?.getWifiList(WifiListCallback(AtomicBoolean(false), result))
                "wifiListV2" -> device(serial, result, null)?.getWifiListV2(WifiListV2Callback(AtomicBoolean(false), result))
                "configWifi" -> {
                    val ssid = call.argument<String>("ssid") ?: ""
                    device(serial, result, false)?.configWifi(ssid, call.argument<String>("password") ?: "", ConfigWifiCallback(serial, ssid, result))
                }
                "getApInfo" -> device(serial, result, null)?.getApInfo(GetApInfoCallback(result, serial))
                "connectDeviceAp" -> device(serial, result, false)?.getApInfo(ApInfoCallback(result, serial, this))
                "getDeviceIccid" -> device(serial, result, null)?.getMobileNetInfo(GetDeviceIccidCallback(serial, result))
                "queryOnlineStatus" -> device(serial, result, QueryOnlineStatusFailureResult(-1))
                    ?.queryRegisterInfo(QueryOnlineStatusCallback(serial, result, QueryOnlineStatusFailureResult))
                "control" -> device(serial, result, false)?.controlData(listOf(controlInfo(call)), ControlResultCallback(serial, hashMapOf("result" to false), result))
                "acquisition" -> {
                    val type = call.argument<Int>("type") ?: 0
                    device(serial, result, hashMapOf("result" to false))
                        ?.queryData(intArrayOf(type), AcquisitionQueryCallback(serial, type, result, hashMapOf("result" to false)))
                }
                "getUpgradeStatus" -> {
                    val resultMap = HashMap<String, Any>()
                    val callback = UpgradeStatusInfoCallback(serial, result, resultMap)
                    device(serial, result, resultMap)?.getUpgradeInfo(object : IEZIoTResultCallback<List<DorreLixUpgradeInfo>> {
                        override fun onSuccess(t: List<DorreLixUpgradeInfo>) {
                            callback.onSuccess(t)
                            result.success(resultMap)
                        }

                        override fun onError(errorCode: Int, errorDesc: String?) = callback.onError(errorCode, errorDesc)
                    })
                }
                else -> result.notImplemented()
            }
        }

        private fun controlInfo(call: MethodCall) = DorreLixControlInfo().apply {
            type = (call.argument<Int>("type") ?: 0).toByte()
            value = call.argument<ByteArray>("value")
        }

        /** The camera of this serial, or null after answering notFound (a scan has not seen it). */
        private fun device(serial: String, result: MethodChannel.Result, notFound: Any?): IEZIoTBleDevice? {
            val device = DorreLixBleManager.getBleDevice(context, serial)
            if (device == null) {
                LogUtil.e(TAG, "device not found serial=$serial")
                result.success(notFound)
            }
            return device
        }

        private fun pairDevice(call: MethodCall, result: MethodChannel.Result) {
            mVerifyCode = call.argument<String>("verifyCode")
            val model = JsonUtils.fromJson(call.argument<String>("device"), EzLinkQueryDeviceModel::class.java)
            if (model == null || mVerifyCode == null) {
                result.success(false)
                return
            }
            pairResult = result
            CoroutineScope(Dispatchers.Main).launch { pairDeviceFromList(model, this@MethodCallHandlerImpl) }
        }

        override fun onPairResult(result: EzLinkPairDeviceResultModel) {
            LogUtil.i(TAG, "[pairDevice] result code=${result.code}")
            val pending = pairResult ?: return
            pairResult = null
            pending.success(result.code ?: -1)
        }

        fun registerBleListener(deviceSerial: String, bleDevice: IEZIoTBleDevice) {
            bleDevice.registerConnectionInfoChangeListener(BleConnectionInfoListener(deviceSerial))
        }

        fun registerUpgradeInfoListener(deviceSerial: String, bleDevice: IEZIoTBleDevice) {
            bleDevice.setUpgradeInfoListener { EventBus.getDefault().post(DeviceUpgradeInfoEvent(deviceSerial, it)) }
        }

        /** Joins the phone to the camera's access point; answers whether it joined. */
        fun configDeviceApInfo(apInfo: DorreLixApInfo, result: MethodChannel.Result) {
            val replied = AtomicBoolean(false)
            QWificonnector.getInstance(context).connect(apInfo.ssid, apInfo.password, object : QWificonnector.ActionSimpleListener {
                override fun onAvailable() {
                    if (replied.compareAndSet(false, true)) result.success(true)
                }

                override fun onLost() {
                    LogUtil.w(TAG, "[getApInfo] device AP lost ssid=${apInfo.ssid}")
                }

                override fun onUnavailable(errorCode: Int) {
                    LogUtil.e(TAG, "[getApInfo] device AP unavailable errorCode=$errorCode")
                    if (replied.compareAndSet(false, true)) result.success(false)
                }
            })
        }

        /** A watched camera's presence, on each sighting. */
        fun reportBeaconPresenceIfNeeded(peripheralInfo: BtPeripheralInfo) {
            val serial = peripheralInfo.deviceSerial ?: return
            if (serial in beaconSerials) {
                EventBus.getDefault().post(CameraBeaconPresenceEvent(serial, peripheralInfo.rssi))
            }
        }

        /** A watched camera's work status, when it changed. */
        fun reportBeaconWorkStatusIfNeeded(peripheralInfo: BtPeripheralInfo) {
            val serial = peripheralInfo.deviceSerial ?: return
            val status = peripheralInfo.workStatusData ?: return
            if (serial in beaconSerials && !status.contentEquals(beaconWorkStatus[serial])) {
                beaconWorkStatus[serial] = status
                EventBus.getDefault().post(CameraBeaconWorkStatusEvent(serial, status))
            }
        }
    }
}
