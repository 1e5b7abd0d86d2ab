/*
 * Calls each waiter in list order on whichever thread runs this.
 */
package com.videogo.user.login

class NotifyWaitersRunnable(private val waiters: List<() -> Unit>) : Runnable {
    override fun run() {
        for (waiter in waiters) {
            waiter()
        }
    }
}
