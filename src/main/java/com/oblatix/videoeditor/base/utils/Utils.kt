package com.oblatix.videoeditor.base.utils

import android.content.Context
import android.util.TypedValue
import java.io.File
import java.security.MessageDigest

object Utils {

    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** A folder of the app's cache (external when mounted), made if missing. */
    fun getCachePath(context: Context, dirName: String): String {
        val dir = File(context.externalCacheDir ?: context.cacheDir, dirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /** The SHA-256 of the text, as lower-case hex; null when the digest is not available. */
    fun sha256(text: String): String? = try {
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
