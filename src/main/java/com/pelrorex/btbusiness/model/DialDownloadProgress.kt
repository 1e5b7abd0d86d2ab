/*
 * Immutable record of an integer progress, an error code and a dial identifier string.
 */
package com.pelrorex.btbusiness.model

data class DialDownloadProgress(
    val progress: Int,
    val errcode: Int,
    val dialId: String
)
