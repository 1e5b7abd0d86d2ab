/*
 * Immutable value pairing a media file path with its size in bytes.
 */
package com.videogo.externalstorage

data class ExternalMediaRef(
    val path: String,
    val sizeBytes: Long
)
