package com.videogo.user.login

/**
 * Compared by identity when run, so a callback replaced before this runs gets no fallback.
 */
class AuthCallbackDispatch(private val callback: OneClickLoginManager.AuthPageCallback, private val tag: String) :
    Runnable {
    override fun run() {
        // Only the callback of the currently active auth session receives the fallback
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop $tag from inactive auth session")
            return
        }
        callback.onFallback(
            OneClickLoginManager.buildError(
                OneClickLoginManager.AuthSdkErrorKind.UNAVAILABLE,
                "helper is null"
            )
        )
    }
}
