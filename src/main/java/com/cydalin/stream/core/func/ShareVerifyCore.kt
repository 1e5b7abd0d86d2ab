/*
 * Schedules repeated permission checks for shared devices while a stream is playing or paused, and
 * stops the stream when a check returns a non-zero result. Status and fetch-type callbacks pass
 * the result of shouldShareVerify to setShareVerifying, which arms or cancels a single delayed
 * main-looper message. When that message fires, the handler re-evaluates the conditions, launches
 * shareVerify on the IO scope and re-arms the timer. Checks therefore repeat every
 * shareVerifyInterval until the status leaves Doing or Pause or the conditions fail. The
 * shareVerifying flag and the pending message are the only state this class owns, and they are
 * kept in step.
 */
package com.cydalin.stream.core.func

import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.cydalin.common.Const
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.error.PlayerException
import com.cydalin.param.model.AutoDefinitionDetectParam
import com.cydalin.param.model.PlayDisplayInfo
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.core.PlayCore
import com.cydalin.stream.core.StreamCore
import com.cydalin.stream.listener.PlayAdditionalInfo
import com.cydalin.stream.listener.PlayListener
import com.cydalin.stream.source.IntercomSource
import com.cydalin.stream.source.LivePlaySource
import com.cydalin.stream.source.LocalPlaybackSource
import com.cydalin.stream.source.internal.DeviceCameraSource

import java.util.Arrays

import kotlinx.coroutines.launch

/**
 * 接口权限校验类。
 * 若是[com.cydalin.stream.source.LivePlaySource]或[com.cydalin.stream.source.LocalPlaybackSource]，且是共享设备/摄像头，如果要进行接口权限校验需同时满足以下条件:
 *  1.云平台灰度里未将"shareVerify"定义为0，且设备设置"shareVerify"为1。
 *  2.取流方式为2或3，或取流方式为1且P2P版本为2。
 */
internal class ShareVerifyCore(private val core: StreamCore, private val source: DeviceCameraSource) : FuncCore(core, source), PlayListener {
    companion object {
        /**
         * Message code for the single delayed verification tick; the handler ignores any other
         * what value.
         */
        private const val MSG_SHARE_VERIFY = 1
    }

    /**
     * True exactly while a MSG_SHARE_VERIFY tick is meant to be pending. Only setShareVerifying
     * writes it, so the timer is armed or cancelled once per change and never twice.
     */
    private var shareVerifying = false
    /**
     * Ticks run on the main thread. The flag is cleared first because setShareVerifying acts only
     * on a change; without the reset, the later setShareVerifying(true) would do nothing and no
     * next tick would be queued. If the conditions no longer hold, the timer stays off until a
     * status or fetch-type callback turns it on again.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SHARE_VERIFY -> {
                    setShareVerifying(false)
                    if (shouldShareVerify()) {
                        shareVerify()
                        setShareVerifying(true)
                    }
                }
            }
        }
    }

    /**
     * Read each time the timer is armed, so a changed gray config takes effect at the next tick
     * rather than immediately.
     */
    private val shareVerifyInterval: Long
        get() {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.getShareVerifyInterval()")
            // The config value is in seconds and defaults to 300 when the config object or the key
            // is missing; 300 becomes 300 * 1000 = 300000 ms between checks.
            val interval = GlobalHolder.midwareGrayConfig?.optLong("shareVerifyInterval", 300L) ?: 300L

            val intervalMs = interval * 1000L// 秒 ==> 毫秒
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.getShareVerifyInterval() -> $intervalMs:L110")
            return intervalMs
        }

    /**
     * Only a real transition does anything. Going from false to true removes any stale tick and
     * queues one after the interval; going from true to false removes it. Repeated true calls
     * leave the running countdown untouched, so the first check comes one full interval after
     * arming, not at once.
     */
    private fun setShareVerifying(value: Boolean) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.setShareVerifying(p0=${value})")
        if (shareVerifying != value) {
            shareVerifying = value
            if (value) {
                handler.removeMessages(MSG_SHARE_VERIFY)
                handler.sendEmptyMessageDelayed(MSG_SHARE_VERIFY, shareVerifyInterval)
            } else {
                handler.removeMessages(MSG_SHARE_VERIFY)
            }
        }
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.setShareVerifying():L53")
    }

    /**
     * The request runs on GlobalHolder.ioScope and this method returns before it finishes, so the
     * exit trace does not mean the check is done.
     */
    private fun shareVerify() {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.shareVerify()")
        GlobalHolder.ioScope.launch {
            try {
                val remoteParam = GlobalHolder.remoteParam
                // The operation type sent with the token request depends on the concrete source.
                // Branches are tested in order, and any source that is neither LivePlaySource nor
                // IntercomSource is sent as REPLAY.
                val pr = remoteParam.authToken(source.accountInfo, when (source) {
                    is LivePlaySource -> "PREVIEW"
                    is IntercomSource -> "TALK"
                    else -> "REPLAY"
                }, source.deviceSerial, source.channelNo)
                // An error other than -1 becomes a PlayerException, which the catch below only
                // logs. A failed request therefore leaves the stream running, and the timer keeps
                // going.
                if (pr.error != -1) {
                    throw PlayerException(pr.error)
                } else {
                    pr.result.apply {
                        // A result of 0 lets playback continue; any other result stops the stream
                        // through core.stop with code 9005, passing the result value along.
                        if (this != 0) {
                            core.stop(9005, this!!)
                        }
                    }
                }
            } catch (e: Exception) {
                // Every exception from the request, including the PlayerException above, ends here
                // with only a warning log.
                LogHelper.w("PlayerMW", e)
            }
        }
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.shareVerify():L107")
    }

    /**
     * Called each time the timer is armed and on every tick, so a change in any of its inputs is
     * picked up within one interval.
     */
    private fun shouldShareVerify(): Boolean {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.shouldShareVerify()")
        // All three conditions must hold. First, the gray-config switch "shareVerify" must not be
        // 0; a missing config or key counts as 1. Because elvis binds tighter than !=, this reads
        // as (value ?: 1) != 0. Second, the source must be a LivePlaySource or LocalPlaybackSource
        // with a non-null deviceParam; any other source gives false. Third, the device must be
        // shared and have shareVerify == 1. When cameraParam exists, its isShared overrides the
        // device's.
        val ret = (GlobalHolder.midwareGrayConfig?.optInt("shareVerify", 1) ?: 1 != 0) && ((source as? LivePlaySource)?.deviceParam ?: (source as? LocalPlaybackSource)?.deviceParam)?.let {
            (source.cameraParam?.isShared ?: it.isShared) && it.shareVerify == 1 && when ((core as PlayCore).getStreamFetchType()) {
                2,
                3 -> {
                    true
                }
                1 -> {
                    core.initParam?.iP2PVersion == 2
                }
                else -> false
            }
        } ?: false
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.shouldShareVerify() -> $ret:${if (ret) "L81" else "L84"}")
        return ret
    }

    /**
     * Pass-through: traces the call and forwards it to FuncCore unchanged. The other overrides
     * that only call super work the same way and never touch the verification timer.
     */
    override fun onAutoDefinitionDetect(autoDefinitionValue: Int, param: AutoDefinitionDetectParam?) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onAutoDefinitionDetect(autoDefinitionValue=${autoDefinitionValue}, param=${param})")
        super.onAutoDefinitionDetect(autoDefinitionValue, param)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onAutoDefinitionDetect():L26")
    }

    override fun onCaptureOnStop(streamId: Int, filePath: String) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop(streamId=${streamId}, filePath=${filePath})")
        super.onCaptureOnStop(streamId, filePath)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop():L26")
    }

    override fun onCloudIFrameChange() {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onCloudIFrameChange()")
        super.onCloudIFrameChange()
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onCloudIFrameChange():L26")
    }

    override fun onPlayAdditionalInfo(streamId: Int, info: PlayAdditionalInfo) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayAdditionalInfo(streamId=${streamId}, info=${info})")
        super.onPlayAdditionalInfo(streamId, info)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayAdditionalInfo():L26")
    }

    override fun onPlayDelay(delayTime: Float) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayDelay(delayTime=${delayTime})")
        super.onPlayDelay(delayTime)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayDelay():L26")
    }

    override fun onPlayDisplay(displayInfo: PlayDisplayInfo) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay(displayInfo=${displayInfo})")
        super.onPlayDisplay(displayInfo)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay():L26")
    }

    override fun onSeekPlaying() {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onSeekPlaying()")
        super.onSeekPlaying()
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onSeekPlaying():L26")
    }

    override fun onSeekStart(seekTime: Long) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onSeekStart(seekTime=${seekTime})")
        super.onSeekStart(seekTime)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onSeekStart():L26")
    }

    override fun onSeekStop(result: Int) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onSeekStop(result=${result})")
        super.onSeekStop(result)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onSeekStop():L26")
    }

    /**
     * Doing and every Pause variant start or keep the timer when the conditions allow. Any other
     * status cancels it, which is how a stopped stream ends the repeated checks.
     */
    override fun onStatusChange(oldStatus: StreamStatus, newStatus: StreamStatus) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onStatusChange(oldStatus=${oldStatus}, newStatus=${newStatus})")
        when (newStatus) {
            StreamStatus.Doing,
            is StreamStatus.Pause -> {
                // If the timer is already running, this call is a no-op and the existing countdown
                // continues, so a Pause-to-Doing switch does not push the next check back.
                setShareVerifying(shouldShareVerify())
            }
            else -> setShareVerifying(false)
        }
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onStatusChange():L64")
    }

    /**
     * A fetch-type change can flip the fetch-type or P2P condition, so the timer is re-evaluated
     * here. This path arms it without checking the current stream status.
     */
    override fun onStreamFetchTypeChange(streamFetchType: Int) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onStreamFetchTypeChange(streamFetchType=${streamFetchType})")
        setShareVerifying(shouldShareVerify())
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onStreamFetchTypeChange():L68")
    }

    /**
     * The per-stream flags are only forwarded; verification follows status and fetch-type changes,
     * not these flags.
     */
    override fun onStreamStateChange(stream0: Boolean, stream1: Boolean, stream2: Boolean) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onStreamStateChange(stream0=${stream0}, stream1=${stream1}, stream2=${stream2})")
        super.onStreamStateChange(stream0, stream1, stream2)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onStreamStateChange():L26")
    }

    override fun onVideoDisplay(streamId: Int, allDisplay: Boolean) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onVideoDisplay(streamId=${streamId}, allDisplay=${allDisplay})")
        super.onVideoDisplay(streamId, allDisplay)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onVideoDisplay():L26")
    }

    override fun onVideoSizeChange(streamId: Int, width: Int, height: Int) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange(streamId=${streamId}, width=${width}, height=${height})")
        super.onVideoSizeChange(streamId, width, height)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange():L26")
    }

    override fun onZoomRect(streamId: Int, regionNum: Int, rect: RectF) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onZoomRect(streamId=${streamId}, regionNum=${regionNum}, rect=${rect})")
        super.onZoomRect(streamId, regionNum, rect)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onZoomRect():L26")
    }

    override fun onZoomScale(streamId: Int, regionNum: Int, scale: Float) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale(streamId=${streamId}, regionNum=${regionNum}, scale=${scale})")
        super.onZoomScale(streamId, regionNum, scale)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale():L26")
    }

    /**
     * Path-only capture callback; forwarded like its streamId overload above.
     */
    override fun onCaptureOnStop(filePath: String) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop(filePath=${filePath})")
        super.onCaptureOnStop(filePath)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop():L26")
    }

    /**
     * With tracing on, the entry log prints every byte of the frame through Arrays.toString, so
     * that log line grows with the frame size.
     */
    override fun onPlayDisplay(data: ByteArray, width: Int, height: Int) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay(data=${Arrays.toString(data)}, width=${width}, height=${height})")
        super.onPlayDisplay(data, width, height)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay():L26")
    }

    override fun onVideoSizeChange(width: Int, height: Int) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange(width=${width}, height=${height})")
        super.onVideoSizeChange(width, height)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange():L26")
    }

    /**
     * Region-only zoom callback, forwarded to FuncCore just like the streamId overload.
     */
    override fun onZoomScale(regionNum: Int, scale: Float) {
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale(regionNum=${regionNum}, scale=${scale})")
        super.onZoomScale(regionNum, scale)
        if(Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ShareVerifyCore@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale():L26")
    }
}
