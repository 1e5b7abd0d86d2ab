/*
 * Forwards intercom loudness events in two stages. Inner listeners are called synchronously on the
 * caller's thread. Outer listeners follow, run inline on the main thread or through a Runnable
 * posted to Utils.handler otherwise. Entries that are not an IntercomListener are skipped by the
 * safe cast, so a mixed list does not throw.
 */
package com.cydalin.stream.listener

import android.os.Looper
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.utils.Utils

/**
 * 内部监听器直接回调，外部监听器在主线程回调.
 */
open class IntercomListenerWrapper : StreamListenerWrapper(), IntercomListener {

    override fun onSoundLoudness(loudness: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> IntercomListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSoundLoudness(loudness=$loudness)")
        innerListeners.forEach { (it as? IntercomListener)?.onSoundLoudness(loudness) }
        // On the main thread the outer listeners run inline, so all listeners have been called by
        // the time this returns.
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            outerListeners.forEach { (it as? IntercomListener)?.onSoundLoudness(loudness) }
        } else {
            // The posted Runnable keeps this call's loudness value and reads outerListeners only
            // when it runs, so a listener removed in between is not called.
            Utils.handler.post(object: Runnable{
                override fun run() {
                    outerListeners.forEach { (it as? IntercomListener)?.onSoundLoudness(loudness) }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< IntercomListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onSoundLoudness():L28")
    }

    override fun onVoiceLow(loudness: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> IntercomListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVoiceLow(loudness=$loudness)")
        innerListeners.forEach { (it as? IntercomListener)?.onVoiceLow(loudness) }
        // onVoiceLow follows the same dispatch order as onSoundLoudness; only the callback
        // differs.
        if (Looper.getMainLooper().thread == Thread.currentThread()){
            outerListeners.forEach { (it as? IntercomListener)?.onVoiceLow(loudness) }
        } else {
            Utils.handler.post(object: Runnable{
                override fun run() {
                    outerListeners.forEach { (it as? IntercomListener)?.onVoiceLow(loudness) }
                }
            })
        }
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< IntercomListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.onVoiceLow():L33")
    }
}
