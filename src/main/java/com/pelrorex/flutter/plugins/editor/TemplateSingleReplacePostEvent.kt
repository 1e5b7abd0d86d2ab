/*
 * Final step of replacing a single template clip. Given the timeline path, it posts one
 * FlutterTemplateSingleReplaceEvent on the default EventBus, built from the clip fields it holds,
 * and then finishes the plugin's current activity.
 */
package com.pelrorex.flutter.plugins.editor

import com.dranetro.cutsame.event.FlutterTemplateSingleReplaceEvent
import com.videogo.model.v3.talvitro.HighResVideoItem
import org.greenrobot.eventbus.EventBus

/**
 * 模板单片段替换 - 拿到 timelinePath 后通过 EventBus 发出替换事件，
 * 并关闭插件当前的 Activity。
 */
internal class TemplateSingleReplacePostEvent(
    private val footageId: String?,
    private val mediaType: Int,
    private val width: Int,
    private val height: Int,
    private val reversePath: String?,
    private val syncReplace: Int,
    private val fileId: String?,
    private val source: Int,
    private val startTime: String?,
    private val endTime: String?,
    private val deviceSerial: String?,
    private val isCloud: Boolean,
    private val filePath: String?,
    private val downloadMode: String?,
    private val highResVideos: List<HighResVideoItem>?,
    private val plugin: FlutterVideoEditorPlugin
) : Function1<String, Unit?> {
    /**
     * syncReplace becomes the Boolean true only when it equals 1, so a value of 2 gives false. The
     * return type is Unit? because a missing pluginCurrentActivity yields null without finishing
     * anything. The event is posted before that check, so it is sent even when no activity is
     * closed.
     */
    override fun invoke(timelinePath: String): Unit? {
        // 1. 通过 EventBus 把替换事件发出去
        EventBus.getDefault().post(
            FlutterTemplateSingleReplaceEvent(
                footageId,
                timelinePath,
                mediaType,
                width,
                height,
                reversePath,
                syncReplace == 1,
                fileId,
                source,
                startTime,
                endTime,
                deviceSerial,
                isCloud,
                filePath,
                downloadMode,
                highResVideos
            )
        )

        // 2. 关闭插件当前的 Activity（没有时返回 null）
        return plugin.pluginCurrentActivity?.finish()
    }
}
