/*
 * Replays an already parsed token failure on the main thread. A stale callback is dropped;
 * otherwise the loading indicator is hidden and the error kind picks cancel, account switch or
 * fallback.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback
import com.videogo.user.login.OneClickLoginManager.AuthSdkError
import com.videogo.user.login.OneClickLoginManager.AuthSdkErrorKind

class FailedAuthCallbackRunnable(
    private val callback: AuthPageCallback,
    private val tag: String,
    private val error: AuthSdkError
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        // The indicator is hidden before the branch, so each kind, fallback included, leaves it
        // cleared.
        OneClickLoginManager.hideLoginLoading()
        when (error.kind) {
            // For cancel and switch, quit runs before the callback. Every other kind,
            // MISCONFIGURED included, goes to onFallback with the manager untouched.
            AuthSdkErrorKind.USER_CANCEL -> {
                OneClickLoginManager.quit()
                callback.onUserCancel()
            }
            AuthSdkErrorKind.USER_SWITCH -> {
                OneClickLoginManager.logInfo("USER_SWITCH from sdk, auth page already finished by sdk")
                OneClickLoginManager.quit()
                callback.onSwitchToOtherAccount()
            }
            else -> callback.onFallback(error)
        }
    }
}
