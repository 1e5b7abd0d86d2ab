/*
 * Holds the raw SDK result and parses it into an error only when run on the main thread, after
 * confirming that the callback still belongs to the active session.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback
import com.videogo.user.login.OneClickLoginManager.parseError

class FallbackCallbackRunnable(
    private val callback: AuthPageCallback,
    private val tag: String,
    private val result: String?
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.onFallback(parseError(result))
    }
}
