package com.cydalin.stream.controller

import com.cydalin.stream.listener.PlayListener
import com.cydalin.stream.view.PlayTextureView

/** Watching a live or recorded stream. */
interface IPlayController : IController<PlayListener> {
    var isSoundOpen: Boolean

    fun setPlayView(playView: PlayTextureView?)

    fun setDisplayScaleType(scaleType: Int)

    fun getPlayTime(): Long

    fun pause()

    fun resume()

    fun seek(seekTime: Long)
}
