/*
 * Serves as the base for stream functions that listen to a stream core and pass events on through
 * their own listener wrapper. Construction registers the instance as an inner listener on the
 * core's wrapper, so callbacks can arrive as soon as the object exists. Controllers attach their
 * listeners to listenerWrapper, which is the dispatch point for this function. The limit callbacks
 * forward to the StreamListener default implementations, with optional trace logging around them.
 * release clears this function's own wrapper.
 */
package com.cydalin.stream.core.func

import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.stream.core.StreamCore
import com.cydalin.stream.listener.LimitHandler
import com.cydalin.stream.listener.StreamListener
import com.cydalin.stream.listener.function.FuncListenerWrapper
import com.cydalin.stream.source.internal.Source

/**
 * Func core
 * 功能基类
 *
 * @param core 码流核心
 * @param source 播放源
 * @property listenerWrapper 监听器（负责派发StreamListener）
 */
abstract class FuncCore(core: StreamCore, source: Source) : StreamListener {

    /**
     * Listener wrapper
     * 监听器
     */
    internal open val listenerWrapper = FuncListenerWrapper()

    /**
     * Registration runs in the base constructor, before any subclass property initializers have
     * run.
     */
    init {
        core.listenerWrapper.addInnerListener(this)
    }

    /**
     * On limit
     * 限制提示
     *
     * @param battery 是否为电池供电
     * @param limitTime 限制时间
     * @param countDown 倒计时
     * @param handler 限制处理
     * @param first 是否首次
     * @param index 索引
     */
    override fun onStreamLimit(
        battery: Boolean,
        limitTime: Int,
        countDown: Int,
        handler: LimitHandler,
        first: Boolean,
        index: Int) {
        // The log string is built inside the check, so no concatenation happens when tracing is
        // off.
        if (Const.traceEnabled) {
            LogHelper.d(
                Const.TRACE_TAG,
                ">>> FuncCore@" + Integer.toHexString(System.identityHashCode(this)) + ".onStreamLimit(battery=" +
                    battery + ", limitTime=" + limitTime + ", countDown=" + countDown + ", handler=" + handler +
                    ", first=" + first + ", index=" + index + ")"
            )
        }
        // This delegates to the interface default, so a subclass override keeps the trace lines
        // only if it calls super.
        super.onStreamLimit(battery, limitTime, countDown, handler, first, index)
        if (Const.traceEnabled) {
            LogHelper.d(
                Const.TRACE_TAG,
                "<<< FuncCore@" + Integer.toHexString(System.identityHashCode(this)) + ".onStreamLimit():L11"
            )
        }
    }

    /**
     * On limit reset
     * 限制重置
     *
     * @param index 索引
     */
    override fun onStreamLimitReset(index: Int) {
        if (Const.traceEnabled) {
            LogHelper.d(
                Const.TRACE_TAG,
                ">>> FuncCore@" + Integer.toHexString(System.identityHashCode(this)) + ".onStreamLimitReset(index=" +
                    index + ")"
            )
        }
        // The index is passed through unchanged to the interface default.
        super.onStreamLimitReset(index)
        if (Const.traceEnabled) {
            LogHelper.d(
                Const.TRACE_TAG,
                "<<< FuncCore@" + Integer.toHexString(System.identityHashCode(this)) + ".onStreamLimitReset():L11"
            )
        }
    }

    /**
     * Release
     * 清除所有监听器
     */
    open fun release() {
        if (Const.traceEnabled) {
            LogHelper.d(
                Const.TRACE_TAG,
                ">>> FuncCore@" + Integer.toHexString(System.identityHashCode(this)) + ".release()"
            )
        }
        // This clears the listeners held by this function's wrapper, which is separate from the
        // inner registration made on the stream core in init.
        listenerWrapper.clearAllListener()
        if (Const.traceEnabled) {
            LogHelper.d(
                Const.TRACE_TAG,
                "<<< FuncCore@" + Integer.toHexString(System.identityHashCode(this)) + ".release():L24"
            )
        }
    }
}
