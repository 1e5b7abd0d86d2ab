/*
 * Fans out local download and transform progress events to two listener collections inherited from
 * StreamListenerWrapper. Each callback first calls the inner listeners directly on the calling
 * thread. It then reaches the outer listeners either at once or through a post on Utils.handler,
 * depending on whether the caller is the main thread. Only listeners that also implement
 * LocalDownloadListener get these events; others in the collections are skipped.
 */
package com.cydalin.stream.listener

import android.os.Looper
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.utils.Utils

class LocalDownloadListenerWrapper : StreamListenerWrapper(), LocalDownloadListener {
    override fun onDownloadProgress(downloadSize: Long, totalSize: Long) {
        if (Const.traceEnabled)
            LogHelper.d(Const.TRACE_TAG, ">>> LocalDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onDownloadProgress(downloadSize=$downloadSize, totalSize=$totalSize)")
        // Inner listeners run synchronously and before any outer listener, on whatever thread
        // reported the progress.
        for (listener in innerListeners)
            if (listener is LocalDownloadListener)
                listener.onDownloadProgress(downloadSize, totalSize)
        // Outer listeners are always notified on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            for (listener in outerListeners)
                if (listener is LocalDownloadListener)
                    listener.onDownloadProgress(downloadSize, totalSize)
        } else {
            // The posted block reads outerListeners when it runs, not when it is posted, so
            // listeners added or removed in between change who gets notified. The exit trace below
            // may be logged before this block runs.
            Utils.handler.post {
                for (listener in outerListeners)
                    if (listener is LocalDownloadListener)
                        listener.onDownloadProgress(downloadSize, totalSize)
            }
        }
        if (Const.traceEnabled)
            LogHelper.d(Const.TRACE_TAG, "<<< LocalDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onDownloadProgress():L33")
    }

    /**
     * Uses the same dispatch order as onDownloadProgress, passing the integer progress value
     * unchanged.
     */
    override fun onTransformProgress(progress: Int) {
        if (Const.traceEnabled)
            LogHelper.d(Const.TRACE_TAG, ">>> LocalDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onTransformProgress(progress=$progress)")
        for (listener in innerListeners)
            if (listener is LocalDownloadListener)
                listener.onTransformProgress(progress)
        // Outer listeners are always notified on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            for (listener in outerListeners)
                if (listener is LocalDownloadListener)
                    listener.onTransformProgress(progress)
        } else {
            Utils.handler.post {
                for (listener in outerListeners)
                    if (listener is LocalDownloadListener)
                        listener.onTransformProgress(progress)
            }
        }
        if (Const.traceEnabled)
            LogHelper.d(Const.TRACE_TAG, "<<< LocalDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onTransformProgress():L38")
    }
}
