package com.pelrorex.btprotocol.model

/** A file's MD5, as hex and as bytes, and the file's length. */
class FileMd5Info {
    var md5: String = ""
    var md5Bytes: ByteArray = ByteArray(0)
    var bytesLength: Long = 0
}
