/*
 * Adapts a Kotlin lambda to Runnable so it can be handed to APIs such as Handler.post.
 */
package com.videogo.user.login

class PostRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
