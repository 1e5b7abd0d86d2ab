/*
 * Declares the playback callbacks a stream listener can receive on top of StreamListener's status
 * and limit callbacks. Every method here has a default body that does nothing but write an entry
 * trace line and an exit trace line through LogHelper, and only when Const.traceEnabled is true.
 * An implementer therefore overrides only the events it needs, but it must still supply
 * onStatusChange, which StreamListener leaves without a body. Several events come as pairs of
 * overloads, one with a leading streamId and one without. The defaults do not forward one form to
 * the other, so a caller reaches only the overload whose signature it calls.
 */
package com.cydalin.stream.listener

import android.graphics.RectF
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.param.model.AutoDefinitionDetectParam
import com.cydalin.param.model.PlayDisplayInfo
import java.util.Arrays

/**
 * Because it extends StreamListener, any PlayListener can be passed where a StreamListener is
 * expected. StreamListenerWrapper's own overrides cover only the three StreamListener callbacks,
 * not the playback ones declared here.
 */
interface PlayListener : StreamListener {
    fun onPlayAdditionalInfo(streamId: Int, info: PlayAdditionalInfo) {
        // The message, including the receiver's toString, is built only when tracing is on,
        // because the concatenation is an argument of the guarded call. With tracing off, each
        // trace line costs one flag read.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onPlayAdditionalInfo(" +
                "\$this=$this" +
                ", streamId=$streamId" +
                ", info=$info" +
                ")")
        // The method returns Unit, so the exit line carries no result. Each call is bracketed in
        // the trace by one '>>>' line and one '<<<' line.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onPlayAdditionalInfo():L26")
    }

    /**
     * This variant receives a PlayDisplayInfo object, while the overload below receives the raw
     * frame bytes with their width and height.
     */
    fun onPlayDisplay(displayInfo: PlayDisplayInfo) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onPlayDisplay(" +
                "\$this=$this" +
                ", displayInfo=$displayInfo" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onPlayDisplay():L125")
    }

    fun onPlayDisplay(data: ByteArray, width: Int, height: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onPlayDisplay(" +
                "\$this=$this" +
                ", data=${Arrays.toString(data)}" +
                ", width=$width" +
                ", height=$height" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onPlayDisplay():L36")
    }

    fun onPlayDelay(delayTime: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onPlayDelay(" +
                "\$this=$this" +
                ", delayTime=$delayTime" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onPlayDelay():L31")
    }

    fun onStreamFetchTypeChange(streamFetchType: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onStreamFetchTypeChange(" +
                "\$this=$this" +
                ", streamFetchType=$streamFetchType" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onStreamFetchTypeChange():L41")
    }

    fun onCloudIFrameChange() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onCloudIFrameChange(" +
                "\$this=$this" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onCloudIFrameChange():L21")
    }

    /**
     * This form has no streamId. A call to it never reaches an override of the three-argument form
     * below, so an implementer must override whichever forms its callers actually invoke.
     */
    fun onVideoSizeChange(width: Int, height: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onVideoSizeChange(" +
                "\$this=$this" +
                ", width=$width" +
                ", height=$height" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onVideoSizeChange():L46")
    }

    fun onVideoSizeChange(streamId: Int, width: Int, height: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onVideoSizeChange(" +
                "\$this=$this" +
                ", streamId=$streamId" +
                ", width=$width" +
                ", height=$height" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onVideoSizeChange():L86")
    }

    fun onZoomScale(regionNum: Int, scale: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onZoomScale(" +
                "\$this=$this" +
                ", regionNum=$regionNum" +
                ", scale=$scale" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onZoomScale():L51")
    }

    /**
     * The same overload rule applies here: this form and the two-argument onZoomScale above do not
     * call each other.
     */
    fun onZoomScale(streamId: Int, regionNum: Int, scale: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onZoomScale(" +
                "\$this=$this" +
                ", streamId=$streamId" +
                ", regionNum=$regionNum" +
                ", scale=$scale" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onZoomScale():L93")
    }

    /**
     * The rect is logged through RectF's toString, which prints its left, top, right and bottom
     * edges.
     */
    fun onZoomRect(streamId: Int, regionNum: Int, rect: RectF) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onZoomRect(" +
                "\$this=$this" +
                ", streamId=$streamId" +
                ", regionNum=$regionNum" +
                ", rect=$rect" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onZoomRect():L120")
    }

    /**
     * The event carries exactly three flags as separate parameters. Supporting more streams would
     * need a new signature.
     */
    fun onStreamStateChange(stream0: Boolean, stream1: Boolean, stream2: Boolean) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onStreamStateChange(" +
                "\$this=$this" +
                ", stream0=$stream0" +
                ", stream1=$stream1" +
                ", stream2=$stream2" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onStreamStateChange():L78")
    }

    /**
     * The three seek callbacks share no state in their defaults. Any ordering between start,
     * playing and stop comes from the caller, not from this interface.
     */
    fun onSeekStart(seekTime: Long) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onSeekStart(" +
                "\$this=$this" +
                ", seekTime=$seekTime" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onSeekStart():L61")
    }

    fun onSeekStop(result: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onSeekStop(" +
                "\$this=$this" +
                ", result=$result" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onSeekStop():L68")
    }

    fun onSeekPlaying() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onSeekPlaying(" +
                "\$this=$this" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onSeekPlaying():L73")
    }

    fun onVideoDisplay(streamId: Int, allDisplay: Boolean) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onVideoDisplay(" +
                "\$this=$this" +
                ", streamId=$streamId" +
                ", allDisplay=$allDisplay" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onVideoDisplay():L108")
    }

    /**
     * param is nullable and is logged as the text null when absent. An override must handle the
     * null case before reading it.
     */
    fun onAutoDefinitionDetect(
        autoDefinitionValue: Int,
        param: AutoDefinitionDetectParam?
    ) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onAutoDefinitionDetect(" +
                "\$this=$this" +
                ", autoDefinitionValue=$autoDefinitionValue" +
                ", param=$param" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onAutoDefinitionDetect():L113")
    }

    fun onCaptureOnStop(filePath: String) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onCaptureOnStop(" +
                "\$this=$this" +
                ", filePath=$filePath" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onCaptureOnStop():L56")
    }

    /**
     * This is the streamId variant of the capture-stop event. Like the other pairs, it is separate
     * from the single-argument overload above.
     */
    fun onCaptureOnStop(streamId: Int, filePath: String) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListener\$DefaultImpls.onCaptureOnStop(" +
                "\$this=$this" +
                ", streamId=$streamId" +
                ", filePath=$filePath" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListener\$DefaultImpls.onCaptureOnStop():L100")
    }
}
