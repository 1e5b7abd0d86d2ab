/*
 * Helpers for Storage Access Framework Uris under a granted tree. One builds the Uri of a path
 * below the tree root without any I/O, and the other probes whether a Uri can be queried.
 */
package com.videogo.util

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.videogo.privacy.PrivacyResolver

/**
 * SAF Uri 工具方法。
 */
object UsbUtil {

    /**
     * 在 treeUri 下构建子 Document Uri，例如 "input/send"。
     */
    fun buildChildUri(treeUri: Uri, relativePath: String): Uri? {
        val treeDocId = DocumentsContract.getTreeDocumentId(treeUri)
        // Example: " /input/send/ " becomes "input/send" and is joined to the tree document id
        // with a slash.
        val cleanPath = relativePath.trim().removePrefix("/").removeSuffix("/")
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, "$treeDocId/$cleanPath")
    }

    /**
     * 通过 ContentResolver 查询验证 Uri 是否可访问，出错时返回 false。
     */
    fun isUriAccessible(context: Context, uri: Uri): Boolean {
        return try {
            val cursor = PrivacyResolver.query(context.contentResolver, uri, arrayOf("document_id"), null, null, null)
            // A null cursor or zero rows yields false, and use closes the cursor. Any exception
            // thrown by the query also yields false.
            cursor?.use { it.moveToFirst() } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
