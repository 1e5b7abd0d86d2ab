package com.cydalin.stream.listener

/**
 * Given with a stream-limit warning: the user either keeps the stream ([keepPlaying], which starts
 * the limit again) or lets it end now ([stopPlaying]). Without an answer the stream ends when the
 * count-down runs out.
 */
interface LimitHandler {
    fun keepPlaying()

    fun stopPlaying()
}
