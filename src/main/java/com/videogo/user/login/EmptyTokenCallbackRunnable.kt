/*
 * The deferred form of the empty-token case. When run, it drops the event if the callback is no
 * longer active; otherwise it reports a RETRYABLE "token is empty" fallback. The tag appears only
 * in the drop log.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback
import com.videogo.user.login.OneClickLoginManager.AuthSdkErrorKind
import com.videogo.user.login.OneClickLoginManager.buildError

class EmptyTokenCallbackRunnable(
    private val callback: AuthPageCallback,
    private val tag: String
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.onFallback(buildError(AuthSdkErrorKind.RETRYABLE, "token is empty"))
    }
}
