package com.cydalin.stream

/** Picture adjustments a play core can apply. */
enum class PlayEffect {
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    SHARPNESS,
}
