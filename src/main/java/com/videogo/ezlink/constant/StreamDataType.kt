package com.videogo.ezlink.constant

class StreamDataType {
    companion object {
        /**
         * Written in hex, yet values run contiguously from 0 to 6; MEDIA_HEADER is 0.
         */
        const val TYPE_DATA_MEDIA_HEADER: Int = 0x0000

        const val TYPE_DATA_PREVIEW_FRAME_I: Int = 0x0001

        const val TYPE_DATA_PREVIEW_FRAME_P: Int = 0x0002

        const val TYPE_DATA_PLAYBACK: Int = 0x0003

        const val TYPE_DATA_TALK_ENCODE: Int = 0x0004

        const val TYPE_DATA_TALK_FRAME: Int = 0x0005

        const val TYPE_DATA_PLAYBACK_END: Int = 0x0006
    }
}
