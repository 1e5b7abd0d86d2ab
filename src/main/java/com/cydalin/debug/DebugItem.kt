package com.cydalin.debug

/** The middleware's debug pages. */
enum class DebugItem {
    ALL,
    STREAM_ERROR_MOCK,
    STREAM_ECDH,
    OTHER,
}
