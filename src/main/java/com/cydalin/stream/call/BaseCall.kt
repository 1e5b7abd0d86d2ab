package com.cydalin.stream.call

import com.cydalin.common.LogHelper
import com.cydalin.common.QueueScopeHelper
import com.cydalin.error.PlayerException

/** A [Call] of a suspending block. */
class BaseCall<T, E : PlayerException>(
    private val delayMs: Long = 0L,
    private val block: suspend () -> T,
) : Call<T, E> {

    constructor(block: suspend () -> T) : this(0L, block)

    override suspend fun execute(): T {
        if (delayMs > 0) kotlinx.coroutines.delay(delayMs)
        return block()
    }

    override fun enqueue(queue: QueueScopeHelper) {
        queue.enqueue {
            try {
                execute()
            } catch (e: PlayerException) {
                LogHelper.w("PlayerMW_Stream", e)
            }
        }
    }

    override fun enqueue(queue: QueueScopeHelper, callback: Callback<T, E>) {
        queue.enqueue {
            val result = try {
                execute()
            } catch (e: PlayerException) {
                @Suppress("UNCHECKED_CAST")
                callback.deliverError(e as E)
                return@enqueue
            }
            callback.deliverResult(result)
        }
    }

    override fun delay(delayMs: Long): Call<T, E> = BaseCall(this.delayMs + delayMs, block)
}
