package com.pelrorex.btprotocol.model

/**
 * One unit of an advertisement or a TLV list: its type as two hex digits ("FF") and as a number,
 * and its value bytes.
 */
class BtAdUnit(
    var type: String,
    var newType: Int,
    var values: ByteArray
)
