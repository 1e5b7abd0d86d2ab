package com.cydalin.stream.call

import com.cydalin.common.QueueScopeHelper
import com.cydalin.error.PlayerException

/**
 * A piece of stream work: run now ([execute]) or queued on a stream's serial queue ([enqueue]),
 * optionally after a [delay], with a [Callback] for its result or error.
 */
interface Call<T, E : PlayerException> {
    suspend fun execute(): T

    fun enqueue(queue: QueueScopeHelper)

    fun enqueue(queue: QueueScopeHelper, callback: Callback<T, E>)

    fun delay(delayMs: Long): Call<T, E>
}
