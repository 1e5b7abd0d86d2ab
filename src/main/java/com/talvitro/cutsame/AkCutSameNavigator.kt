/*
 * Prepares engine state and opens CutSameEditorActivity for an AI cut template. launchEditor sets
 * the current project to the template id, turns the given NvsTimeline into a MeicamTimeline and
 * makes it the engine's current timeline. It then copies every clip with convertClip and packs the
 * template id, clips, flags and AkCutDataUtil.taskId into the intent. A device serial and a media
 * list from buildMediaInfoList are added when a serial can be found. The method returns true on
 * every path that reaches its end.
 */
package com.talvitro.cutsame

import android.app.Activity
import android.content.Intent
import com.dranetro.cutsame.CutSameEditorActivity
import com.dranetro.cutsame.bean.TemplateClip
import com.meicam.sdk.NvsTimeline
import com.veltatix.video.engine.EditorEngine
import com.veltatix.video.engine.bean.MeicamTimeline
import com.veltatix.video.engine.bean.bridges.FileInfoBridge
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import java.io.File

/**
 * ai剪同款 进入剪同款编辑器所需的共用逻辑：
 * 1. 设置当前工程：[FileInfoBridge.sCurrentProject]，
 *    再用 [EditorEngine.recoverFromCloudDraft] 把 [com.meicam.sdk.NvsTimeline] 恢复成 [MeicamTimeline]
 *    并 setCurrentTimeline。
 * 2. 逐字段拷贝源 [TemplateClip]，编辑页拿到各自独立的副本。
 * 3. 启动编辑页面。
 */
object AkCutSameNavigator {

    private const val TAG = "AkCutSameNavigator"

    /**
     * 启动同款编辑页面
     * @param activity 调用方 Activity
     * @param templateId ai剪同款模板id
     * @param clips 源 TemplateClip 列表
     * @param deviceSerial 设备序列号；可传空，为空时从 videoInfoList 中取
     * @param videoInfoList 模板视频信息列表
     * @param mp4Files 与 videoInfoList 对应的本地 mp4 路径
     * @param timeline 工程里的 NvsTimeline 对象
     * @return 总是 true
     */
    fun launchEditor(
        activity: Activity,
        templateId: String,
        clips: List<TemplateClip>,
        deviceSerial: String?,
        videoInfoList: List<AkTemplateVideoInfo>,
        mp4Files: List<String>,
        timeline: NvsTimeline
    ): Boolean {
        // 1. 设置当前工程并恢复时间线
        FileInfoBridge.sCurrentProject = templateId
        // This local shadows the timeline parameter, so the recovered MeicamTimeline, not the raw
        // NvsTimeline, is what becomes current.
        val timeline = EditorEngine.getInstance().recoverFromCloudDraft(timeline)
        EditorEngine.getInstance().setCurrentTimeline(timeline)

        // 2. 把源 TemplateClip 转为当前工程的 TemplateClip
        val list: MutableList<TemplateClip> = ArrayList(clips.size)
        // Each clip is copied, so the editor's clips are apart from the caller's list.
        for (c in clips) list.add(convertClip(c))

        // 3. 起编辑页面
        val intent = Intent(activity, CutSameEditorActivity::class.java)
        intent.putExtra("template.id", templateId)
        intent.putParcelableArrayListExtra(
            "template.clip.list",
            ArrayList(list)
        )
        intent.putExtra("template.needEdit", true)
        // This reads the shared cache, so AkCutDataUtil.taskId must be set before the call or -1
        // is sent.
        intent.putExtra("intent_task_id", AkCutDataUtil.taskId)
        // The value 1 is put here with no branch, on every launch.
        intent.putExtra("intent_cutsame_editor_from_ai_quick_cut", 1)
        // 未传序列号时取第一个带序列号的视频信息
        var serial = deviceSerial
        // A null or empty argument both fall back to the video list.
        if (serial.isNullOrEmpty()) {
            // If no video has a non-empty devSerial, serial stays null and neither the serial nor
            // the media extras are added.
            serial = videoInfoList.firstOrNull { it.devSerial.isNotEmpty() }?.devSerial
        }
        if (!serial.isNullOrEmpty()) {
            intent.putExtra("intent_serial", serial)
            val mediaInfoList = buildMediaInfoList(videoInfoList, mp4Files)
            // An empty list, for example when mp4Files is empty, is left out of the intent rather
            // than sent empty.
            if (mediaInfoList.isNotEmpty()) {
                intent.putParcelableArrayListExtra("intent_data", mediaInfoList)
            }
        }
        activity.startActivity(intent)
        return true
    }


    /**
     * 逐字段拷贝源 TemplateClip 到当前工程的同名类
     */
    fun convertClip( clip: TemplateClip): TemplateClip {
        // Only the fields listed below are copied, and any other field keeps the value a fresh
        // TemplateClip gives it.
        val dst = TemplateClip()
        dst.filePath = clip.filePath
        dst.duration = clip.duration
        dst.trimDuration = clip.trimDuration
        dst.trimIn = clip.trimIn
        dst.type = clip.type
        dst.tag = clip.tag
        dst.footageId = clip.footageId
        dst.groupIndex = clip.groupIndex
        dst.inPoint = clip.inPoint
        dst.trackIndex = clip.trackIndex
        dst.isHasGroup = clip.isHasGroup
        dst.needReverse = clip.needReverse
        dst.reversePath = clip.reversePath
        dst.mediaType = clip.mediaType
        dst.clipIndex = clip.clipIndex
        dst.clipTrackIndexInTimelineList = clip.clipTrackIndexInTimelineList
        dst.clipIndexInTimelineList = clip.clipIndexInTimelineList
        dst.templateType = clip.templateType
        return dst
    }

    fun buildMediaInfoList(
        videoInfoList: List<AkTemplateVideoInfo>,
        mp4Files: List<String>
    ): ArrayList<AlbumMediaInfo> {
        val list = ArrayList<AlbumMediaInfo>()
        // Entries pair by index and extra items are dropped, so 3 videos with 2 files give 2 media
        // entries.
        val size = minOf(videoInfoList.size, mp4Files.size)
        for (i in 0 until size) {
            val video = videoInfoList[i]
            // The display name is the last path segment, so /a/b/c.mp4 becomes c.mp4.
            val file = mp4Files[i]
            // duration divides videoLong by 1000, so 2500 becomes 2.5.
            list.add(
                AlbumMediaInfo(
                    video.fileIndex,
                    0,
                    3,
                    File(file).name,
                    file,
                    duration = video.videoLong / 1000f,
                    startTime = video.startTime,
                    stopTime = video.stopTime,
                    channelNo = video.channelNo
                )
            )
        }
        // The result is empty when either input list is empty.
        return list
    }


}
