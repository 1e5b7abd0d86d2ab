package com.pelrorex.btprotocol.util

import com.pelrorex.btprotocol.log.LogUtil

/**
 * Byte helpers of the watch protocol, little-endian ("L"). assembleTLV is a 1-byte type, a 1-byte
 * length and the value; assembleLV a 1-byte length and the value; assemble2LV a 2-byte length and
 * the value.
 */
object BleUtils {

    @JvmStatic
    fun byte2Int(b: Byte): Int = b.toInt() and 0xFF

    @JvmStatic
    fun int2Byte(value: Int): Byte = value.toByte()

    @JvmStatic
    fun hex2Byte(hex: String): Byte = hex.toInt(16).toByte()

    /** Up to 4 bytes, little-endian. */
    @JvmStatic
    fun bytes2IntL(bytes: ByteArray): Int {
        var value = 0
        for (i in bytes.indices.reversed()) {
            value = (value shl 8) or byte2Int(bytes[i])
        }
        return value
    }

    @JvmStatic
    fun bits2Int(bytes: ByteArray): Int = bytes2IntL(bytes)

    @JvmStatic
    fun short2bytesL(value: Int): ByteArray = byteArrayOf(value.toByte(), (value shr 8).toByte())

    @JvmStatic
    fun short2bytesL(value: Short): ByteArray = short2bytesL(value.toInt())

    @JvmStatic
    fun int2bytesL(value: Int): ByteArray =
        byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    /** The low 4 bytes, as the protocol's seconds and sizes take them. */
    @JvmStatic
    fun long2bytesL(value: Long): ByteArray = int2bytesL(value.toInt())

    /** As few bytes as hold the value (1, 2 or 4), little-endian. */
    @JvmStatic
    fun int2bytesFormat(value: Int): ByteArray = when {
        value in 0..0xFF -> byteArrayOf(value.toByte())
        value in 0..0xFFFF -> short2bytesL(value)
        else -> int2bytesL(value)
    }

    @JvmStatic
    fun assembleTLV(type: Byte, value: ByteArray?): ByteArray {
        val v = value ?: ByteArray(0)
        return byteArrayOf(type, v.size.toByte()) + v
    }

    @JvmStatic
    fun assembleTLV(type: Byte, value: String?): ByteArray = assembleTLV(type, (value ?: "").toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun assembleLV(value: String?): ByteArray {
        val v = (value ?: "").toByteArray(Charsets.UTF_8)
        return byteArrayOf(v.size.toByte()) + v
    }

    @JvmStatic
    fun assemble2LV(value: String?): ByteArray {
        val v = (value ?: "").toByteArray(Charsets.UTF_8)
        return short2bytesL(v.size) + v
    }

    @JvmStatic
    fun print16Binary(tag: String, bytes: ByteArray?) {
        LogUtil.d(tag, "[${bytes?.size ?: 0}] " + (bytes?.joinToString(" ") { String.format("%02X", byte2Int(it)) } ?: ""))
    }
}
