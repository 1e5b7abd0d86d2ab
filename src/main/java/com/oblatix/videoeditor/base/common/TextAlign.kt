package com.oblatix.videoeditor.base.common

/** Horizontal alignment of a text segment's lines. */
enum class TextAlign {
    Left, Center, Right
}
