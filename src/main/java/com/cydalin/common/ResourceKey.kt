package com.cydalin.common

/** Files the middleware uses, shipped in the app's assets. */
enum class ResourceKey(val fileName: String) {
    OVERLAY_FONT("overlay_font.ttf"),
}
