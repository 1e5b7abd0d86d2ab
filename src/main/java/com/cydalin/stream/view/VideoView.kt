package com.cydalin.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cydalin.PlayerManager
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.controller.IPlayController
import com.cydalin.stream.listener.PlayListener
import com.cydalin.stream.source.internal.PlaySource

/**
 * A view that plays one source: it holds the play surface and a play controller made for the
 * source given in [setSource]; the calls before a source is set are kept and applied to it.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val playView = PlayTextureView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var controller: IPlayController? = null
    private var listener: PlayListener? = null
    private var soundOpen = false
    private var scaleType = 0

    /** Replaces the source; the previous controller is released. */
    fun setSource(source: PlaySource) {
        controller?.release()
        controller = PlayerManager.play(source).also {
            it.setPlayView(playView)
            it.controllerListener = listener
            it.isSoundOpen = soundOpen
            it.setDisplayScaleType(scaleType)
        }
    }

    fun setControllerListener(listener: PlayListener?) {
        this.listener = listener
        controller?.controllerListener = listener
    }

    fun setSoundOpen(open: Boolean) {
        soundOpen = open
        controller?.isSoundOpen = open
    }

    fun setDisplayScaleType(scaleType: Int) {
        this.scaleType = scaleType
        controller?.setDisplayScaleType(scaleType)
    }

    fun getStatus(): StreamStatus = controller?.status ?: StreamStatus.Stop()

    fun getPlayTime(): Long = controller?.getPlayTime() ?: 0L

    fun start() {
        controller?.start()
    }

    fun stop() {
        controller?.stop()
    }

    fun pause() {
        controller?.pause()
    }

    fun resume() {
        controller?.resume()
    }

    fun seek(seekTime: Long) {
        controller?.seek(seekTime)
    }

    fun release() {
        controller?.release()
        controller = null
    }
}
