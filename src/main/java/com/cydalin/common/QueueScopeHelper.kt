package com.cydalin.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * A serial queue in a coroutine scope: blocks run one after another in the order given.
 * [clearQueue] drops the blocks not yet started.
 */
class QueueScopeHelper(private val scope: CoroutineScope) {
    private var channel = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    private var worker: Job? = null
    private var previousWorker: Job? = null

    @Synchronized
    fun enqueue(block: suspend () -> Unit) {
        channel.trySend(block)
        if (worker?.isActive != true) {
            val queue = channel
            val previous = previousWorker
            previousWorker = null
            worker = scope.launch {
                previous?.join()
                for (next in queue) {
                    try {
                        next()
                    } catch (e: Exception) {
                        LogHelper.w("PlayerMW_Stream", e)
                    }
                }
            }
        }
    }

    @Synchronized
    fun clearQueue() {
        channel.cancel()
        previousWorker = worker ?: previousWorker
        worker = null
        channel = Channel(Channel.UNLIMITED)
    }
}
