/*
 * Bundles a record's host directory and two relative paths with its optional metadata and flag,
 * either of which may be null.
 */
package com.videogo.externalstorage

data class ExternalRecordEntry(
    val hostDir: String,
    val lrfRelativePath: String,
    val metadataRelativePath: String,
    val metadata: ExternalRecordMetadata?,
    val flag: ExternalRecordFlag?
)
