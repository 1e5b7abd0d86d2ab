/*
 * A generic main-thread dispatcher. It runs the action with the callback as receiver, but only
 * while that callback is still the manager's active one; a stale callback is logged by tag.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.AuthPageCallback

class DispatchAuthRunnable(
    private val callback: AuthPageCallback,
    private val tag: String,
    private val action: AuthPageCallback.() -> Unit
) : Runnable {
    override fun run() {
        if (OneClickLoginManager.callback !== callback) {
            OneClickLoginManager.logInfo("drop ${tag} from inactive auth session")
            return
        }
        callback.action()
    }
}
