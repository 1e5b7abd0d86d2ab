/*
 * Models a video clip on the timeline, built from a VideoParam that supplies its canvas clip
 * rectangle, alpha and trim range. The rect and alpha change only through internal setters, and
 * each setter calls updateVersion so the change is recorded. isValid checks the trim and the clip
 * against the backing VideoResource.
 */
package com.oblatix.videoeditor.base.model.node.segment

import com.oblatix.videoeditor.base.model.EZVERectF
import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.edit.param.VideoParam
import com.oblatix.videoeditor.base.model.layout.LayoutInfo
import com.oblatix.videoeditor.base.model.layout.VideoLayoutInfo
import com.oblatix.videoeditor.base.model.resource.VideoResource
import com.oblatix.videoeditor.base.utils.LogUtils

class VideoSegment(config: WorkspaceConfig, transaction: Transaction?, startTime: Long, videoParam: VideoParam) :
    TimeClipSegment(config, transaction, videoParam, startTime) {

    //画布层级裁切位置，画布上被显示的范围
    private var _clipRect: EZVERectF = EZVERectF(videoParam.clipRect)
    /**
     * Scratch rect that the clipRect getter hands out.
     */
    private var clipRectOut = EZVERectF()
    @Suppress("UNCHECKED_CAST")
    override val layoutInfo: LayoutInfo<Segment> = VideoLayoutInfo() as LayoutInfo<Segment>

    /**
     * Returns a copy of the current clip in one reused object, so callers cannot change _clipRect
     * through it, but the values it holds change on the next read.
     */
    val clipRect: EZVERectF
        get() {
            clipRectOut.set(_clipRect)
            return clipRectOut
        }

    fun getVideoResource(): VideoResource {
        return resource as VideoResource
    }

    var alpha = videoParam.alpha
    /**
     * Setting the same value does nothing, so the version only moves on a real change.
     */
    internal set (value) {
        if (field == value) return
        field = value
        updateVersion()
    }

    init {
        this.timeClipStart = videoParam.timeClipStart
        this.timeClipEnd = videoParam.timeClipEnd
    }

    override fun isValid(): Boolean {
        // The trim end must lie within the media; for example, 12000 against a duration of 10000
        // fails.
        if (timeClipEnd > getVideoResource().duration) {
            LogUtils.w { "${javaClass.simpleName} 截断时间错误" }
            return false
        }

        //裁切值只用判断画布宽高与媒体宽高
        if (_clipRect.left < 0 || _clipRect.top < 0
            || _clipRect.width() > getVideoResource().width || _clipRect.height() > getVideoResource().height
        ) {
            LogUtils.w { "${javaClass.simpleName} 裁切位置错误" }
            return false
        }

        if (scale < 0)  {
            LogUtils.w { "${javaClass.simpleName} scale 错误" }
            return false
        }

        return super.isValid()
    }

    internal fun setClipRect(left: Float, top: Float, right: Float, bottom: Float) {
        _clipRect.set(left, top, right, bottom)
        updateVersion()
    }

    /**
     * Gives the copy its own rect objects, so editing one segment's clip does not show in the
     * other.
     */
    override fun clone(): VideoSegment {
        val cur = super.clone() as VideoSegment
        cur._clipRect = cur._clipRect.clone()
        cur.clipRectOut = cur.clipRect.clone()
        return cur
    }

}
