/*
 * Integer codes for playback state: invalid (0), playing normally (1) or paused (2).
 */
package com.videogo.ezlink.constant

class StreamPlaybackStatus {
    companion object {
        const val INVALID: Int = 0

        const val NORMAL: Int = 1
        const val PAUSE: Int = 2
    }
}
