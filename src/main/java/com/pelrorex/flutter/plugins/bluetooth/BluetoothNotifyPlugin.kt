/*
 * Connects Bluetooth business-layer callbacks and EventBus switch events to a
 * BluetoothNotifyHandler on its own EventChannel. onAttachedToEngine builds the handler and
 * channel, then registers the data and connection listeners and subscribes to EventBus. Both
 * listeners turn a device address into a serial through EZBluetoothDeviceManager before notifying.
 * onDetachedFromEngine removes the handler and all three registrations.
 */
package com.pelrorex.flutter.plugins.bluetooth

import android.bluetooth.BluetoothAdapter
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.event.BluetoothSwitchEvent
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 蓝牙通知数据监听
 */
class BluetoothNotifyPlugin : FlutterPlugin {
    companion object {
        const val CHANNEL_NAME = "ez_talvitro/bluetooth_notify"
        const val TAG = "BluetoothNotifyPlugin"
    }

    /**
     * Both lateinit fields are set only in onAttachedToEngine; the listeners and the subscriber
     * read streamHandler, so they must not fire before attach.
     */
    private lateinit var eventChannel: EventChannel
    private lateinit var streamHandler: BluetoothNotifyHandler

    // 数据接收通知
    private val mBtDataNotifyListener: EZProtocolDataNotifyListener =
        object : EZProtocolDataNotifyListener {
            // Forwards the packet's messageId and payloadBytes under the device's serial, not its
            // address.
            override fun onDataNotify(dataPacket: EZDataPacket) {
                val deviceInfo = EZBluetoothDeviceManager.INSTANCE()
                    .getDeviceInfo(dataPacket.devAddress)
                // Packets from addresses the device manager does not know are dropped.
                if (deviceInfo != null) {
                    streamHandler.notifyData(
                        deviceInfo.deviceSerial,
                        dataPacket.messageId,
                        dataPacket.payloadBytes
                    )
                }
            }
        }

    // 蓝牙连接状态通知
    private val mBtConnectionListener = object : EZBusinessBtConnectionListener {
        override fun onConnectionChanged(
            status: Int,
            errorCode: Int,
            devAddress: String,
            devHandler: IEZBluetoothDevice
        ) {
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(devAddress)
            // As with data packets, an unknown address means no notification; status is forwarded
            // as connState and errorCode is not used.
            if (deviceInfo != null) {
                streamHandler.notifyConnectionChanged(deviceInfo.deviceSerial, status)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onAttachedToEngine")
        streamHandler = BluetoothNotifyHandler()
        eventChannel = EventChannel(binding.binaryMessenger, CHANNEL_NAME)
        eventChannel.setStreamHandler(streamHandler)
        // These registrations come after setStreamHandler, so callbacks find the handler already
        // created.
        BluetoothBusinessManager.registerDataNotifyListener(mBtDataNotifyListener)
        BluetoothBusinessManager.registerConnectionChangedListener(mBtConnectionListener)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtEnableStateChanged(switchEvent: BluetoothSwitchEvent) {
        // Starts at 0, so any status other than STATE_ON (sent as 5) or STATE_OFF (sent as 4) is
        // sent as 0.
        var switchStateChange = 0

        when (switchEvent.status) {
            BluetoothAdapter.STATE_ON -> switchStateChange = 5
            BluetoothAdapter.STATE_OFF -> switchStateChange = 4
        }

        // Sent on every event, including the 0 case.
        streamHandler.notifySwitchChanged(switchStateChange)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onDetachedFromEngine")
        // Unlike the album plugin, detach does not clear the handler's sink itself; it stays set
        // until onCancel runs.
        eventChannel.setStreamHandler(null)
        BluetoothBusinessManager.unregisterDataNotifyListener(mBtDataNotifyListener)
        BluetoothBusinessManager.unregisterConnectionChangedListener(mBtConnectionListener)
        // The isRegistered check skips unregister when this object is not registered with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
