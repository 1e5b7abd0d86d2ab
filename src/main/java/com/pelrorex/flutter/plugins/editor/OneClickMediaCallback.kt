/*
 * Runs after USB materials are localized. Each map in the Dart media list becomes an
 * AlbumMediaInfo, and the plugin resolves it to a local path using both the prefetched cloud map
 * and the USB map. Items with a resolved path feed four parallel lists (path, duration, width,
 * height) that are passed to the one-click generation screen. Every parsed item also goes into
 * albumList, which is used for the device-video source mapping. Dart gets its reply as soon as
 * that screen is started.
 */
package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import com.veltatix.video.autocut.OneClickGenerationActivity
import com.veltatix.video.export.SourceMappingStore
import com.videogo.constant.FlutterPageCallback
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel

/** Callback invoked after USB materials are localized in [FlutterVideoEditorPlugin.handleOneClickGenerate]. */
internal class OneClickMediaCallback(
    private val result: MethodChannel.Result,
    private val plugin: FlutterVideoEditorPlugin,
    private val mediaList: List<*>?,
    private val deviceSerial: String?,
    private val prefetchedLocalMap: Map<String, String>,
    private val currentActivity: Activity
) : (Map<String, String>, Boolean) -> Unit {
    override fun invoke(usbLocalMap: Map<String, String>, usbSuccess: Boolean) {
        if (!usbSuccess) {
            result.success(plugin.fail("usb material localize failed"))
            return
        }

        // These four lists stay index-aligned: each one gains exactly one entry per item whose
        // path resolved.
        val rawPaths = arrayListOf<String>()
        val rawDurations = mutableListOf<Long>()
        val rawWidths = mutableListOf<Int>()
        val rawHeights = mutableListOf<Int>()
        val albumList = mutableListOf<AlbumMediaInfo>()

        // Entries that are not maps are skipped entirely, so they never reach albumList.
        for (item in mediaList.orEmpty()) {
            val itemMap = item as? Map<*, *> ?: continue
            // Here a missing source defaults to 0, not to a caller-supplied value.
            val rawSource = (itemMap["source"] as? Number)?.toInt() ?: 0
            val rawUrl = itemMap["url"]?.toString() ?: ""
            val rawPath = itemMap["path"]?.toString() ?: ""
            val rawUrlUsb = itemMap["urlUsb"]?.toString() ?: ""
            val isCloud = itemMap["isCloud"] as? Boolean ?: false

            val rawInfo = AlbumMediaInfo(
                name = itemMap["name"]?.toString() ?: "",
                type = (itemMap["type"] as? Number)?.toInt() ?: 0,
                source = rawSource,
                url = rawUrl,
                urlUsb = rawUrlUsb,
                path = rawPath,
                isCloud = isCloud,
                duration = (itemMap["duration"] as? Number)?.toFloat() ?: 0f,
                width = (itemMap["width"] as? Number)?.toInt() ?: 0,
                height = (itemMap["height"] as? Number)?.toInt() ?: 0,
                fileId = itemMap["fileId"]?.toString() ?: "",
                startTime = itemMap["startTime"]?.toString() ?: "",
                stopTime = itemMap["stopTime"]?.toString() ?: "",
                downloadMode = itemMap["downloadMode"]?.toString() ?: "",
                highResVideos = plugin.parseHighResVideos(itemMap["highResVideos"])
            )
            val resolvedPath = plugin.resolveMaterialPath(
                rawInfo, rawSource, isCloud, rawUrl, rawPath, prefetchedLocalMap, usbLocalMap
            )
            // An item whose path does not resolve is still added to albumList but is not sent to
            // the generator. As a result, albumList and rawPaths can differ in length.
            if (resolvedPath.isNotEmpty()) {
                rawPaths.add(resolvedPath)
                // Converting to Long drops any fraction, so a duration of 12.9 becomes 12.
                rawDurations.add((itemMap["duration"] as? Number)?.toLong() ?: 0L)
                rawWidths.add((itemMap["width"] as? Number)?.toInt() ?: 0)
                rawHeights.add((itemMap["height"] as? Number)?.toInt() ?: 0)
            }
            albumList.add(rawInfo)
        }

        // The request fails only when no item resolved to a path.
        if (rawPaths.isEmpty()) {
            result.success(plugin.fail("no valid media path"))
            return
        }

        // If storing the mapping throws, the error is logged and generation continues with a null
        // key.
        val sourceMapKey: String? = try {
            SourceMappingStore.getInstance().storeIfDeviceVideo(null, deviceSerial, albumList)
        } catch (e: Exception) {
            LogUtil.e("FlutterVideoEditorPlugin", "handleOneClickGenerate storeIfDeviceVideo error: ${e.message}")
            null
        }

        // This is computed from the raw mediaList, so it also counts items whose path did not
        // resolve.
        val needCellular = plugin.needCellularForCloud(mediaList)

        LogUtil.d("FlutterVideoEditorPlugin", "handleOneClickGenerate sourceMapKey=$sourceMapKey, needCellular=$needCellular, prefetched=${prefetchedLocalMap.size}")

        // The hook is registered before the screen starts so that clip.autoCutFlowFinished can
        // reach Dart when the flow ends.
        FlutterPageCallback.setOnAutoCutFlowFinished { plugin.invokeMethod("clip.autoCutFlowFinished", "") }

        // The boxed lists are converted to primitive arrays in the same order as rawPaths.
        OneClickGenerationActivity.start(
            currentActivity,
            rawPaths,
            deviceSerial,
            sourceMapKey,
            needCellular,
            rawDurations.toLongArray(),
            rawWidths.toIntArray(),
            rawHeights.toIntArray()
        )

        result.success(plugin.success())
    }
}
