/*
 * Runs once HTTP videos are probed: posts the built clip list on the default EventBus, then closes
 * the plugin's current activity when there is one.
 */
package com.pelrorex.flutter.plugins.editor

import com.veltatix.video.base.bean.MediaData
import com.veltatix.video.myvideo.event.FlutterAddClipEvent

import org.greenrobot.eventbus.EventBus

internal class HandleAddToProjectInnerCallback(
    private val mediaDataList: java.util.ArrayList<MediaData>,
    private val plugin: FlutterVideoEditorPlugin
) : ((Boolean) -> Unit) {
    override fun invoke(localized: Boolean) {
        EventBus.getDefault().post(FlutterAddClipEvent(mediaDataList))
        plugin.pluginCurrentActivity?.finish()
    }
}
