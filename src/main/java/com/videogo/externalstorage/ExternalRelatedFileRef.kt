/*
 * Immutable value describing a related file by type string, path and byte size.
 */
package com.videogo.externalstorage

data class ExternalRelatedFileRef(
    val type: String,
    val path: String,
    val sizeBytes: Long
)
