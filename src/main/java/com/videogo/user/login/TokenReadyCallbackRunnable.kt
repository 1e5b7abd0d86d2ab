/*
 * Delivers a fetched login token to onTokenReady on the main thread, or drops it with a log line
 * if the callback's session has since been replaced.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback

class TokenReadyCallbackRunnable(
    private val callback: AuthPageCallback,
    private val tag: String,
    private val token: String
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.onTokenReady(token)
    }
}
