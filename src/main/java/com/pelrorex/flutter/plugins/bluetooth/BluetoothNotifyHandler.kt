/*
 * Holds the sink of the Bluetooth EventChannel and turns connection, data and switch-state updates
 * into maps sent to Dart. onListen and onCancel set and clear the sink, and each notify method
 * does nothing while it is null. BluetoothNotifyPlugin creates this handler and calls the notify
 * methods from its listeners.
 */
package com.pelrorex.flutter.plugins.bluetooth

import com.videogo.util.LogUtil
import io.flutter.plugin.common.EventChannel

/**
 * 蓝牙通知数据事件
 */
class BluetoothNotifyHandler : EventChannel.StreamHandler {
    private companion object {
        const val TAG = "BluetoothNotifyHandler"
    }

    /**
     * Non-null only between onListen and onCancel.
     */
    private var eventSink: EventChannel.EventSink? = null

    /**
     *  连接状态回调
     */
    fun notifyConnectionChanged(devSerial: String, connState: Int) {
        if (eventSink != null) {
            val resultMap = HashMap<String, Any>()
            resultMap["messageName"] = "Bluetooth.onConnStateChanged"
            resultMap["devSerial"] = devSerial
            // connState is forwarded as the raw status value, unmapped.
            resultMap["connState"] = connState
            eventSink!!.success(resultMap)
            LogUtil.d(TAG, "notifyConnectionChanged connState:$connState")
        }
    }

    /**
     *  数据推送
     */
    fun notifyData(devSerial: String, messageId: Int, payload: ByteArray) {
        if (eventSink != null) {
            val resultMap = HashMap<String, Any>()
            resultMap["messageName"] = "Bluetooth.onDataNotify"
            resultMap["devSerial"] = devSerial
            resultMap["cmd"] = messageId
            // The ByteArray goes to Flutter's standard codec unchanged and arrives in Dart as a
            // Uint8List.
            resultMap["payload"] = payload
            eventSink!!.success(resultMap)
            LogUtil.d(TAG, "notifyData cmd:$messageId")
        }
    }

    /**
     *  开关状态通知
     */
    fun notifySwitchChanged(systemState: Int) {
        if (eventSink != null) {
            val resultMap = HashMap<String, Any>()
            resultMap["messageName"] = "Bluetooth.onSystemStateChanged"
            resultMap["systemState"] = systemState
            // Unlike the album plugin, no try/catch here, so an exception from success reaches the
            // caller.
            eventSink!!.success(resultMap)
            LogUtil.d(TAG, "notifySwitchChanged systemState:$systemState")
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        LogUtil.d(TAG, "onListen. arguments:$arguments, events:$events")
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        LogUtil.d(TAG, "onCancel. arguments:$arguments")
        eventSink = null
    }

}
