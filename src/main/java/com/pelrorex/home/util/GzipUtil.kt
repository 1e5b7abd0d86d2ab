/*
 * Converts text to and from a Base64 string of gzip-compressed bytes, and uncompress reverses
 * compress when both use the same charset. compress encodes with NO_WRAP so the result has no line
 * breaks, and uncompress decodes with DEFAULT, which accepts that form.
 */
package com.pelrorex.home.util

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GzipUtil {
    fun compress(data: String, charset: Charset): String {
        val outputStream = ByteArrayOutputStream()
        try {
            val gzipOutputStream = GZIPOutputStream(outputStream)
            gzipOutputStream.write(data.toByteArray(charset))
            // Closing the gzip stream writes its trailer, so the bytes must be read only after
            // this call, or they would be incomplete.
            gzipOutputStream.close()
        } catch (e: IOException) {
            // On failure the exception is only printed, and whatever bytes were written are still
            // encoded and returned.
            e.printStackTrace()
        }
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }

    fun uncompress(data: String, charset: Charset): String {
        // Invalid Base64 makes decode throw IllegalArgumentException, which is not caught in this
        // method.
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val outputStream = ByteArrayOutputStream()
        val inputStream = ByteArrayInputStream(bytes)
        var unzip: GZIPInputStream? = null
        try {
            unzip = GZIPInputStream(inputStream)
            val buffer = ByteArray(256)
            var n: Int
            // Reads 256-byte chunks until read returns -1 at the end of the stream.
            while (unzip.read(buffer).also { n = it } >= 0) {
                outputStream.write(buffer, 0, n)
            }
        } catch (e: IOException) {
            // On a read error whatever was decompressed so far is returned
        } finally {
            try {
                outputStream.close()
                unzip?.close()
            } catch (e: IOException) {
            }
        }
        val result = outputStream.toByteArray()
        return String(result, charset)
    }
}
