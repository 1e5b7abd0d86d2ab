package com.pelrorex.flutter.plugins.sport_camera

import com.pelrorex.flutter.plugins.sport_camera.event.CameraBeaconPresenceEvent
import com.pelrorex.flutter.plugins.sport_camera.event.CameraBeaconWorkStatusEvent
import com.pelrorex.flutter.plugins.sport_camera.event.CameraNetStatusEvent
import com.pelrorex.flutter.plugins.sport_camera.event.DeviceDisconnectEvent
import com.pelrorex.flutter.plugins.sport_camera.event.DeviceUpgradeInfoEvent
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * What the sport cameras report by themselves, to Dart over the event channel
 * "es_ble_plugin/bt_notify": one map per event, named by "messageName".
 */
class CameraBtNotifyPlugin : FlutterPlugin, EventChannel.StreamHandler {
    companion object {
        const val CHANNEL_NAME = "es_ble_plugin/bt_notify"
        const val TAG = "CameraBtNotifyPlugin"
    }

    private var eventChannel: EventChannel? = null
    private var eventSink: EventChannel.EventSink? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel = EventChannel(binding.binaryMessenger, CHANNEL_NAME).also { it.setStreamHandler(this) }
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /** Dropped while Dart does not listen. */
    private fun send(map: Map<String, Any?>) {
        LogUtil.d(TAG, "notify ${map["messageName"]} ${map["devSerial"]}")
        eventSink?.success(map)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetStatus(event: CameraNetStatusEvent) = send(event.data)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnect(event: DeviceDisconnectEvent) =
        send(mapOf("messageName" to "BtNotify.onDisconnect", "devSerial" to event.serial))

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpgradeInfo(event: DeviceUpgradeInfoEvent) = send(
        mapOf("messageName" to "BtNotify.onUpgradeInfo", "devSerial" to event.serial,
            "id" to event.info.id, "state" to event.info.state, "progress" to event.info.progress)
    )

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeaconPresence(event: CameraBeaconPresenceEvent) =
        send(mapOf("messageName" to "BtNotify.onBeaconPresence", "devSerial" to event.devSerial, "rssi" to event.rssi))

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeaconWorkStatus(event: CameraBeaconWorkStatusEvent) =
        send(mapOf("messageName" to "BtNotify.onBeaconWorkStatus", "devSerial" to event.devSerial, "value" to event.value))
}
