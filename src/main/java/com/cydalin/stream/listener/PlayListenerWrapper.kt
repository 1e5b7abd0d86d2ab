/*
 * Fans each PlayListener callback out to two listener collections inherited from
 * StreamListenerWrapper. Every override first calls the inner listeners synchronously on the
 * calling thread. It then reaches the outer listeners directly when already on the main looper's
 * thread, or otherwise by posting a Runnable to Utils.handler. Entries that are not PlayListener
 * instances are skipped by a safe cast, so either collection may also hold other listener kinds.
 * When Const.traceEnabled is set, each override logs entry and exit under Const.TRACE_TAG, tagged
 * with this wrapper's identity hash so traces from several wrappers can be told apart.
 */
package com.cydalin.stream.listener

import android.graphics.RectF
import android.os.Looper
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.param.model.AutoDefinitionDetectParam
import com.cydalin.param.model.PlayDisplayInfo
import com.cydalin.utils.Utils

/**
 * PlayListener的封装，使其同时支持内部监听器和外部监听器，外部监听器将会在UI线程分发事件。
 */
open class PlayListenerWrapper : StreamListenerWrapper(), PlayListener {
    /**
     * Every override below repeats this same shape: trace entry, inner listeners, outer listeners,
     * trace exit. Inner listeners hear the event before any outer listener does. If one of them
     * throws, the loop stops there, no outer listener is notified, and the exit trace is not
     * written.
     */
    override fun onCaptureOnStop(filePath: String) {
        // Integer.toHexString(System.identityHashCode(this)) gives a per-instance hex id that
        // ignores any hashCode override; a wrapper whose identity hash is 255 logs as
        // PlayListenerWrapper@ff.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop(filePath=$filePath)")
        // as? yields null for an entry that is not a PlayListener, and the ?. call then skips it
        // instead of throwing ClassCastException. Null entries are skipped the same way.
        for (l in innerListeners){
            (l as? PlayListener)?.onCaptureOnStop(filePath)
        }
        // Compares threads rather than loopers. On the main thread, outer listeners run at once
        // and finish before this method returns; any other thread takes the posting branch.
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onCaptureOnStop(filePath)
            }
        }else{
            // The posted Runnable runs later, so this method returns and writes its exit trace
            // before outer listeners see the event. filePath is a String captured by the closure,
            // so later calls cannot change it.
            Utils.handler.post (object: Runnable{
                override fun run() {
                    // outerListeners is read when the Runnable runs, not when it is posted, so
                    // listeners added or removed in between change who receives this event.
                    for (l in outerListeners){
                        (l as? PlayListener)?.onCaptureOnStop(filePath)
                    }
                }
            })
        }
        // Reached once the outer dispatch has either finished or only been queued; the trace line
        // does not tell the two apart.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop():L171")
    }

    /**
     * Takes no arguments, so the posted Runnable captures nothing but this wrapper, through which
     * it reaches outerListeners.
     */
    override fun onCloudIFrameChange() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onCloudIFrameChange()")
        // Inner listeners run on whatever thread raised the event, so any inner listener must cope
        // with being called off the main thread.
        for (l in innerListeners){
            (l as? PlayListener)?.onCloudIFrameChange()
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onCloudIFrameChange()
            }
        }else{
            // Each off-main call queues a fresh Runnable. A burst of 10 events from a worker
            // thread gives 10 separate posts, and each one walks outerListeners on its own when it
            // runs.
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onCloudIFrameChange()
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onCloudIFrameChange():L136")
    }

    /**
     * streamId and info are forwarded unchanged to both groups. No copy of info is made here, so a
     * posted Runnable hands outer listeners the same object the caller passed.
     */
    override fun onPlayAdditionalInfo(streamId: Int, info: PlayAdditionalInfo) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayAdditionalInfo(streamId=$streamId, info=$info)")
        for (l in innerListeners){
            (l as? PlayListener)?.onPlayAdditionalInfo(streamId, info)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onPlayAdditionalInfo(streamId, info)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onPlayAdditionalInfo(streamId, info)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayAdditionalInfo():L141")
    }

    /**
     * delayTime is a non-null Float, so the closure keeps the value from this call, and later
     * delay events cannot alter what a queued Runnable delivers.
     */
    override fun onPlayDelay(delayTime: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayDelay(delayTime=$delayTime)")
        for (l in innerListeners){
            (l as? PlayListener)?.onPlayDelay(delayTime)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onPlayDelay(delayTime)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onPlayDelay(delayTime)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayDelay():L146")
    }

    /**
     * The same ByteArray reference goes to inner listeners and into the posted Runnable without
     * copying. Outer listeners reached by posting therefore read the array's contents as they
     * stand when the Runnable runs, not as they were at this call.
     */
    override fun onPlayDisplay(data: ByteArray, width: Int, height: Int) {
        // With tracing on, contentToString() formats every element, so a 100,000-byte frame
        // produces one log line listing 100,000 numbers before any listener is called.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay(data=${data.contentToString()}, width=$width, height=$height)")
        for (l in innerListeners){
            (l as? PlayListener)?.onPlayDisplay(data, width, height)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onPlayDisplay(data, width, height)
            }
        }else{
            // width and height are primitives captured by value, while data stays shared, so only
            // the array can differ between the call and the delayed delivery.
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onPlayDisplay(data, width, height)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay():L151")
    }

    /**
     * Like onCloudIFrameChange, this carries no payload; only the fact of the event is relayed.
     */
    override fun onSeekPlaying() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSeekPlaying()")
        for (l in innerListeners){
            (l as? PlayListener)?.onSeekPlaying()
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onSeekPlaying()
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onSeekPlaying()
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSeekPlaying():L192")
    }

    /**
     * seekTime is passed through untouched. No range check is made, so a negative or out-of-range
     * Long reaches both groups exactly as given.
     */
    override fun onSeekStart(seekTime: Long) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSeekStart(seekTime=$seekTime)")
        for (l in innerListeners){
            (l as? PlayListener)?.onSeekStart(seekTime)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onSeekStart(seekTime)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onSeekStart(seekTime)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSeekStart():L178")
    }

    /**
     * result is relayed as a plain Int; this wrapper never branches on it, so success and failure
     * codes take the same path.
     */
    override fun onSeekStop(result: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSeekStop(result=$result)")
        for (l in innerListeners){
            (l as? PlayListener)?.onSeekStop(result)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onSeekStop(result)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onSeekStop(result)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSeekStop():L185")
    }

    /**
     * streamFetchType passes through unchecked, and each listener decides what its value means.
     */
    override fun onStreamFetchTypeChange(streamFetchType: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamFetchTypeChange(streamFetchType=$streamFetchType)")
        for (l in innerListeners){
            (l as? PlayListener)?.onStreamFetchTypeChange(streamFetchType)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onStreamFetchTypeChange(streamFetchType)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onStreamFetchTypeChange(streamFetchType)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamFetchTypeChange():L156")
    }

    /**
     * All three flags travel in one callback, so a listener sees one consistent set from a single
     * event. Each posted Runnable holds its own copies of the three Booleans.
     */
    override fun onStreamStateChange(stream0: Boolean, stream1: Boolean, stream2: Boolean) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamStateChange(stream0=$stream0, stream1=$stream1, stream2=$stream2)")
        for (l in innerListeners){
            (l as? PlayListener)?.onStreamStateChange(stream0, stream1, stream2)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onStreamStateChange(stream0, stream1, stream2)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onStreamStateChange(stream0, stream1, stream2)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamStateChange():L228")
    }

    /**
     * streamId and allDisplay are relayed together; neither is checked, and both are captured by
     * value for the posted path.
     */
    override fun onVideoDisplay(streamId: Int, allDisplay: Boolean) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVideoDisplay(streamId=$streamId, allDisplay=$allDisplay)")
        for (l in innerListeners){
            (l as? PlayListener)?.onVideoDisplay(streamId, allDisplay)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onVideoDisplay(streamId, allDisplay)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onVideoDisplay(streamId, allDisplay)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVideoDisplay():L221")
    }

    /**
     * Two-argument overload: it reaches only the two-argument onVideoSizeChange of each listener,
     * never the overload that also takes streamId, so a listener must implement both to hear both
     * kinds of event.
     */
    override fun onVideoSizeChange(width: Int, height: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange(width=$width, height=$height)")
        for (l in innerListeners){
            (l as? PlayListener)?.onVideoSizeChange(width, height)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onVideoSizeChange(width, height)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onVideoSizeChange(width, height)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange():L161")
    }

    /**
     * RectF is mutable and is not copied. If the caller changes rect after this returns, outer
     * listeners reached by posting may see the changed coordinates.
     */
    override fun onZoomRect(streamId: Int, regionNum: Int, rect: RectF) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onZoomRect(streamId=$streamId, regionNum=$regionNum, rect=$rect)")
        for (l in innerListeners){
            (l as? PlayListener)?.onZoomRect(streamId, regionNum, rect)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onZoomRect(streamId, regionNum, rect)
            }
        }else{
            // regionNum and streamId are captured by value; rect is the only argument here whose
            // contents can change before delivery.
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onZoomRect(streamId, regionNum, rect)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onZoomRect():L242")
    }

    /**
     * Overload without streamId. It is dispatched apart from the three-argument onZoomScale, and
     * neither one forwards to the other.
     */
    override fun onZoomScale(regionNum: Int, scale: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale(regionNum=$regionNum, scale=$scale)")
        for (l in innerListeners){
            (l as? PlayListener)?.onZoomScale(regionNum, scale)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onZoomScale(regionNum, scale)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onZoomScale(regionNum, scale)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale():L166")
    }

    /**
     * Overload of onCaptureOnStop that adds streamId. It reaches only the matching overload on
     * each listener, so an event raised through one signature is never delivered through the
     * other.
     */
    override fun onCaptureOnStop(streamId: Int, filePath: String) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop(streamId=$streamId, filePath=$filePath)")
        for (l in innerListeners){
            (l as? PlayListener)?.onCaptureOnStop(streamId, filePath)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onCaptureOnStop(streamId, filePath)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onCaptureOnStop(streamId, filePath)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onCaptureOnStop():L214")
    }

    /**
     * Overload of onPlayDisplay that takes one PlayDisplayInfo instead of raw bytes. The object is
     * shared, not copied, with both groups and the posted Runnable.
     */
    override fun onPlayDisplay(displayInfo: PlayDisplayInfo) {
        // The entry trace relies on displayInfo's toString(), so what gets logged depends on how
        // PlayDisplayInfo formats itself.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay(displayInfo=$displayInfo)")
        for (l in innerListeners){
            (l as? PlayListener)?.onPlayDisplay(displayInfo)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onPlayDisplay(displayInfo)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onPlayDisplay(displayInfo)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onPlayDisplay():L247")
    }

    /**
     * Adds streamId to the size event. Like the two-argument form it is relayed unchanged, so
     * width and height of zero or below reach listeners as given.
     */
    override fun onVideoSizeChange(streamId: Int, width: Int, height: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange(streamId=$streamId, width=$width, height=$height)")
        for (l in innerListeners){
            (l as? PlayListener)?.onVideoSizeChange(streamId, width, height)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onVideoSizeChange(streamId, width, height)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onVideoSizeChange(streamId, width, height)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVideoSizeChange():L200")
    }

    /**
     * Three-argument zoom event. scale is a Float captured by value, so a queued Runnable keeps
     * the scale from this call even if more zoom events follow.
     */
    override fun onZoomScale(streamId: Int, regionNum: Int, scale: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale(streamId=$streamId, regionNum=$regionNum, scale=$scale)")
        for (l in innerListeners){
            (l as? PlayListener)?.onZoomScale(streamId, regionNum, scale)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onZoomScale(streamId, regionNum, scale)
            }
        }else{
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onZoomScale(streamId, regionNum, scale)
                    }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onZoomScale():L207")
    }

    /**
     * param is nullable and is forwarded as is, null included; nothing here checks it, so each
     * listener must handle a null param itself. autoDefinitionValue is not validated either.
     */
    override fun onAutoDefinitionDetect(autoDefinitionValue: Int, param: AutoDefinitionDetectParam?) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onAutoDefinitionDetect(autoDefinitionValue=$autoDefinitionValue, param=$param)")
        for (l in innerListeners){
            (l as? PlayListener)?.onAutoDefinitionDetect(autoDefinitionValue, param)
        }
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            for (l in outerListeners){
                (l as? PlayListener)?.onAutoDefinitionDetect(autoDefinitionValue, param)
            }
        }else{
            // A null param is captured like any other value, so outer listeners reached by posting
            // receive null as well.
            Utils.handler.post (object: Runnable{
                override fun run() {
                    for (l in outerListeners){
                        (l as? PlayListener)?.onAutoDefinitionDetect(autoDefinitionValue, param)
                    }
                }
            })
        }
        // As in every override, this exit line can be written before outer listeners on the
        // posting path have run.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< PlayListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onAutoDefinitionDetect():L235")
    }
}
