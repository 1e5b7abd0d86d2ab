/*
 * Fans each StreamListener event out to two listener groups, innerListeners and outerListeners,
 * inherited from ListenerWrapper. Inner listeners are called synchronously on the calling thread.
 * Outer listeners are called afterwards, either directly when the caller is on the main thread or
 * through Utils.handler.post otherwise. Because the inner loop finishes first, every inner
 * listener sees an event before any outer one does. The wrapper is itself a StreamListener, so it
 * can be registered as a single listener and relay each event to many.
 */
package com.cydalin.stream.listener

import android.os.Looper
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.stream.StreamStatus
import com.cydalin.utils.Utils

open class StreamListenerWrapper : ListenerWrapper<StreamListener>(), StreamListener {
    override fun onStatusChange(oldStatus: StreamStatus, newStatus: StreamStatus) {
        // The identity hash, in hex, names this wrapper instance in the trace even if toString is
        // overridden. This tells wrappers apart when several relay events at the same time.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> StreamListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStatusChange(" +
                "oldStatus=$oldStatus" +
                ", newStatus=$newStatus" +
                ")")

        // Nothing here catches exceptions. If an inner listener throws, the loop stops and no
        // outer listener is notified of this event.
        for (listener in innerListeners) {
            listener.onStatusChange(oldStatus, newStatus)
        }

        // outer listeners are always notified on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            for (listener in outerListeners) {
                listener.onStatusChange(oldStatus, newStatus)
            }
        } else {
            // Off the main thread, the outer loop is posted through Utils.handler. It then runs
            // after this method returns and after the exit trace. outerListeners is read when
            // the post runs, so listeners added or removed in between are already reflected.
            Utils.handler.post {
                for (listener in outerListeners) {
                    listener.onStatusChange(oldStatus, newStatus)
                }
            }
        }

        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< StreamListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStatusChange():L49")
    }

    override fun onStreamLimit(
        battery: Boolean, limitTime: Int, countDown: Int,
        handler: LimitHandler, first: Boolean, index: Int
    ) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> StreamListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamLimit(" +
                "battery=$battery" +
                ", limitTime=$limitTime" +
                ", countDown=$countDown" +
                ", handler=$handler" +
                ", first=$first" +
                ", index=$index" +
                ")")

        for (listener in innerListeners) {
            listener.onStreamLimit(battery, limitTime, countDown, handler, first, index)
        }

        // This uses the same dispatch order as onStatusChange. A call from a worker thread returns
        // before any outer listener has seen the limit event.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            for (listener in outerListeners) {
                listener.onStreamLimit(battery, limitTime, countDown, handler, first, index)
            }
        } else {
            // The posted lambda captures the argument values, including the same handler object.
            // Outer listeners therefore receive exactly what the inner ones received, only later.
            Utils.handler.post {
                for (listener in outerListeners) {
                    listener.onStreamLimit(battery, limitTime, countDown, handler, first, index)
                }
            }
        }

        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< StreamListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamLimit():L58")
    }

    override fun onStreamLimitReset(index: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> StreamListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamLimitReset(" +
                "index=$index" +
                ")")

        for (listener in innerListeners) {
            listener.onStreamLimitReset(index)
        }

        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            for (listener in outerListeners) {
                listener.onStreamLimitReset(index)
            }
        } else {
            Utils.handler.post {
                for (listener in outerListeners) {
                    listener.onStreamLimitReset(index)
                }
            }
        }

        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< StreamListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onStreamLimitReset():L63")
    }
}
