/*
 * Maps file extensions or file names to the MIME type used when saving to the album, and falls
 * back to a generic binary type for anything unrecognised.
 */
package com.pelrorex.flutter.plugins.save_album

import java.util.Locale

/**
 * 把文件后缀映射成保存到相册时使用的 MIME 类型，未知后缀返回 [DEFAULT_MIME_TYPE]。
 */
object EsSaveAlbumMimeTypeMapper {

    const val DEFAULT_MIME_TYPE = "application/octet-stream"

    /**
     * @param extension 文件后缀，可带或不带前导点；自动 trim + lowercase。
     */
    fun mimeTypeOfExtension(extension: String?): String {
        // Example: " .JPG " becomes jpg and maps to image/jpeg. null becomes empty and gets the
        // default.
        val ext = extension?.trim()?.trimStart('.')?.lowercase(Locale.ROOT) ?: ""
        return when (ext) {
            "jpg", "jpeg" -> "image/jpeg"
            "png"         -> "image/png"
            "gif"         -> "image/gif"
            "mp4"         -> "video/mp4"
            "webp"        -> "image/webp"
            else          -> DEFAULT_MIME_TYPE
        }
    }

    /**
     * 直接传入文件名（例如 `photo.png`），自动提取后缀。
     */
    fun mimeTypeOfFileName(fileName: String?): String {
        val name = fileName?.trim() ?: ""
        val dot = name.lastIndexOf('.')
        // A missing or trailing dot gives an empty extension, so "photo." gets the default.
        // "a.tar.gz" uses gz.
        val ext = if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1) else ""
        return mimeTypeOfExtension(ext)
    }
}
