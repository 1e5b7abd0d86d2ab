/*
 * Downloads cloud material URLs to local paths through CloudMaterialLocalizer, and checks whether
 * a list of map-shaped resource items mixes cloud and device entries.
 */
package com.pelrorex.flutter.plugins.editor

import android.content.Context
import com.veltatix.video.myvideo.util.CloudMaterialLocalizer

/**
 * 原生端下载云端素材到本地，返回 { cloudUrl: localPath }。
 */
object CloudMaterialPrefetcher {

    /**
     * 下载 [cloudUrls] 到本地，返回 { cloudUrl: 本地路径 }。
     */
    @JvmStatic
    fun downloadCloudMaterials(
        context: Context,
        cloudUrls: List<String>,
    ): Map<String, String> {
        // The URL-to-path map comes straight from localizeAll, with no filtering here.
        return CloudMaterialLocalizer.localizeAll(context, cloudUrls)
    }

    /**
     * 判断一组资源项是否同时包含"云端"和"本地"两类。
     *
     * 以 `isCloud=true` 标记云端；以 `source==0`（缺省也按 0 计）标记本地。
     * 两种都有则返回 true（Mixed）。
     */
    @JvmStatic
    fun isCloudDeviceMixed(items: List<*>?): Boolean {
        if (items.isNullOrEmpty()) return false
        var hasCloud = false
        var hasDevice = false
        for (item in items) {
            // Non-map items are skipped and count as neither kind.
            val map = item as? Map<*, *> ?: continue
            if (map["isCloud"] == true) hasCloud = true
            // A missing or non-numeric source counts as 0, so a single item with isCloud=true and
            // no source sets both flags.
            val source = (map["source"] as? Number)?.toInt() ?: 0
            if (source == 0) hasDevice = true
            if (hasCloud && hasDevice) return true
        }
        return false
    }
}
