/*
 * Completes a pending connect call and then wires up the connected device. On success it answers
 * true first, records the serial in RuntimeDataManager, and then registers the BLE and
 * upgrade-info listeners on the handler for this device. On failure it answers false and registers
 * nothing. Later state changes are logged, and a disconnect is posted as a DeviceDisconnectEvent
 * on the default EventBus.
 */
package com.pelrorex.flutter.plugins.sport_camera

import android.bluetooth.BluetoothProfile

import com.dorrelix.ble.callback.DorreLixBleConnectCallback
import com.dorrelix.ble.device.IEZIoTBleDevice
import com.pelrorex.flutter.plugins.sport_camera.event.DeviceDisconnectEvent
import com.pelrorex.flutter.sport_camera.RuntimeDataManager
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus

class BtConnectCallback(
    private val result: MethodChannel.Result,
    private val deviceSerial: String,
    private val handler: FlutterCameraBlePlugin.MethodCallHandlerImpl,
    private val bleDevice: IEZIoTBleDevice
) : DorreLixBleConnectCallback {
    override fun connectFailed(errorCode: Int, errMsg: String?) {
        // Dart receives false rather than an error, so the error code and message reach only the
        // log.
        result.success(false)
        LogUtil.e("FlutterCameraBlePlugin", "[btConnect] failed serial=$deviceSerial errorCode=$errorCode errMsg=$errMsg")
    }

    override fun connectSuccess() {
        result.success(true)
        RuntimeDataManager.setDeviceSerial(deviceSerial)
        LogUtil.i("FlutterCameraBlePlugin", "[btConnect] success serial=$deviceSerial")
        handler.registerBleListener(deviceSerial, bleDevice)
        handler.registerUpgradeInfoListener(deviceSerial, bleDevice)
    }

    override fun onConnectionStateChange(status: Int) {
        LogUtil.w("FlutterCameraBlePlugin", "[btConnect] connectionStateChange serial=$deviceSerial status=$status")
        // 连接断开时发送断开事件。
        if (status == BluetoothProfile.STATE_DISCONNECTED) {
            EventBus.getDefault().post(DeviceDisconnectEvent(deviceSerial))
        }
    }
}
