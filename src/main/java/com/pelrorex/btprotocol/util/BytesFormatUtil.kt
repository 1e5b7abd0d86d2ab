package com.pelrorex.btprotocol.util

import android.util.SparseArray
import com.pelrorex.btprotocol.model.BtAdUnit
import com.pelrorex.btprotocol.model.BytesTlvInfo

/**
 * Byte helpers of the watch protocol. Multi-byte numbers are little-endian; a TLV is a 1-byte type,
 * a 1-byte length and the value; an LV is a 1-byte length and the value.
 */
object BytesFormatUtil {

    @JvmStatic
    fun byteToInteger(b: Byte): Int = b.toInt() and 0xFF

    @JvmStatic
    fun bytes2ToInteger(bytes: ByteArray): Int = byteToInteger(bytes[0]) or (byteToInteger(bytes[1]) shl 8)

    /** Any number of bytes, up to 8, little-endian. */
    @JvmStatic
    fun bytesToInteger(bytes: ByteArray): Long {
        var value = 0L
        for (i in bytes.indices.reversed()) {
            value = (value shl 8) or byteToInteger(bytes[i]).toLong()
        }
        return value
    }

    @JvmStatic
    fun integerTo2Bytes(value: Int): ByteArray = byteArrayOf(value.toByte(), (value shr 8).toByte())

    @JvmStatic
    fun integerTo4Bytes(value: Int): ByteArray =
        byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    @JvmStatic
    fun integerTo4Bytes(value: Long): ByteArray = integerTo4Bytes(value.toInt())

    @JvmStatic
    fun hex2Byte(hex: String): Byte = hex.toInt(16).toByte()

    @JvmStatic
    fun convert16Binary(b: Byte): String = String.format("%02X", byteToInteger(b))

    @JvmStatic
    fun convert16Binary(bytes: ByteArray?): String = bytes?.joinToString("") { convert16Binary(it) } ?: ""

    /** The bytes from start (inclusive) to end (exclusive) in hex, joined by divider: a MAC address. */
    @JvmStatic
    fun convertByDivider(bytes: ByteArray, divider: String, start: Int, end: Int): String =
        (start until end).joinToString(divider) { convert16Binary(bytes[it]) }

    @JvmStatic
    fun subBytes(bytes: ByteArray, start: Int, end: Int): ByteArray = bytes.copyOfRange(start, end)

    @JvmStatic
    fun contact(first: ByteArray, second: ByteArray): ByteArray = first + second

    /** The 8 bits of b, lowest first: bits[i] is bit i. */
    @JvmStatic
    fun getBits(b: Byte): ByteArray = ByteArray(8) { ((b.toInt() shr it) and 1).toByte() }

    /** The 8 bits of b, highest first: array[0] is bit 7. */
    @JvmStatic
    fun getBooleanArray(b: Byte): ByteArray = ByteArray(8) { ((b.toInt() shr (7 - it)) and 1).toByte() }

    /** The bits of each byte in order, lowest first, so bits[i] is bit i of the little-endian number. */
    @JvmStatic
    fun bytes2Bits(bytes: ByteArray): ByteArray =
        ByteArray(bytes.size * 8) { ((bytes[it / 8].toInt() shr (it % 8)) and 1).toByte() }

    /** The inverse of bytes2Bits: bit i of the result is bits[i]. */
    @JvmStatic
    fun bits2Integer(bits: ByteArray): Int {
        var value = 0
        for (i in bits.indices) {
            if (bits[i].toInt() == 1) value = value or (1 shl i)
        }
        return value
    }

    @JvmStatic
    fun assembleTLVBytes(type: Byte, value: ByteArray?): ByteArray {
        val v = value ?: ByteArray(0)
        return byteArrayOf(type, v.size.toByte()) + v
    }

    @JvmStatic
    fun assembleTLVBytes(type: Byte, value: String?): ByteArray = assembleTLVBytes(type, (value ?: "").toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun assembleLVBytes(value: String?): ByteArray {
        val v = (value ?: "").toByteArray(Charsets.UTF_8)
        return byteArrayOf(v.size.toByte()) + v
    }

    /** The LV strings from start on, keyed 0, 1, 2…, up to one that runs past the end. */
    @JvmStatic
    fun parseLVArrays(start: Int, bytes: ByteArray): SparseArray<String> {
        val result = SparseArray<String>()
        var index = start
        while (index < bytes.size) {
            val length = byteToInteger(bytes[index])
            if (index + 1 + length > bytes.size) break
            result.put(result.size(), String(bytes, index + 1, length, Charsets.UTF_8))
            index += 1 + length
        }
        return result
    }

    /** Adds each TLV from start on to units; stops at one that runs past the end. */
    @JvmStatic
    fun parseTLVArrays(units: MutableList<BtAdUnit>, start: Int, bytes: ByteArray) {
        var index = start
        while (index + 2 <= bytes.size) {
            val length = byteToInteger(bytes[index + 1])
            if (index + 2 + length > bytes.size) return
            units.add(BtAdUnit(convert16Binary(bytes[index]), byteToInteger(bytes[index]), bytes.copyOfRange(index + 2, index + 2 + length)))
            index += 2 + length
        }
    }

    @JvmStatic
    fun parseTlvInfoList(start: Int, bytes: ByteArray?): List<BytesTlvInfo>? {
        if (bytes == null) return null
        val units = ArrayList<BtAdUnit>()
        parseTLVArrays(units, start, bytes)
        return units.map { BytesTlvInfo(it.newType, it.values.size, it.values) }
    }

    /**
     * Adds each AD structure of a BLE advertisement (a length byte, then the AD type and its data)
     * from start on; a zero length ends the record.
     */
    @JvmStatic
    fun parseScanRecords(units: MutableList<BtAdUnit>, start: Int, scanRecord: ByteArray) {
        var index = start
        while (index < scanRecord.size) {
            val length = byteToInteger(scanRecord[index])
            if (length == 0 || index + 1 + length > scanRecord.size) return
            val type = scanRecord[index + 1]
            units.add(BtAdUnit(convert16Binary(type), byteToInteger(type), scanRecord.copyOfRange(index + 2, index + 1 + length)))
            index += 1 + length
        }
    }

    /**
     * The version in a reply that follows the 2-byte opcode with three version parts and three build
     * parts: 1, 2, 3, 23, 5, 9 give "V1.2.3 build 230509".
     */
    @JvmStatic
    fun parseDeviceVersion(payload: ByteArray): String {
        if (payload.size < 8) return ""
        val p = { i: Int -> byteToInteger(payload[i]) }
        return "V${p(2)}.${p(3)}.${p(4)} build " + String.format("%02d%02d%02d", p(5), p(6), p(7))
    }
}
