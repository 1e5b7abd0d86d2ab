package com.cydalin.stream.core

import com.cydalin.log.sdk.AppLivePlayMasterEvent
import com.cydalin.log.sdk.StreamMasterEvent
import com.cydalin.param.model.PlayDisplayInfo
import com.cydalin.stream.StreamConst
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.listener.PlayAdditionalInfo
import com.cydalin.stream.source.CloudStoragePlaybackSource
import com.cydalin.stream.source.LivePlaySource
import com.cydalin.stream.source.internal.DeviceCameraSource
import com.cydalin.stream.source.internal.PlaySource
import com.cydalin.stream.source.internal.PlaybackSource
import com.cydalin.stream.view.PlayTextureView
import com.ez.player.EZMediaPlayer
import com.ez.stream.InitParam
import java.util.LinkedList

/**
 * Plays a live or recorded stream on the stream SDK's player. A cloud clip plays from its
 * address; a device's stream from the device's local address. Play times of a recording are
 * absolute (ms), from the source's start time.
 */
internal class PlayCore(private val source: PlaySource) : BasePlayCore(source) {

    private var player: EZMediaPlayer? = null
    private var playView: PlayTextureView? = null
    private var displaying = false
    var initParam: InitParam? = null
        private set
    var displayScaleType: Int = EZMediaPlayer.EZPlayScaleType.ScaleType_FILL.value
        set(value) {
            field = value
            player?.setPlayScaleType(value)
        }
    val tempPlayAdditionalInfos = LinkedList<PlayAdditionalInfo>()

    override val masterEvent: StreamMasterEvent? =
        if (source is LivePlaySource) AppLivePlayMasterEvent() else StreamMasterEvent()

    private val startTime: Long get() = (source as? PlaybackSource)?.startTime ?: 0L

    private fun sourceAddress(): String? = when (source) {
        is CloudStoragePlaybackSource -> source.cloudFile.streamUrl
        is DeviceCameraSource -> source.deviceParam.deviceLocalIp?.takeIf { it.isNotEmpty() }?.let {
            "http://$it:${source.deviceParam.localCmdPort}/${if (source is PlaybackSource) "playback" else "live"}" +
                "/${source.channelNo}" + if (source is PlaybackSource) "?start=${source.startTime}&stop=${source.stopTime}" else ""
        }
        else -> null
    }

    override suspend fun startInternal() {
        super.startInternal()
        displaying = false
        initParam = InitParam().apply {
            szDevSerial = deviceSerial
            iChannelNumber = channelNo
            szStreamUrl = sourceAddress().orEmpty()
        }
        val duration = (source as? PlaybackSource)?.let { it.stopTime - it.startTime } ?: Long.MAX_VALUE / 4
        val mediaPlayer = EZMediaPlayer(initParam!!.szStreamUrl, duration)
        player = mediaPlayer
        mediaPlayer.setPlayScaleType(displayScaleType)
        mediaPlayer.setSurface(playView?.playSurface)
        mediaPlayer.setSoundOpen(isSoundOpen)
        mediaPlayer.setOnErrorListener { p, code -> if (p === player) handleError(code) }
        mediaPlayer.setOnInfoListener { p, info, param ->
            if (p !== player) return@setOnInfoListener
            when (info) {
                EZMediaPlayer.MediaInfo.MEDIA_INFO_PLAY_DISPLAY -> {
                    displaying = true
                    setStatus(StreamStatus.Doing)
                    listenerWrapper.onPlayDisplay(PlayDisplayInfo(StreamConst.STREAM_ID_E0, 0, 0, getPlayTime()))
                }
                EZMediaPlayer.MediaInfo.MEDIA_INFO_PLAY_COMPLETE -> complete()
                else -> {}
            }
            handleInfo(info, param)
        }
        mediaPlayer.start()
    }

    override fun stopInternal(byUser: Boolean) {
        super.stopInternal(byUser)
        displaying = false
        player?.release()
        player = null
    }

    fun isSdkDisplaying(streamId: Int): Boolean = displaying && player != null

    fun captureInternal(
        streamId: Int,
        filePath: String,
        forRender: Int,
        withAdditionalInfo: Boolean,
        captureOutInfo: EZMediaPlayer.EZCaptureOutInfo
    ): Int = player?.capture(filePath, captureOutInfo) ?: EZMediaPlayer.ERROR_NOT_PLAYING

    override fun getStreamFetchType(): Int = when (source) {
        is CloudStoragePlaybackSource -> StreamConst.STREAM_FETCH_TYPE_CLOUD_PLAYBACK
        is DeviceCameraSource -> StreamConst.STREAM_FETCH_TYPE_DIRECT_INNER
        else -> StreamConst.STREAM_FETCH_TYPE_NONE
    }

    override fun setPlayTime() {
        player?.let { bPlayTime = startTime + it.getPlayTime() }
    }

    override fun setPlayView(index: Int, playView: PlayTextureView?) {
        this.playView = playView
        player?.setSurface(playView?.playSurface)
    }

    override fun getVideoWidth(streamId: Int): Int = playView?.width ?: 0

    override fun getVideoHeight(streamId: Int): Int = playView?.height ?: 0

    override fun getPlayInfo(): String =
        "serial=$deviceSerial channel=$channelNo url=${initParam?.szStreamUrl} status=$status"

    override fun setSoundOpenInternal(open: Boolean) {
        player?.setSoundOpen(open)
    }

    override fun pause() {
        if (status == StreamStatus.Doing && player?.pause() == 0) {
            setPlayTime()
            setStatus(StreamStatus.Pause())
        }
    }

    override fun resume() {
        if (status is StreamStatus.Pause && player?.resume() == 0) {
            setStatus(StreamStatus.Doing)
        }
    }

    override fun seek(seekTime: Long, reportExtFields: com.google.gson.JsonObject?) {
        val p = player ?: return
        listenerWrapper.onSeekStart(seekTime)
        val result = p.seek(seekTime - startTime)
        bPlayTime = seekTime
        listenerWrapper.onSeekStop(result)
    }
}
