/*
 * A main-thread delivery of onAuthPageShown. It checks by reference that the callback is still the
 * manager's active one, and otherwise logs the tag and drops the event.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback

class AuthPageShownCallbackRunnable(
    private val callback: AuthPageCallback,
    private val tag: String
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.onAuthPageShown()
    }
}
