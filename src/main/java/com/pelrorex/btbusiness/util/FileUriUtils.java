/*
 * Resolves the file name and size behind a content or file Uri. Both lookups go through
 * PrivacyResolver.query on the given ContentResolver, and each method closes the cursor it opens.
 * The name lookup queries only content URIs and falls back to the last path segment. The size
 * lookup asks only for the SIZE column and returns -1 when no row comes back.
 */
package com.pelrorex.btbusiness.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.videogo.privacy.PrivacyResolver;

public class FileUriUtils {

    /**
     * 通过 URI 获取文件名
     *
     * @param contentResolver Android 数据共享对象
     * @param uri             URI 路径，支持 content:// 和 file:// 共享路径
     * @return 对应文件名
     */
    public static String getFileNameFromUri(ContentResolver contentResolver, Uri uri) {
        String fileName = null;
        String scheme = uri.getScheme();
        // Only content URIs are queried; file URIs go straight to the path fallback below.
        if (scheme.equals("content")) {
            Cursor cursor = PrivacyResolver.query(contentResolver, uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
                cursor.close();
            }
        }
        // Also reached when the query gave no cursor, no row or a null name. For example, the path
        // /docs/a.txt gives cut 5 and the name a.txt.
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            // With no slash, the whole path is kept as the name.
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * 通过 URI 获取文件大小
     *
     * @param contentResolver Android 数据共享对象
     * @param uri             URI 路径，支持 content:// 和 file:// 共享路径
     * @return 对应文件大小
     */
    public static long getFileSizeFromUri(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = PrivacyResolver.query(contentResolver, uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            // A null cursor or an empty result falls through to the -1 return.
            if (cursor != null && cursor.moveToFirst()) {
                // 获取文件大小列的索引
                int sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                // 返回文件大小
                return cursor.getLong(sizeIndex);
            }
        } finally {
            // The finally block closes the cursor both after the early return and when an
            // exception is thrown.
            if (cursor != null) {
                cursor.close();
            }
        }
        // -1 means the size could not be read, so check for it before treating the result as a
        // length.
        return -1;
    }
}
