/*
 * Forwards MsgNotifyEvent posts from the default EventBus to Flutter. Attaching to the engine
 * creates a MessageNotifyHandler, binds it to an EventChannel and subscribes this plugin, and each
 * event's ext string then goes to the handler. Detaching clears the handler and unsubscribes.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.pelrorex.flutter.plugins.sport_camera.event.MsgNotifyEvent
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageNotifyPlugin : FlutterPlugin {
    companion object {
        const val CHANNEL_NAME = "talvitro_msg_plugin/message_notify"
        const val TAG = "MessageNotifyPlugin"
    }

    private lateinit var eventChannel: EventChannel
    private lateinit var streamHandler: MessageNotifyHandler

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onAttachedToEngine")
        streamHandler = MessageNotifyHandler()
        val channel =
            EventChannel(binding.binaryMessenger, CHANNEL_NAME)
        eventChannel = channel
        eventChannel.setStreamHandler(streamHandler)
        // Subscribing only after streamHandler is set keeps onMsgNotifyEvent from reading an
        // uninitialized lateinit field.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onDetachedFromEngine")
        eventChannel.setStreamHandler(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Main-thread delivery lets the handler call the Flutter sink directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgNotifyEvent(event: MsgNotifyEvent) {
        streamHandler.sendMsg(event.ext)
    }
}
