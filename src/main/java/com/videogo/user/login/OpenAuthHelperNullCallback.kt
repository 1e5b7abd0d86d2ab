/*
 * Reports a missing auth helper as an UNAVAILABLE fallback rather than the RETRYABLE kind used for
 * other open failures, and drops it when the callback's session is no longer active.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback
import com.videogo.user.login.OneClickLoginManager.AuthSdkErrorKind
import com.videogo.user.login.OneClickLoginManager.buildError

class OpenAuthHelperNullCallback(
    private val callback: AuthPageCallback,
    private val tag: String
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.onFallback(buildError(AuthSdkErrorKind.UNAVAILABLE, "helper is null"))
    }
}
