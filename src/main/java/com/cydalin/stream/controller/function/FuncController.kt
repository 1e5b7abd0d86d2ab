/*
 * Keeps a function core's outer-listener registrations in step with two listener slots, a public
 * controller listener and an internal one. Each setter compares the new value with the current
 * one. Only when they differ does it unregister the old listener from the core's listener wrapper,
 * register the new one, and then store it. Both slots go through the same addOuterListener and
 * removeOuterListener calls, so either one can supply a listener to the core's wrapper at the same
 * time. Assigning null only unregisters, and assigning the same value makes no wrapper calls.
 */
package com.cydalin.stream.controller.function

import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.stream.core.func.FuncCore
import com.cydalin.stream.listener.function.FuncListener

/**
 * 功能控制器基类
 *
 * @property funcCore 功能核心
 * @property controllerListener 功能监听器
 * @property internalControllerListener 内部功能监听器
 */
internal abstract class FuncController<T : FuncListener>(private val funcCore: FuncCore) :
    IFuncController<T> {

    /**
     * Controller listener
     * 切换时从功能核心的监听器中移除旧监听器并添加新监听器
     */
    override var controllerListener: T? = null
        set(value) {
            // Entry and exit trace lines are written only when global tracing is on, and they
            // identify this instance by its identity hash in hex.
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> FuncController@" + Integer.toHexString(System.identityHashCode(this)) +
                        ".setControllerListener(p0=" + value + ")"
                )
            }
            // The inequality check stops a listener from being removed and re-added for nothing.
            // For example, setting listener A twice makes no wrapper calls on the second
            // assignment, and null to null touches nothing.
            if (value != field) {
                field?.let {
                    funcCore.listenerWrapper.removeOuterListener(it)
                }
                value?.let {
                    funcCore.listenerWrapper.addOuterListener(it)
                }
                // The field is updated after the wrapper change, so it always names the listener
                // this slot last registered, which is the one removed on the next swap.
                field = value
            }
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< FuncController@" + Integer.toHexString(System.identityHashCode(this)) +
                        ".setControllerListener():L38"
                )
            }
        }

    internal var internalControllerListener: T? = null
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    ">>> FuncController@" + Integer.toHexString(System.identityHashCode(this)) +
                        ".setInternalControllerListener\$library_fullRelease(p0=" + value + ")"
                )
            }
            // This is the same swap as the public slot and uses the same outer-listener calls, so
            // the internal listener is registered beside the public one.
            if (value != field) {
                field?.let {
                    funcCore.listenerWrapper.removeOuterListener(it)
                }
                value?.let {
                    funcCore.listenerWrapper.addOuterListener(it)
                }
                field = value
            }
            if (Const.traceEnabled) {
                LogHelper.d(
                    Const.TRACE_TAG,
                    "<<< FuncController@" + Integer.toHexString(System.identityHashCode(this)) +
                        ".setInternalControllerListener\$library_fullRelease():L24"
                )
            }
        }
}
