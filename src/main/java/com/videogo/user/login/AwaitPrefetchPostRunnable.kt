/*
 * A posted runnable that reports to the callback whether the prefetch is valid at the moment it
 * runs.
 */
package com.videogo.user.login

import com.videogo.user.login.OneClickLoginManager.isPrefetchValid

class AwaitPrefetchPostRunnable(private val callback: (Boolean) -> Unit) : Runnable {
    override fun run() {
        callback(isPrefetchValid())
    }
}
