/*
 * Integer codes for stream control messages: starting and stopping the stream, talk and playback,
 * setting video parameters, seeking, changing speed, pausing, resuming and continuing playback,
 * and searching records overall or by month.
 */
package com.videogo.ezlink.constant

class StreamMessageType {
    companion object {
        const val START_SEND_STREAM: Int = 0

        const val STOP_SEND_STREAM: Int = 1

        const val SET_VIDEO_PARAM: Int = 2

        const val START_TALK: Int = 3

        const val STOP_TALK: Int = 4

        const val START_PLAYBACK: Int = 5

        const val STOP_PLAYBACK: Int = 6

        const val SEEK_TO_SEGS_PLAYBACK: Int = 7

        const val MODIFY_SPEED_PLAYBACK: Int = 8

        const val PAUSE_PLAYBACK: Int = 10

        const val RESUME_PLAYBACK: Int = 11

        const val CONTINUE_PLAYBACK: Int = 12

        const val SEARCH_RECORDS: Int = 8

        const val SEARCH_RECORDS_BY_MONTH: Int = 9
    }
}
