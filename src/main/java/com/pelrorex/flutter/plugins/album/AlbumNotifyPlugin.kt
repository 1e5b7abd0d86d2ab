/*
 * Relays album events posted on the default EventBus to Dart as maps on an EventChannel.
 * onAttachedToEngine creates the channel and inner handler, then registers this object so the
 * @Subscribe methods run on the main thread. The handler's onListen and onCancel set and clear
 * eventSink. Every subscriber checks eventSink before building a map tagged with messageName, so
 * events that arrive while no Dart listener is active are dropped, not queued.
 */
package com.pelrorex.flutter.plugins.album

import com.talvitro.album.event.AlbumCollectEvent
import com.talvitro.album.event.AlbumDeleteEvent
import com.videogo.eventbus.talvitro.AlbumDownloadProgressEvent
import com.videogo.eventbus.talvitro.AlbumDownloadResultEvent
import com.videogo.eventbus.talvitro.AlbumProcessEvent
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 相册数据监听
class AlbumNotifyPlugin: FlutterPlugin {
    /**
     * CHANNEL_NAME has to equal the name the Dart side opens its EventChannel with, otherwise
     * onListen is never called and nothing is delivered.
     */
    companion object {
        const val CHANNEL_NAME = "ez_talvitro/album_notify"
        const val TAG = "AlbumNotifyPlugin"
    }

    /**
     * Written only by the inner handler and by onDetachedFromEngine, and read by every subscriber;
     * null means no Dart listener.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Assigned only in onAttachedToEngine; onDetachedFromEngine reads it, so a detach without an
     * earlier attach throws UninitializedPropertyAccessException.
     */
    private lateinit var eventChannel: EventChannel
    private lateinit var streamHandler: AlbumNotifyHandler

    /**
     * Declared inner so onListen and onCancel can write the enclosing plugin's eventSink directly.
     */
    inner class AlbumNotifyHandler : EventChannel.StreamHandler {
        override fun onCancel(arguments: Any?) {
            LogUtil.d(TAG, "onCancel. arguments:$arguments")
            eventSink = null
        }

        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            LogUtil.d(TAG, "onListen. arguments:$arguments, events:$events")
            eventSink = events
        }
    }

    /**
     * 收藏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumCollect(event: AlbumCollectEvent) {
        if (eventSink != null) {
            val fileInfo = event.info
            // fileInfos is always a one-element list holding just the name and source of
            // event.info; isCollect is copied from the event.
            val resultMap = mapOf(
                "messageName" to "AKTAlbumCollectResultMessage",
                "isCollect" to event.isCollect,
                "fileInfos" to listOf(
                    mapOf(
                        "name" to fileInfo.name,
                        "source" to fileInfo.source
                    ),
                )
            )
            // An exception from success is logged here instead of leaving the subscriber method.
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "notifyAlbumCollect resultMap:$resultMap")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyAlbumCollect e=$e")
            }
        }
    }

    /**
     * 删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumDelete(event: AlbumDeleteEvent) {
        if (eventSink != null) {
            val fileInfo = event.info
            // Same shape as the collect message minus isCollect, so messageName is what tells the
            // two apart.
            val resultMap = mapOf(
                "messageName" to "AKTAlbumDeleteResultMessage",
                "fileInfos" to listOf(
                    mapOf(
                        "name" to fileInfo.name,
                        "source" to fileInfo.source
                    ),
                )
            )
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "notifyAlbumDelete resultMap:$resultMap")
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyAlbumDeletet e=$e")
            }
        }
    }


    /**
     * Progress fields are copied one-to-one into a flat map, without the fileInfos list used by
     * the collect and delete messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumDownloadProgress(event: AlbumDownloadProgressEvent) {
        if (eventSink != null) {
            val resultMap = mapOf(
                "messageName" to "AKTAlbumDownloadProgressMessage",
                "fileName" to event.fileName,
                "progress" to event.progress,
                "totalSize" to event.totalSize,
                "downloadedSize" to event.downloadedSize,
                "speed" to event.speed
            )
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "onAlbumDownloadProgress resultMap:$resultMap")
            } catch (e: Exception) {
                LogUtil.e(TAG, "onAlbumDownloadProgress e=$e")
            }
        }
    }

    /**
     * Sends only the file name and the result code, passed through without interpretation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumDownloadResult(event: AlbumDownloadResultEvent) {
        if (eventSink != null) {
            val resultMap = mapOf(
                "messageName" to "AKTAlbumDownloadResultMessage",
                "fileName" to event.fileName,
                "resultCode" to event.resultCode
            )
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "onAlbumDownloadResult resultMap:$resultMap")
            } catch (e: Exception) {
                LogUtil.e(TAG, "onAlbumDownloadResult e=$e")
            }
        }
    }

    /**
     * Like the download result, but the status travels under the key code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumProcessResult(event: AlbumProcessEvent) {
        if (eventSink != null) {
            val resultMap = mapOf(
                "messageName" to "AKTAlbumProcessMessage",
                "fileName" to event.fileName,
                "code" to event.code
            )
            try {
                eventSink!!.success(resultMap)
                LogUtil.d(TAG, "onAlbumProcessResult resultMap:$resultMap")
            } catch (e: Exception) {
                LogUtil.e(TAG, "onAlbumProcessResult e=$e")
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onAttachedToEngine")
        // The handler is attached before EventBus registration, so the channel exists before any
        // subscriber runs; eventSink stays null until Dart listens.
        streamHandler = AlbumNotifyHandler()
        eventChannel = EventChannel(binding.binaryMessenger, CHANNEL_NAME)
        eventChannel.setStreamHandler(streamHandler)
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.d(TAG, "onDetachedFromEngine")
        // Removing the handler and clearing eventSink stops further sends. The isRegistered check
        // skips unregister when this object is not registered.
        eventChannel.setStreamHandler(null)
        eventSink = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
