/*
 * Reports a Throwable raised while opening the auth page as a RETRYABLE fallback that embeds its
 * message, only if the callback is still active. A null message appears as the text null.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback
import com.videogo.user.login.OneClickLoginManager.AuthSdkErrorKind
import com.videogo.user.login.OneClickLoginManager.buildError

class OpenAuthErrorCallback(
    private val callback: AuthPageCallback,
    private val tag: String,
    private val error: Throwable
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.onFallback(buildError(AuthSdkErrorKind.RETRYABLE, "openAuthPage error: ${error.message}"))
    }
}
