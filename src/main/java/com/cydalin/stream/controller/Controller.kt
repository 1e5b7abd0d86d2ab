/*
 * Base for stream controllers: it builds one StreamCore through the constructor's initializer and
 * forwards status, switches, event recording, report fields, stream context, thread pool and the
 * start, stop, stream-limit reset and release calls to that core, tracing each call when
 * Const.traceEnabled is on. The outer listener is kept here and mirrored into the core's
 * listenerWrapper, so swapping it never leaves two listeners registered. ExternalDependency
 * bundles a context and a listener that setExternalDependency applies in one step and
 * removeExternalDependency clears again.
 */
package com.cydalin.stream.controller

import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.common.QueueScopeHelper
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.context.StreamContext
import com.cydalin.stream.core.StreamCore
import com.cydalin.stream.listener.StreamListener
import com.google.gson.JsonObject

internal abstract class Controller <T: StreamListener>(
    initializer: () -> StreamCore
): IController<T> {

    /**
     * Holds a stream context and a listener to attach later; as an inner class, its listener type
     * is the enclosing controller's T. Its setters only store and trace the value, and nothing
     * reaches the core until the object is passed to setExternalDependency.
     */
    open inner class ExternalDependency() {
        var streamContext: StreamContext? = null
            set(value) {
                if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller\$ExternalDependency@${Integer.toHexString(System.identityHashCode(this))}.setStreamContext(p0=${value})")
                field = value
                if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller\$ExternalDependency@${Integer.toHexString(System.identityHashCode(this))}.setStreamContext():L134")
            }
        var controllerListener: T? = null
            set(value) {
                if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller\$ExternalDependency@${Integer.toHexString(System.identityHashCode(this))}.setControllerListener(p0=${value})")
                field = value
                if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller\$ExternalDependency@${Integer.toHexString(System.identityHashCode(this))}.setControllerListener():L135")
            }
    }

    /**
     * Set once in init from the initializer and never reassigned.
     */
    private val bCore: StreamCore

    /**
     * Open so subclasses can return this same object cast to their own core type; every forwarding
     * member below goes through it except status, which reads bCore directly.
     */
    internal open val core: StreamCore get() {
        return bCore
    }

    /**
     * No state of its own: reads and writes go straight to the core.
     */
    override var enableEventRecorder: Boolean
        get() {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.getEnableEventRecorder()")
            return core.enableEventRecorder.also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.getEnableEventRecorder() -> ${it}:L45") }
        }
        set(value) {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.setEnableEventRecorder(p0=${value})")
            core.enableEventRecorder = value
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.setEnableEventRecorder():L48")
        }

    override val reportExtFields: JsonObject
        get() {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.getReportExtFields()")
            return core.reportExtFields.also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.getReportExtFields() -> ${it}:L37") }
        }

    override val status: StreamStatus
        get() {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.getStatus()")
            return bCore.status.also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.getStatus() -> ${it}:L41") }
        }

    override var streamContext: StreamContext?
        get() {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.getStreamContext()")
            return core.streamContext.also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.getStreamContext() -> ${it}:L30") }
        }

        set(value) {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.setStreamContext(p0=${value})")
            core.streamContext = value
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.setStreamContext():L33")
        }

    /**
     * The backing field starts as null through its initializer, which bypasses the setter, so no
     * listener is added to the core at construction.
     */
    override var controllerListener: T? = null
        set(value) {
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.setControllerListener(p0=${value})")
            // Acts only on a real change, compared with equals: the old listener is removed from
            // the core's listenerWrapper, then the new one is added. Example: setting A then B
            // removes A and adds B; setting B again does nothing, so B is never registered twice;
            // setting null only removes the current one.
            if (field != value) {
                val listener = field
                if (listener != null) {
                    core.listenerWrapper.removeOuterListener(listener)
                }
                if (value != null) {
                    core.listenerWrapper.addOuterListener(value)
                }
                field = value
            }
            if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.setControllerListener():L62")
        }

    /**
     * Runs the initializer once per controller. In the subclasses the lambda captures the
     * constructor parameter, so it can run here before the subclass's own properties are set.
     */
    init {
        bCore = initializer()
    }

    /**
     * getSwitch and setSwitch keep no switch state here; both pass key and value unchanged to the
     * core.
     */
    override fun getSwitch(key: Int): Int {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.getSwitch(p0=${key})")
        return core.getSwitch(key).also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.getSwitch() -> ${it}:L68") }
    }

    override fun setSwitch(key: Int, value: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.setSwitch(p0=${key}, p1=${value})")
        core.setSwitch(key, value)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.setSwitch():L76")
    }

    /**
     * Starts the core without report fields; the subclasses call this after placing their secret
     * key on the core.
     */
    override fun start() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.start()")
        core.start()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.start():L83")
    }

    /**
     * Forwards the fields, possibly null, to the core's own start overload.
     */
    override fun start(reportExtFields: JsonObject?) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.start(reportExtFields=${reportExtFields})")
        core.start(reportExtFields)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.start():L90")
    }

    override fun stop() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.stop()")
        // Always passes the fixed arguments 0, 0 and true; callers cannot choose other values
        // through this method.
        core.stop(0, 0, true)
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.stop():L97")
    }

    /**
     * Has no backing field: both accessors delegate to the core, so setting it replaces the core's
     * pool.
     */
    var threadPool : QueueScopeHelper get() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.getThreadPool()")
        return core.threadPool.also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.getThreadPool() -> ${it}:L23") }
    } set(value) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.setThreadPool(p0=${value})")
        core.threadPool = value
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.setThreadPool():L26")
    }

    override fun resetStreamLimit() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.resetStreamLimit()")
        core.resetStreamLimit()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.resetStreamLimit():L111")
    }

    /**
     * Only releases the core; the listener stays in the core's listenerWrapper and the context
     * stays set until removeExternalDependency clears them.
     */
    override fun release() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.release()")
        core.release()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.release():L104")
    }

    internal fun removeExternalDependency() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.removeExternalDependency\$library_fullRelease()")
        // Going through the properties rather than fields means the core's context is cleared and
        // the old listener is also removed from the core's listenerWrapper.
        streamContext = null
        controllerListener = null
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.removeExternalDependency\$library_fullRelease():L119")
    }

    internal fun setExternalDependency(dependency: ExternalDependency) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> Controller@${Integer.toHexString(System.identityHashCode(this))}.setExternalDependency\$library_fullRelease(p0=${dependency})")
        // Context is applied first, so both context and listener are in place on the core before
        // the status notification below fires.
        streamContext = dependency.streamContext
        // Replaces any current listener through the setter. The call below still fires when this
        // listener was already attached and the setter did nothing; it passes Stop(0) as the
        // previous status and the core's status as the new one, and is skipped when the listener
        // is null.
        controllerListener = dependency.controllerListener
        // Tell the newly attached listener the current status
        controllerListener?.onStatusChange(
            StreamStatus.Stop(0), status
        )
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< Controller@${Integer.toHexString(System.identityHashCode(this))}.setExternalDependency\$library_fullRelease():L128")
    }

}
