package com.cydalin.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.security.MessageDigest

object Utils {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Makes an empty file at [path] (and its folders); false when it can't. */
    @JvmStatic
    fun createFile(path: String): Boolean = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (file.exists()) file.delete()
        file.createNewFile()
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).delete()

    /** MD5 of the MD5 (lower-case hex) of [text]: how stream checksums of a secret key are made. */
    @JvmStatic
    fun md5md5(text: String?): String = md5(md5(text.orEmpty()))

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
