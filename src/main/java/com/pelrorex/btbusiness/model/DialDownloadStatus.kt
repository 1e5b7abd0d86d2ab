/*
 * Immutable record of an integer state, an integer progress and a dial identifier string.
 */
package com.pelrorex.btbusiness.model

data class DialDownloadStatus(
    val state: Int,
    val progress: Int,
    val dialId: String
)
