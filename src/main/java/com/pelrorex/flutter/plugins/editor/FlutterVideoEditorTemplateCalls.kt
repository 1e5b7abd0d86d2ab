package com.pelrorex.flutter.plugins.editor

import android.app.Activity
import android.content.Intent
import com.dranetro.cutsame.CutSameEditorActivity
import com.dranetro.cutsame.bean.TemplateClip
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/*
 * The video editor plug-in's calls that start the template editor (CutSameEditorActivity) and the
 * one-click generation page (OneClickGenerationActivity): "clip.videoSelection" and
 * "clip.oneClickGenerate", which FlutterVideoEditorPlugin's handler routes here.
 */

const val METHOD_VIDEO_SELECTION = "clip.videoSelection"
const val METHOD_ONE_CLICK_GENERATE = "clip.oneClickGenerate"

/** Fills a template with the chosen media: cloud media are fetched first, then the template editor starts. */
fun FlutterVideoEditorPlugin.handleVideoSelection(call: MethodCall, result: MethodChannel.Result) {
    val activity: Activity = pluginCurrentActivity ?: run {
        result.success(fail("no activity"))
        return
    }
    val items = call.argument<List<*>>("mediaList").orEmpty()
    val templateClips = call.argument<List<*>>("templateClips").orEmpty().mapNotNull { item ->
        val map = item as? Map<*, *> ?: return@mapNotNull null
        TemplateClip()
            .setFootageId(map["footageId"]?.toString())
            .setDuration((map["duration"] as? Number)?.toLong() ?: 0L)
            .setTrimIn((map["trimIn"] as? Number)?.toLong() ?: 0L)
            .setTrimOut((map["trimOut"] as? Number)?.toLong() ?: 0L)
            .setInPoint((map["inPoint"] as? Number)?.toLong() ?: 0L)
            .setTrackIndex((map["trackIndex"] as? Number)?.toInt() ?: 0)
            .setClipIndex((map["clipIndex"] as? Number)?.toInt() ?: 0)
            .setMediaType((map["mediaType"] as? Number)?.toInt() ?: 0)
    }
    if (items.isEmpty() || templateClips.isEmpty()) {
        result.success(fail("mediaList or templateClips is empty"))
        return
    }
    prefetchCloudMaterials(
        items,
        VideoSelectionMaterialCallback(
            result, this, items, templateClips,
            call.argument<Number>("source")?.toInt() ?: 0,
            call.argument<String>("deviceSerial").orEmpty(),
            activity,
            call.argument<String>("templateId").orEmpty(),
            call.argument<Boolean>("needEdit") ?: true
        )
    )
}

/** Makes a short film of the chosen media: cloud media are fetched, USB media copied, then the page starts. */
fun FlutterVideoEditorPlugin.handleOneClickGenerate(call: MethodCall, result: MethodChannel.Result) {
    val activity: Activity = pluginCurrentActivity ?: run {
        result.success(fail("no activity"))
        return
    }
    val mediaList = call.argument<List<*>>("mediaList").orEmpty()
    val deviceSerial = call.argument<String>("deviceSerial").orEmpty()
    prefetchCloudMaterials(
        mediaList, OneClickGenerateMaterialCallback(result, this, mediaList, deviceSerial, activity)
    )
}

/** Puts the i-th chosen medium's file into the i-th template clip, with its kind (0 video, 1 picture). */
fun FlutterVideoEditorPlugin.mapResultToTemplateClips(
    items: List<*>,
    templateClips: List<TemplateClip>,
    source: Int,
    localMap: Map<String, String>
) {
    val infos = buildAlbumMediaInfoList(items, source)
    for ((index, clip) in templateClips.withIndex()) {
        val info = infos.getOrNull(index) ?: break
        clip.setFilePath(
            resolveMaterialPath(info, info.source, info.isCloud, info.url, info.path, localMap, emptyMap())
        )
        clip.setMediaType(info.type)
    }
}

/** Starts the template editor on the filled clips with the chosen media and their device. */
fun FlutterVideoEditorPlugin.handleRatioAndLaunch(
    activity: Activity,
    templateId: String,
    templateClips: List<TemplateClip>,
    needEdit: Boolean,
    deviceSerial: String?,
    albumMediaList: List<AlbumMediaInfo>?
) {
    val intent = Intent(activity, CutSameEditorActivity::class.java)
    intent.putExtra("template.id", templateId)
    intent.putParcelableArrayListExtra("template.clip.list", ArrayList(templateClips))
    intent.putExtra("template.needEdit", needEdit)
    if (!deviceSerial.isNullOrEmpty()) intent.putExtra("intent_serial", deviceSerial)
    if (!albumMediaList.isNullOrEmpty()) intent.putParcelableArrayListExtra("intent_data", ArrayList(albumMediaList))
    activity.startActivity(intent)
}
