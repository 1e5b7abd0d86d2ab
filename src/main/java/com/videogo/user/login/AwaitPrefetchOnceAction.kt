/*
 * A one-shot waiter that races a timeout. The shared AtomicBoolean lets only the first side
 * proceed; if this side wins, it cancels the pending timeout and reports isPrefetchValid.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.isPrefetchValid
import com.videogo.user.login.OneClickLoginManager.mainHandler
import java.util.concurrent.atomic.AtomicBoolean

internal class AwaitPrefetchOnceAction(
    private val fired: AtomicBoolean,
    private val timeoutRunnable: Runnable,
    private val onResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (fired.compareAndSet(false, true)) {
            mainHandler.removeCallbacks(timeoutRunnable)
            onResult(isPrefetchValid())
        }
    }
}
