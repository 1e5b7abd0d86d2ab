/*
 * Holds one file's name, numeric source, cloud flag and media paths.
 */
package com.pelrorex.flutter.plugins.editor

internal data class MediaInfo(
        val fileName: String,
        val fileSource: Int,
        val isCloud: Boolean,
        val mediaPaths: List<String>
    )
