/*
 * Holds one type-length-value entry together with its raw value bytes.
 */
package com.pelrorex.btprotocol.model

data class BytesTlvInfo(
    val type: Int,
    val length: Int,
    val values: ByteArray
)
