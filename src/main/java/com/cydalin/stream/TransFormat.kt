package com.cydalin.stream

/** Containers a recorded stream file can be converted to. */
enum class TransFormat {
    MP4,
}
