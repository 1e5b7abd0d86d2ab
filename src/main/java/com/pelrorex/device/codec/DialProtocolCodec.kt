/*
 * Builds and parses byte commands for downloading a dial to a device. Each encoder writes a packet
 * type from short2bytesL, then appends fields in assembleLV form; the download command also
 * appends the file size in four bytes. Each parser skips the first two bytes of a reply, reads
 * single-byte fields starting at index 2, and reads a trailing length-prefixed string through
 * readLvString.
 */
package com.pelrorex.device.codec

import com.pelrorex.btbusiness.model.DialDownloadMethod
import com.pelrorex.btbusiness.model.DialDownloadStatus
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.model.DialDownloadProgress

object DialProtocolCodec {
    // Reads a one-byte length followed by that many UTF-8 bytes
    fun readLvString(bytes: ByteArray, startIndex: Int): String {
        // A start index outside the array yields an empty string rather than an exception.
        if (startIndex < 0 || startIndex >= bytes.size) {
            return ""
        }
        // Clamps the declared length to the bytes left after the length byte: with size 4, start 1
        // and declared length 5, the length becomes 2.
        val length = minOf(BleUtils.byte2Int(bytes[startIndex]), bytes.size - startIndex - 1)
        // Covers a zero declared length or a length byte that is the last byte of the array.
        if (length <= 0) {
            return ""
        }
        val valueBytes = ByteArray(length)
        System.arraycopy(bytes, startIndex + 1, valueBytes, 0, length)
        return String(valueBytes, Charsets.UTF_8)
    }

    fun encodeDownloadCommand(dialId: String, url: String, digest: String, fileSize: Long): ByteArray {
        // Layout: packet type, then dialId, url and digest in assembleLV form, then fileSize from
        // integerTo4Bytes.
        val packetType = BleUtils.short2bytesL(1288.toShort())
        val dialIdBytes = BleUtils.assembleLV(dialId)
        val urlBytes = BleUtils.assembleLV(url)
        val digestBytes = BleUtils.assembleLV(digest)
        val sizeBytes = BytesFormatUtil.integerTo4Bytes(fileSize)
        val command = ByteArray(
            packetType.size + dialIdBytes.size + urlBytes.size + digestBytes.size + sizeBytes.size
        )
        // The offset advances past each piece so the fields sit back to back in order; no advance
        // is needed after the last copy.
        var offset = 0
        System.arraycopy(packetType, 0, command, offset, packetType.size)
        offset += packetType.size
        System.arraycopy(dialIdBytes, 0, command, offset, dialIdBytes.size)
        offset += dialIdBytes.size
        System.arraycopy(urlBytes, 0, command, offset, urlBytes.size)
        offset += urlBytes.size
        System.arraycopy(digestBytes, 0, command, offset, digestBytes.size)
        offset += digestBytes.size
        System.arraycopy(sizeBytes, 0, command, offset, sizeBytes.size)
        return command
    }

    /**
     * Packet type followed by dialId in assembleLV form; this is the same shape as
     * encodeQueryDownloadStatus with a different type.
     */
    fun encodeQueryDownloadMethod(dialId: String): ByteArray {
        val packetType = BleUtils.short2bytesL(1287.toShort())
        val dialIdBytes = BleUtils.assembleLV(dialId)
        val command = ByteArray(packetType.size + dialIdBytes.size)
        System.arraycopy(packetType, 0, command, 0, packetType.size)
        System.arraycopy(dialIdBytes, 0, command, packetType.size, dialIdBytes.size)
        return command
    }

    fun encodeQueryDownloadStatus(dialId: String): ByteArray {
        val packetType = BleUtils.short2bytesL(1286.toShort())
        val dialIdBytes = BleUtils.assembleLV(dialId)
        val command = ByteArray(packetType.size + dialIdBytes.size)
        System.arraycopy(packetType, 0, command, 0, packetType.size)
        System.arraycopy(dialIdBytes, 0, command, packetType.size, dialIdBytes.size)
        return command
    }

    /**
     * Needs at least three bytes, or indexing bytes[2] throws; bytes 0 and 1 are not read, and a
     * reply of exactly three bytes gives an empty string.
     */
    fun parseDialDownloadMethod(bytes: ByteArray): DialDownloadMethod {
        return DialDownloadMethod(
            BleUtils.byte2Int(bytes[2]),
            readLvString(bytes, 3)
        )
    }

    /**
     * Reads single-byte values at indexes 2 and 3 and a length-prefixed string from index 4; needs
     * at least four bytes.
     */
    fun parseDialDownloadProgress(bytes: ByteArray): DialDownloadProgress {
        return DialDownloadProgress(
            BleUtils.byte2Int(bytes[2]),
            BleUtils.byte2Int(bytes[3]),
            readLvString(bytes, 4)
        )
    }

    /**
     * Same byte layout as parseDialDownloadProgress, mapped into DialDownloadStatus.
     */
    fun parseDialDownloadStatus(bytes: ByteArray): DialDownloadStatus {
        return DialDownloadStatus(
            BleUtils.byte2Int(bytes[2]),
            BleUtils.byte2Int(bytes[3]),
            readLvString(bytes, 4)
        )
    }
}
