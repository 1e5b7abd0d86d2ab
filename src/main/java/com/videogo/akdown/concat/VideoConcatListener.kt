package com.videogo.akdown.concat

/**
 * Video merge listener
 */
interface VideoConcatListener {
    /**
     * Merge complete
     * @param output output file path
     */
    fun onConcatComplete(output: String)
    /**
     * Gets a message; a cancelled FFmpeg merge also arrives here.
     */
    fun onConcatFailed(error: String)
    fun onConcatCancelled()
}
