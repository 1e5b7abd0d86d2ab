/*
 * Fans each cloud download event out in two stages. Inner listeners are called synchronously on
 * the reporting thread. Outer listeners are then called either at once, when already on the main
 * thread, or later through a Runnable posted to Utils.handler. Registered entries that are not a
 * CloudDownloadListener are skipped by the safe cast instead of throwing. In both branches every
 * inner listener sees an event before any outer one.
 */
package com.cydalin.stream.listener

import android.os.Looper
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.utils.Utils

/**
 * 内部监听器直接回调，外部监听器在主线程回调.
 */
open class CloudDownloadListenerWrapper : StreamListenerWrapper(), CloudDownloadListener {

    override fun onDownloadProgress(downloadSize: Long) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> CloudDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onDownloadProgress(downloadSize=$downloadSize)")
        innerListeners.forEach { (it as? CloudDownloadListener)?.onDownloadProgress(downloadSize) }
        // Comparing the main looper's thread with the current thread avoids a post when no thread
        // hop is needed, so on the main thread every listener has been called before this method
        // returns.
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            outerListeners.forEach { (it as? CloudDownloadListener)?.onDownloadProgress(downloadSize) }
        } else {
            // The Runnable keeps this call's downloadSize but reads outerListeners only when it
            // runs, so a listener removed in between misses the event.
            Utils.handler.post(object: Runnable{
                override fun run() {
                    outerListeners.forEach { (it as? CloudDownloadListener)?.onDownloadProgress(downloadSize) }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< CloudDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onDownloadProgress():L32")
    }

    override fun onTransformProgress(progress: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> CloudDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onTransformProgress(progress=$progress)")
        innerListeners.forEach { (it as? CloudDownloadListener)?.onTransformProgress(progress) }
        // Same dispatch order as onDownloadProgress, applied to the transform progress value.
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            outerListeners.forEach { (it as? CloudDownloadListener)?.onTransformProgress(progress) }
        } else {
            Utils.handler.post(object: Runnable{
                override fun run() {
                    outerListeners.forEach { (it as? CloudDownloadListener)?.onTransformProgress(progress) }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< CloudDownloadListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onTransformProgress():L37")
    }
}
