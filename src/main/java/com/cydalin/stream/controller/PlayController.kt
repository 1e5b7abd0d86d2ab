package com.cydalin.stream.controller

import com.cydalin.stream.core.PlayCore
import com.cydalin.stream.listener.PlayListener
import com.cydalin.stream.source.internal.PlaySource
import com.cydalin.stream.view.PlayTextureView

internal class PlayController(
    val source: PlaySource
) : Controller<PlayListener>({ PlayCore(source) }), IPlayController {

    override val core: PlayCore get() = super.core as PlayCore

    override var isSoundOpen: Boolean
        get() = core.isSoundOpen
        set(value) {
            core.isSoundOpen = value
        }

    override fun setPlayView(playView: PlayTextureView?) {
        core.setPlayView(0, playView)
    }

    override fun setDisplayScaleType(scaleType: Int) {
        core.displayScaleType = scaleType
    }

    override fun getPlayTime(): Long = core.getPlayTime()

    override fun pause() {
        core.pause()
    }

    override fun resume() {
        core.resume()
    }

    override fun seek(seekTime: Long) {
        core.seek(seekTime)
    }
}
