/*
 * Defines the base stream callbacks. onStatusChange has no body, so every implementer must handle
 * status transitions. onStreamLimit and onStreamLimitReset have defaults that only write entry and
 * exit trace lines when Const.traceEnabled is true.
 */
package com.cydalin.stream.listener

import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.stream.StreamStatus

interface StreamListener {
    fun onStatusChange(oldStatus: StreamStatus, newStatus: StreamStatus)

    /**
     * The default ignores handler. Only an override can act on the LimitHandler passed with the
     * event.
     */
    fun onStreamLimit(
        battery: Boolean,
        limitTime: Int,
        countDown: Int,
        handler: LimitHandler,
        first: Boolean,
        index: Int
    ) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> StreamListener\$DefaultImpls.onStreamLimit(" +
                "\$this=$this" +
                ", battery=$battery" +
                ", limitTime=$limitTime" +
                ", countDown=$countDown" +
                ", handler=$handler" +
                ", first=$first" +
                ", index=$index" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< StreamListener\$DefaultImpls.onStreamLimit():L31")
    }

    fun onStreamLimitReset(index: Int) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> StreamListener\$DefaultImpls.onStreamLimitReset(" +
                "\$this=$this" +
                ", index=$index" +
                ")")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< StreamListener\$DefaultImpls.onStreamLimitReset():L38")
    }
}
