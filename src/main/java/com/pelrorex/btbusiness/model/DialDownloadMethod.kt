/*
 * Pairs an integer type code with a read-only string value.
 */
package com.pelrorex.btbusiness.model

data class DialDownloadMethod(
    val type: Int,
    val value: String
)
