package com.oblatix.videoeditor.base.common

/** How the end of the edit (the model's end time) follows its tracks. */
enum class TrackEndTimeLimitMode {
    /** The edit ends with the track that ends last. */
    MaxEndTime,

    /** The edit ends with the main track (the first one); the other tracks are cut there. */
    BaseOnMainTrack
}
