/*
 * Bridges the default EventBus to a Flutter EventChannel. onAttachedToEngine creates the channel
 * with an AlbumNotifyHandler and registers this object as a subscriber. From then on, the
 * handler's onListen and onCancel set and clear the shared eventSink. Each @Subscribe method turns
 * its event into a map tagged with messageName and pushes it through that sink.
 * onDetachedFromEngine removes the handler, clears the sink and unregisters, so events stop both
 * arriving and being sent.
 */
package com.pelrorex.flutter.plugins.download

import com.videogo.eventbus.talvitro.AlbumDownloadProgressEvent
import com.videogo.eventbus.talvitro.AlbumDownloadResultEvent
import com.videogo.eventbus.talvitro.AlbumProcessEvent
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Forwards album download EventBus events to Dart over the "ez_talvitro/download_notify" event
 * stream. Events that arrive while no Dart listener is attached are dropped, not queued.
 */
class DownloadNotifyPlugin : FlutterPlugin{

    companion object {
        const val TAG = "DownloadNotifyPlugin"
        const val CHANNEL_NAME = "ez_talvitro/download_notify"
    }
    /**
     * Assigned only in onAttachedToEngine, so onDetachedFromEngine must come after it or this
     * lateinit read throws.
     */
    private lateinit var eventChannel: EventChannel
    private lateinit var streamHandler: AlbumNotifyHandler
    /**
     * Shared by the stream handler, which writes it, and the three subscribers, which read it;
     * null means no Dart listener is attached.
     */
    private var eventSink: EventChannel.EventSink? = null

    inner class AlbumNotifyHandler: EventChannel.StreamHandler {
        override fun onCancel(arguments: Any?) {
            LogUtil.d(TAG, "onCancel. arguments:$arguments")
            // After this, each subscriber's null check skips sending.
            eventSink = null
        }

        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            LogUtil.d(TAG, "onListen. arguments:$arguments, events:$events")
            // The platform may pass null here, which acts the same as having no listener.
            eventSink = events
        }
    }

    /**
     * ThreadMode.MAIN hands events posted from any thread to the main thread, where EventSink
     * calls are expected.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onAlbumDownloadProgress(event: AlbumDownloadProgressEvent){
        if (null != eventSink){
            // messageName tells Dart which of the three event kinds this map is, since all of them
            // share one stream.
            val resultMap = mapOf(
                "messageName" to "AKTAlbumDownloadProgressMessage",
                "fileName" to event.fileName,
                "progress" to event.progress,
                "totalSize" to event.totalSize,
                "downloadedSize" to event.downloadedSize,
                "speed" to event.speed
            )
            // A failed send is logged and that event is lost; the exception does not reach
            // EventBus delivery, and the next event is sent as usual.
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "onAlbumDownloadProgress resultMap:$resultMap")
            }catch (e:Exception){
                LogUtil.e(TAG, "onAlbumDownloadProgress e=$e")
            }
        }

    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onAlbumDownloadResult(event: AlbumDownloadResultEvent){
        if (null != eventSink){
            val resultMap = mapOf(
                "messageName" to "AKTAlbumDownloadResultMessage",
                "fileName" to event.fileName,
                "resultCode" to event.resultCode,
                "url" to event.url
            )
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "onAlbumDownloadResult resultMap:$resultMap")
            }catch (e:Exception){
                LogUtil.e(TAG, "onAlbumDownloadResult e=$e")
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onAlbumProcessResult(event: AlbumProcessEvent){
        if (null != eventSink){
            val resultMap = mapOf(
                "messageName" to "AKTAlbumProcessMessage",
                "fileName" to event.fileName,
                "code" to event.code
            )
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "onAlbumProcessResult resultMap:$resultMap")
            }catch (e:Exception){
                LogUtil.e(TAG, "onAlbumProcessResult e=$e")
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onAttachedToEngine")
        streamHandler = AlbumNotifyHandler()
        eventChannel = EventChannel(binding.binaryMessenger, CHANNEL_NAME)
        eventChannel.setStreamHandler(streamHandler)

        // EventBus throws if the same object is registered twice, so attach must not run again
        // without a detach in between.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onDetachedFromEngine")
        eventChannel.setStreamHandler(null)
        eventSink = null

        // The isRegistered check keeps a repeated detach from unregistering a subscriber that is
        // already gone.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }
}
