package com.cydalin.utils

import com.cydalin.stream.TransFormat
import java.io.File
import java.io.RandomAccessFile

/**
 * Converts a recorded stream file. The maker's converter is not served: a file that already is an
 * MP4 container (an "ftyp" box first) is copied as it is; any other input fails with
 * [ERROR_UNSUPPORTED_SOURCE].
 */
object TransformUtils {
    const val ERROR_SOURCE_MISSING = 9011
    const val ERROR_UNSUPPORTED_SOURCE = 9012

    @JvmStatic
    fun trans(
        transFormat: TransFormat,
        srcFilePath: String,
        destFilePath: String,
        secretKey: String?,
        streamStateVariable: Boolean,
        streamId: Int,
        deleteSrcFile: Boolean,
        progressListener: kotlin.jvm.functions.Function1<Int, Unit>?
    ): Int {
        val src = File(srcFilePath)
        if (!src.isFile) return ERROR_SOURCE_MISSING
        if (transFormat != TransFormat.MP4 || !isMp4(src)) return ERROR_UNSUPPORTED_SOURCE
        File(destFilePath).parentFile?.mkdirs()
        if (src.absolutePath != File(destFilePath).absolutePath) {
            src.copyTo(File(destFilePath), overwrite = true)
            if (deleteSrcFile) src.delete()
        }
        progressListener?.invoke(100)
        return 0
    }

    @JvmStatic
    fun transToMp4(
        srcFilePath: String,
        destFilePath: String,
        secretKey: String?,
        streamStateVariable: Boolean,
        streamId: Int,
        deleteSrcFile: Boolean,
        progressListener: kotlin.jvm.functions.Function1<Int, Unit>?
    ): Int = trans(TransFormat.MP4, srcFilePath, destFilePath, secretKey, streamStateVariable, streamId,
        deleteSrcFile, progressListener)

    private fun isMp4(file: File): Boolean = RandomAccessFile(file, "r").use { raf ->
        if (raf.length() < 8) return false
        val header = ByteArray(8)
        raf.readFully(header)
        String(header, 4, 4, Charsets.US_ASCII) == "ftyp"
    }
}
