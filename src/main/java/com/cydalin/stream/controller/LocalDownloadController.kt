/*
 * Wraps a LocalDownloadSource in a Controller whose core is a LocalDownloadCore built from that
 * source, using plain StreamListener listeners. It adds a start variant that puts a secret key on
 * the core before starting it, and inherits the rest from Controller.
 */
package com.cydalin.stream.controller

import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.stream.core.LocalDownloadCore
import com.cydalin.stream.listener.StreamListener
import com.cydalin.stream.source.LocalDownloadSource

internal class LocalDownloadController(
    val source: LocalDownloadSource
): Controller<StreamListener>(
    { LocalDownloadCore(source) }
), ILocalDownloadController {

    // Narrows the inherited core to LocalDownloadCore; the cast holds because the constructor's
    // initializer builds exactly that type.
    override val core: LocalDownloadCore get() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> LocalDownloadController@${Integer.toHexString(System.identityHashCode(this))}.getCore\$library_fullRelease()")
        return (super.core as LocalDownloadCore).also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< LocalDownloadController@${Integer.toHexString(System.identityHashCode(this))}.getCore\$library_fullRelease() -> $it:L14") }
    }

    override fun start(secretKey: String?) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> LocalDownloadController@${Integer.toHexString(System.identityHashCode(this))}.start(secretKey=${if (secretKey != null) "***" else null})")
        // Assigned before super.start() so the key is already on the core when core.start() runs;
        // a null key is stored as null, and the trace shows "***" instead of the value.
        core.secretKey = secretKey
        super.start()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< LocalDownloadController@${Integer.toHexString(System.identityHashCode(this))}.start():L22")
    }

}
