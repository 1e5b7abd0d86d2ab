/*
 * Holds two independent lists of listeners of type T, an inner list and an outer list, which
 * subclasses read directly when dispatching events. Callers add and remove entries per list and
 * can clear either list or both. Both lists are CopyOnWriteArrayList. Changes made from any thread
 * are seen by later dispatches. A dispatch already iterating sees a fixed snapshot rather than
 * failing with a concurrent modification error.
 */
package com.cydalin.stream.listener

import android.os.Handler
import android.os.Looper
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 监听器包装
 */
open class ListenerWrapper<T> {

    /**
     * Bound to the main looper, so Runnables posted here run on the main thread whichever thread
     * creates the wrapper.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Internal visibility lets dispatching subclasses in this module iterate the lists; each write
     * copies the backing array, which suits lists read far more often than changed.
     */
    internal val outerListeners: CopyOnWriteArrayList<T> = CopyOnWriteArrayList()
    internal val innerListeners: CopyOnWriteArrayList<T> = CopyOnWriteArrayList()

    /**
     * There is no duplicate check: a listener added twice is called twice per event.
     */
    fun addInnerListener(listener: T) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.addInnerListener(listener=$listener)")
        this.innerListeners.add(listener)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.addInnerListener():L27")
    }

    fun removeInnerListener(listener: T) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.removeInnerListener(listener=$listener)")
        // Removes only the first equal entry, so a listener added twice stays registered once;
        // removing an absent listener does nothing.
        this.innerListeners.remove(listener)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.removeInnerListener():L31")
    }

    fun clearInnerListener() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.clearInnerListener()")
        this.innerListeners.clear()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.clearInnerListener():L35")
    }

    fun addOuterListener(listener: T) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.addOuterListener(listener=$listener)")
        this.outerListeners.add(listener)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.addOuterListener():L15")
    }

    fun removeOuterListener(listener: T) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.removeOuterListener(listener=$listener)")
        this.outerListeners.remove(listener)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.removeOuterListener():L19")
    }

    fun clearOuterListener() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.clearOuterListener()")
        this.outerListeners.clear()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.clearOuterListener():L23")
    }

    fun clearAllListener() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.clearAllListener()")
        // A dispatch already iterating either list keeps its snapshot and still reaches the
        // listeners it started with.
        this.outerListeners.clear()
        this.innerListeners.clear()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< ListenerWrapper@${Integer.toHexString(System.identityHashCode(this))}.clearAllListener():L40")
    }
}
