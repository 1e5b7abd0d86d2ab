package com.cydalin.stream.call

import com.cydalin.error.PlayerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives a [Call]'s outcome: on the main thread when [mainThread], else on the stream's queue.
 */
abstract class Callback<T, E : PlayerException>(private val mainThread: Boolean) {

    abstract fun onError(error: E)

    open suspend fun onResultInternal(result: T) {
    }

    internal suspend fun deliverResult(result: T) {
        if (mainThread) withContext(Dispatchers.Main) { onResultInternal(result) } else onResultInternal(result)
    }

    internal suspend fun deliverError(error: E) {
        if (mainThread) withContext(Dispatchers.Main) { onError(error) } else onError(error)
    }
}
