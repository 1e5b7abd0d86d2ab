package com.cydalin.debug

/** Where a debug build makes a stream fail on purpose. */
enum class StreamErrorMockScene {
    None,
    LivePlayLoad,
    LivePlayDoing,
    PlaybackLoad,
    PlaybackDoing,
    IntercomLoad,
    IntercomDoing,
}
