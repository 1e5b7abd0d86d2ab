/*
 * Runs once the cloud prefetch finishes. On failure it replies with an error. Otherwise it turns
 * each map in the Dart media list into an AlbumMediaInfo, replacing a cloud item's path with its
 * prefetched local copy, then registers the page-opened hook, opens the draft editor and replies
 * with success. Entries that are not maps are skipped. Missing or mistyped fields fall back to
 * empty strings, zero or false, except source, which falls back to the constructor's source.
 */
package com.pelrorex.flutter.plugins.editor

import com.oblatix.xrouter.XRouter
import com.videogo.constant.FlutterPageCallback
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.util.LogUtil
import com.videogo.xrouter.navigator.TalvitroVeltatixNavigator
import io.flutter.plugin.common.MethodChannel

/** Callback invoked after cloud materials are prefetched in [FlutterVideoEditorPlugin.handleCreateProject]. */
internal class HandleCreateProjectCallback(
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin,
    private val mediaList: List<*>?,
    private val deviceSerial: String?,
    private val source: Int
) : (Map<String, String>, Boolean) -> Unit {
    override fun invoke(prefetchedLocalMap: Map<String, String>, prefetchSuccess: Boolean) {
        // When the prefetch fails, no media is parsed and no page is opened.
        if (!prefetchSuccess) {
            result.success(plugin.fail("cloud material prefetch failed"))
            return
        }
        // Parse mediaList items into AlbumMediaInfo
        val albumList = mutableListOf<AlbumMediaInfo>()
        // A null mediaList is treated as empty, which ends in the empty-list failure below.
        for (item in mediaList.orEmpty()) {
            val map = item as? Map<*, *> ?: continue
            val itemName = map["name"]?.toString() ?: ""
            // Casting to Number accepts any numeric type the channel delivers, so a value of 3.0
            // becomes 3.
            val itemType = (map["type"] as? Number)?.toInt() ?: 0
            // A per-item source takes precedence over the source given to the constructor.
            val itemSource = (map["source"] as? Number)?.toInt() ?: source
            val itemUrl = map["url"]?.toString() ?: ""
            val itemPath = map["path"]?.toString() ?: ""
            val urlUsb = map["urlUsb"]?.toString() ?: ""
            val itemDuration = (map["duration"] as? Number)?.toFloat() ?: 0f
            val itemWidth = (map["width"] as? Number)?.toInt() ?: 0
            val itemHeight = (map["height"] as? Number)?.toInt() ?: 0
            val fileId = map["fileId"]?.toString() ?: ""
            val startTime = map["startTime"]?.toString() ?: ""
            val stopTime = map["stopTime"]?.toString() ?: ""
            val isCloud = map["isCloud"] as? Boolean ?: false

            // For cloud materials, replace path with locally prefetched path
            val localizedPath = if (isCloud) prefetchedLocalMap[itemUrl] else null
            // For example, a cloud item with url U gets "/cache/a.mp4" when prefetchedLocalMap[U]
            // holds that path. If the entry is missing or empty, the item keeps the path sent from
            // Dart.
            val finalPath = if (!localizedPath.isNullOrEmpty()) localizedPath else itemPath
            LogUtil.d("FlutterVideoEditorPlugin", "handleCreateProject media item: name=$itemName, type=$itemType, source=$itemSource, isCloud=$isCloud, url=$itemUrl, urlUsb=$urlUsb, path=$finalPath, localized=${!localizedPath.isNullOrEmpty()}")

            val downloadModeName = map["downloadMode"]?.toString() ?: ""
            val highResVideos = plugin.parseHighResVideos(map["highResVideos"])

            albumList.add(
                AlbumMediaInfo(
                    fileId = fileId,
                    name = itemName,
                    type = itemType,
                    url = itemUrl,
                    urlUsb = urlUsb,
                    path = finalPath,
                    isCloud = isCloud,
                    source = itemSource,
                    startTime = startTime,
                    stopTime = stopTime,
                    duration = itemDuration,
                    width = itemWidth,
                    height = itemHeight,
                    downloadMode = downloadModeName,
                    highResVideos = highResVideos
                )
            )
        }

        // This is reached when mediaList is null, empty or contains no map entries.
        if (albumList.isEmpty()) {
            LogUtil.w("FlutterVideoEditorPlugin", "handleCreateProject albumList is empty after parsing")
            result.success(plugin.fail("mediaList is empty"))
            return
        }

        LogUtil.d("FlutterVideoEditorPlugin", "handleCreateProject albumList size=${albumList.size}, navigating to DraftEditActivity")

        // The hook is registered before navigating so that the editor page can notify Dart through
        // clip.editPageOpened once it opens.
        FlutterPageCallback.setOnProjectPageOpened { plugin.invokeMethod("clip.editPageOpened", "") }

        // Navigate to DraftEditActivity
        XRouter.getRouter()
            .create(TalvitroVeltatixNavigator::class.java)
            .toDraftEditActivity(
                1,
                deviceSerial,
                albumList
            )
        // Dart gets its reply as soon as navigation is requested. The page-opened event arrives
        // separately through the hook.
        result.success(plugin.success())
    }
}
