/*
 * Adds intercom loudness callbacks to the stream listener contract; both defaults only trace-log
 * when Const.traceEnabled is set, so implementers override what they need.
 */
package com.cydalin.stream.listener

import com.cydalin.common.Const
import com.cydalin.common.LogHelper

/**
 * 对讲监听器接口，继承 [StreamListener].
 */
interface IntercomListener : StreamListener {
    /** 声音响度更新. */
    fun onSoundLoudness(loudness: Float) {
        // Because the default does no work, a wrapper forwarding to a listener that does not
        // override this has no effect on it.
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> IntercomListener\$DefaultImpls.onSoundLoudness(\$this=$this, loudness=$loudness)")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< IntercomListener\$DefaultImpls.onSoundLoudness():L12")
    }
    /** 音量过小. */
    fun onVoiceLow(loudness: Float) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> IntercomListener\$DefaultImpls.onVoiceLow(\$this=$this, loudness=$loudness)")
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< IntercomListener\$DefaultImpls.onVoiceLow():L17")
    }
}
