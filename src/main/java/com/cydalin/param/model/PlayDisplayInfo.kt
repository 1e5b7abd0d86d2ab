package com.cydalin.param.model

/** A picture shown: the stream, its size and play time. */
data class PlayDisplayInfo(val streamId: Int, val width: Int, val height: Int, val playTime: Long)
