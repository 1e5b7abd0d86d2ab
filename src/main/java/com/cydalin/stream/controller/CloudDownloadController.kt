/*
 * Wraps a CloudDownloadSource in a Controller whose core is a CloudDownloadCore built from that
 * source. It adds a start variant that puts a secret key on the core before starting it, and
 * inherits everything else from Controller.
 */
package com.cydalin.stream.controller

import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.stream.core.CloudDownloadCore
import com.cydalin.stream.listener.CloudDownloadListener
import com.cydalin.stream.source.internal.CloudDownloadSource

internal class CloudDownloadController(
    val source: CloudDownloadSource
): Controller<CloudDownloadListener>(
    { CloudDownloadCore(source) }
), ICloudDownloadController {

    // Narrows the inherited core to CloudDownloadCore; the cast holds because the constructor's
    // initializer builds exactly that type.
    override val core: CloudDownloadCore get() {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> CloudDownloadController@${Integer.toHexString(System.identityHashCode(this))}.getCore\$library_fullRelease()")
        return (super.core as CloudDownloadCore).also { if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< CloudDownloadController@${Integer.toHexString(System.identityHashCode(this))}.getCore\$library_fullRelease() -> $it:L14") }
    }

    override fun start(secretKey: String?) {
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, ">>> CloudDownloadController@${Integer.toHexString(System.identityHashCode(this))}.start(secretKey=${if (secretKey != null) "***" else null})")
        // Assigned before super.start() so the key is already on the core when core.start() runs;
        // a null key is stored as null, and the trace shows "***" instead of the value.
        core.secretKey = secretKey
        super.start()
        if (Const.traceEnabled) LogHelper.d(Const.TRACE_TAG, "<<< CloudDownloadController@${Integer.toHexString(System.identityHashCode(this))}.start():L22")
    }

}
