/*
 * Saves bitmaps and copies files into the shared DCIM folder, checks whether a named item exists
 * there, and deletes such items by display name and DCIM subfolder. Every public entry point picks
 * a code path by SDK level: direct file I/O with a media scan below Android 10, MediaStore rows
 * with a pending flag from Android 10 on, and for deletion also SAF document-tree deletes on
 * Android 10 and system delete-request prompts from Android 11. Deletes that need the user's
 * consent finish later through handleActivityResult. For that, the object keeps shared state
 * between calls: pending requests keyed by request code, one pending SAF retry, and the last
 * activity that asked for tree access. The host activity must forward its activity results to
 * handleActivityResult, and should call clearPendingRequests when it is torn down.
 */
package com.videogo.akdown.util

import android.app.Activity
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.documentfile.provider.DocumentFile

import com.videogo.privacy.PrivacyMethod
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.LogUtil
import com.videogo.util.SelfMediaWriteMarker

import java.io.File
import java.io.FileOutputStream

/**
 * A single process-wide object, so the pending-request map and the SAF fields below are shared by
 * every caller and outlive any one activity.
 */
object AKMediaStoreUtil {

    const val TAG = "AKMediaStoreUtil"

    const val FOLDER_NAME = ""

    /** 常用MIME类型 */
    const val MIME_TYPE_JPEG = "image/jpeg"
    const val MIME_TYPE_PNG = "image/png"
    const val MIME_TYPE_GIF = "image/gif"
    const val MIME_TYPE_WEBP = ""
    const val MIME_TYPE_MP4 = "video/mp4"

    /**
     * Request code used with startIntentSenderForResult for the Android 11+ MediaStore delete
     * prompt; it is also the key into pendingDeleteRequests.
     */
    const val REQUEST_CODE_DELETE_FILES = 10001
    /**
     * Request code for the Android 10 RecoverableSecurityException prompt; it is a separate key in
     * pendingDeleteRequests.
     */
    const val REQUEST_CODE_DELETE_FILES_API29 = 10002

    // ========== SAF(Storage Access Framework) 权限常量：兼容Android 10精确删除 ==========
    const val REQUEST_CODE_SAF_TREE_PERMISSION = 10003
    /**
     * SharedPreferences file that holds only the string form of the granted tree Uri.
     */
    private const val PREFS_NAME = "ak_media_store_prefs"
    private const val KEY_SAF_TREE_URI = "key_saf_tree_uri"
    /**
     * Passed as the error text to onDeleteFailed whenever a delete on Android 10 has to stop and
     * open the tree picker first.
     */
    private const val SAF_GUIDE_SELECT_DCIM = "请在系统文件选择器中选择 DCIM 或 DCIM/TalvitroDownload 目录后授权"

    /**
     * Identifies one gallery item by display name. isVideo picks the Video or Images MediaStore
     * collection, and folderName is the subfolder under DCIM; null and blank folder names are
     * treated alike by the path builders.
     */
    data class FileItem(
        val fileName: String,
        val isVideo: Boolean,
        val folderName: String? = null // 存放文件的文件夹名
    ) {
        companion object {
            /**
             * Wraps one item in a list so the single-file APIs can reuse the batch code paths.
             */
            fun createSingle(fileName: String, isVideo: Boolean, folderName: String? = null): List<FileItem> {
                return listOf(FileItem(fileName, isVideo, folderName))
            }
        }
    }

    /**
     * Outcome of one batch delete. The counts and flags below are computed from the two lists, so
     * they always agree with them.
     */
    data class DeleteResult(
        val successItems: List<FileItem>,
        val failedItems: List<FileItem>,
        val error: String? = null
    ) {
        val successCount: Int get() = successItems.size
        val failedCount: Int get() = failedItems.size
        val totalCount: Int get() = successCount + failedCount
        /**
         * With both lists empty, isAllSuccess and isAllFailed are both true. Callers that test
         * isAllSuccess first treat an empty result as success.
         */
        val isAllSuccess: Boolean get() = failedCount == 0
        val isAllFailed: Boolean get() = successCount == 0
    }

    /**
     * Each delete reports through exactly one of these methods, except on Android 10 when tree
     * access is missing: onDeleteFailed fires at once, and the same items may get a second outcome
     * after the automatic retry.
     */
    interface DeleteResultCallback {
        fun onDeleteSuccess(successItems: List<FileItem>)
        fun onDeletePartial(successItems: List<FileItem>, failedItems: List<FileItem>)
        fun onDeleteFailed(fileItems: List<FileItem>, error: String)
        fun onDeleteCanceled(fileItems: List<FileItem>)
    }

    /** 保存Bitmap到相册 */
    fun saveBitmapToDCIM(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        folderName: String? = null,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): Uri? {
        // The bitmap size in the log is width and height run together with no separator.
        LogUtil.i(TAG, "saveBitmapToDCIM: fileName=$fileName, folderName=$folderName, format=$format, quality=$quality, bitmap=${bitmap.width}${bitmap.height}, sdk=${Build.VERSION.SDK_INT}")

        // 写入前先标记为本应用写入
        SelfMediaWriteMarker.mark()
        LogUtil.i(TAG, "saveBitmapToDCIM: PRE-mark self write (before insert), fileName=$fileName")
        Log.i(TAG, "saveBitmapToDCIM: PRE-mark self write (before insert), fileName=$fileName")

        // Android 10+ writes through MediaStore with IS_PENDING; older versions write a file
        // directly and then scan it.
        return try {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapWithMediaStoreApi29Plus(context, bitmap, fileName, folderName, format, quality)
            } else saveBitmapWithLegacyApi(context, bitmap, fileName, folderName, format, quality)
            LogUtil.i(TAG, "saveBitmapToDCIM: 保存完成, uri=$result")
            // 保存成功后再次标记
            if (result != null) {
                // SelfMediaWriteMarker.mark() runs once before the insert and again here only when
                // a Uri came back, so a failed save leaves just the first mark.
                SelfMediaWriteMarker.mark()
            }
            result
        } catch (e: Exception) {
            // Any exception from either path ends up here, so callers see only a null Uri and
            // never the exception.
            LogUtil.e(TAG, "saveBitmapToDCIM error: ${e.message}", e)
            null
        }
    }

    /** 复制文件到相册 */
    fun copyFileToDCIM(
        context: Context,
        srcFile: File,
        fileName: String,
        mimeType: String,
        folderName: String? = null
    ): Uri? {
        // A missing source returns null before anything is marked or inserted.
        if (!srcFile.exists()) {
            LogUtil.e(TAG, "copyFileToDCIM: 源文件不存在, srcFile=${srcFile.absolutePath}")
            return null
        }
        LogUtil.i(TAG, "copyFileToDCIM: fileName=$fileName, mimeType=$mimeType, folderName=$folderName, srcFileSize=${srcFile.length()}, sdk=${Build.VERSION.SDK_INT}")

        // 写入前先标记为本应用写入
        SelfMediaWriteMarker.mark()
        LogUtil.i(TAG, "copyFileToDCIM: PRE-mark self write (before insert), fileName=$fileName")
        Log.i(TAG, "copyFileToDCIM: PRE-mark self write (before insert), fileName=$fileName")

        return try {
            // copyFileWithMediaStoreApi29Plus deletes its half-written row and rethrows, and the
            // catch below turns that into null.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                copyFileWithMediaStoreApi29Plus(context, srcFile, fileName, mimeType, folderName)
            } else copyFileWithLegacyApi(context, srcFile, fileName, mimeType, folderName)
            LogUtil.i(TAG, "copyFileToDCIM: 保存完成, uri=$result")
            // 保存成功后再次标记
            if (result != null) {
                SelfMediaWriteMarker.mark()
            }
            result
        } catch (e: Exception) {
            LogUtil.e(TAG, "copyFileToDCIM error: ${e.message}", e)
            null
        }
    }

    // ========== 兼容的删除方法（不强制指定folderName） ==========
    fun deleteFileSmart(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String? = null,
        onNeedUserConfirmation: (() -> Unit)? = null
    ): Boolean {
        // The callback receives the item list but drops it; the single-file caller only learns
        // that confirmation is needed.
        val result = deleteFilesSmart(
            context,
            FileItem.createSingle(fileName, isVideo, folderName),
            { _ -> onNeedUserConfirmation?.invoke() }
        )
        // Returns false whenever any item fails, including when a confirmation prompt was started,
        // so false does not mean that nothing was deleted.
        return result.isAllSuccess
    }

    fun deleteFileSmartWithCallback(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String? = null,
        callback: DeleteResultCallback?
    ) {
        val fileItems = FileItem.createSingle(fileName, isVideo, folderName)
        // Single-item shortcut; it keeps all the Activity and SAF checks of the batch method.
        deleteFilesSmartWithCallback(context, fileItems, callback)
    }

    fun deleteFilesSmart(
        context: Context,
        fileItems: List<FileItem>,
        onNeedUserConfirmation: ((List<FileItem>) -> Unit)? = null
    ): DeleteResult {
        // Without read permission, nothing is touched and every item is reported as failed.
        if (!AKPermissionHelper.checkReadPermission(context)) {
            return DeleteResult(emptyList(), fileItems, "")
        }

        // Only reached with permission granted. An empty input returns an empty result carrying an
        // error text, which still counts as isAllSuccess.
        if (fileItems.isEmpty()) {
            return DeleteResult(emptyList(), emptyList(), "文件列表为空")
        }

        // The check for Android 11 must come first, because every Android 11 device also passes
        // the Android 10 check.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                deleteFilesWithSmartApi30Plus(context, fileItems, onNeedUserConfirmation)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                deleteFilesWithSmartApi29Plus(context, fileItems, onNeedUserConfirmation)
            }
            else -> deleteFilesWithLegacyApi(context, fileItems)
        }
    }

    fun deleteFilesSmartWithCallback(
        context: Context,
        fileItems: List<FileItem>,
        callback: DeleteResultCallback?
    ) {
        // An Activity is required because the confirmation prompts are launched with
        // startIntentSenderForResult, and the SAF picker with startActivityForResult.
        if (context !is Activity) {
            LogUtil.e(TAG, "deleteFilesSmartWithCallback: 需要Activity上下文")
            callback?.onDeleteFailed(fileItems, "")
            return
        }

        // Android 10 需要 SAF 精确删除：先确保拿到（并校验）树授权，否则引导用户授权
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Only Android 10 uses SAF deletion. If no persisted tree grant matches the stored
            // Uri, the request is parked and retried after the picker returns.
            if (!hasSafTreePermission(context)) {
                // Only one SAF retry is kept, so this replaces any request that was parked
                // earlier.
                pendingSafDeleteRequest = PendingSafDeleteRequest(fileItems, callback)
                // The caller is told about the failure before the picker opens. A successful grant
                // later makes retryPendingDeleteAfterSafPermission run the whole delete again with
                // the same callback.
                callback?.onDeleteFailed(fileItems, SAF_GUIDE_SELECT_DCIM)
                requestSafTreePermissionIfNeeded(context)
                return
            }

            // 持久化校验：存在旧授权但不是DCIM，必须重新授权
            if (!isPersistedSafDcimPermission(context)) {
                // A grant that exists but is not the DCIM tree, or the accepted subfolder, is
                // released and forgotten before asking again.
                clearSafTreePermission(context)
                pendingSafDeleteRequest = PendingSafDeleteRequest(fileItems, callback)
                callback?.onDeleteFailed(fileItems, "当前授权目录不符合要求，已重新拉起授权。$SAF_GUIDE_SELECT_DCIM")
                requestSafTreePermissionIfNeeded(context)
                return
            }
        }

        // Set from inside deleteFilesSmart, which calls onNeedUserConfirmation synchronously, so
        // the flag is already final when deleteFilesSmart returns.
        var confirming = false
        val result = deleteFilesSmart(
            context,
            fileItems,
            onNeedUserConfirmation = { confirmationItems ->
                confirming = true
                triggerUserConfirmation(context, confirmationItems, callback)
            }
        )

        // 需要用户确认时，由确认流程回调最终结果
        if (confirming) {
            // Returning here avoids reporting the same batch twice: the prompt flow already holds
            // or has used the callback.
            return
        }
        // Success wins ties, so an empty result is reported as success. A result with failures but
        // no successes goes to onDeleteFailed.
        if (result.isAllSuccess) {
            callback?.onDeleteSuccess(result.successItems)
        } else if (result.successCount > 0 && result.failedCount > 0) {
            callback?.onDeletePartial(result.successItems, result.failedItems)
        } else if (result.isAllFailed && result.failedItems.isNotEmpty()) {
            callback?.onDeleteFailed(result.failedItems, result.error ?: "")
        }
    }

    // 检查文件是否存在于DCIM（或其下的folderName目录）
    fun isFileExistsInDCIM(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String? = null
    ): Boolean {
        // Without read permission, the answer is false even when the file is present.
        if (!AKPermissionHelper.checkReadPermission(context)) {
            LogUtil.e(TAG, "isFileExistsInDCIM: 读取权限不足")
            return false
        }
        return try {
            // Android 10+ checks MediaStore rows by relative path and name; older versions check
            // the file on disk.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) isFileExistsWithMediaStoreApi29Plus(context, fileName, isVideo, folderName)
            else isFileExistsWithLegacyApi(context, fileName, isVideo, folderName)
        } catch (e: Exception) {
            LogUtil.e(TAG, "isFileExistsInDCIM error: ${e.message}")
            false
        }
    }

    // 兼容的创建删除请求方法
    @RequiresApi(Build.VERSION_CODES.R)
    fun createDeletePendingIntent(context: Context, fileName: String, isVideo: Boolean, folderName: String? = null): PendingIntent? {
        // Builds a single-item list and reuses the batch overload.
        return createDeletePendingIntent(context, FileItem.createSingle(fileName, isVideo, folderName))
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun createDeletePendingIntent(context: Context, fileItems: List<FileItem>): PendingIntent? {
        LogUtil.e(TAG, "createDeletePendingIntent: start")
        // Gathers every MediaStore row that matches each item under any DCIM path spelling, so one
        // item can add several Uris.
        val uris = mutableListOf<Uri>()
        for (fileItem in fileItems) {
            val items = queryUrisForFile(context, fileItem.fileName, fileItem.isVideo, fileItem.folderName)
            uris.addAll(items)
        }
        // With no matching rows there is nothing to ask the user about, so null is returned
        // instead of an empty request.
        if (uris.isEmpty()) {
            LogUtil.e(TAG, "createDeletePendingIntent: 未找到要删除的文件")
            return null
        }
        return try {
            // createDeleteRequest only builds the PendingIntent. Nothing is deleted until the
            // caller launches it and the user agrees.
            MediaStore.createDeleteRequest(context.contentResolver, uris)
        } catch (e: Exception) {
            LogUtil.e(TAG, "createDeletePendingIntent error: ${e.message}")
            null
        }
    }

    // 兼容的处理Activity返回结果方法
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Older entry point without a Context. For SAF results it depends on lastSafContext, which
        // requestSafTreePermissionIfNeeded sets.
        LogUtil.d(TAG, "handleActivityResult(old): requestCode=$requestCode, resultCode=$resultCode")
        if (requestCode == REQUEST_CODE_SAF_TREE_PERMISSION) {
            // 兼容旧回调入口：使用最近一次发起授权的上下文处理
            val ctx = lastSafContext
            // The stored context is used only if it is still set. clearPendingRequests sets it to
            // null.
            if (ctx != null) {
                handleActivityResult(ctx, requestCode, resultCode, data)
            } else {
                LogUtil.e(TAG, "SAF回调未处理: lastSafContext为空")
                // With no context, the parked SAF retry is dropped and its callback is never
                // called.
                pendingSafDeleteRequest = null
            }
            return
        }
        // Results for unknown request codes are ignored, so foreign activity results pass through
        // unharmed.
        val pendingRequest = pendingDeleteRequests[requestCode] ?: return
        // RESULT_OK from the system prompt is taken as every item in the request being deleted. No
        // query checks this.
        if (resultCode == Activity.RESULT_OK) {
            pendingRequest.callback?.onDeleteSuccess(pendingRequest.fileItems)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            pendingRequest.callback?.onDeleteCanceled(pendingRequest.fileItems)
        } else {
            pendingRequest.callback?.onDeleteFailed(pendingRequest.fileItems, "")
        }
        // The entry is removed after dispatch, so a repeated result for the same code is ignored.
        pendingDeleteRequests.remove(requestCode)
    }

    // ========== 私有方法：Android 10-11 ==========
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun deleteFilesWithSmartApi29Plus(
        context: Context,
        fileItems: List<FileItem>,
        onNeedUserConfirmation: ((List<FileItem>) -> Unit)?
    ): DeleteResult {
        val safClient = deleteFilesWithSafApi29(context, fileItems) // 第一步：SAF删除（无授权时跳过）
        val remainingItems = if (safClient != null) { // 第二步：待删除 = SAF失败项（SAF不可用时为全部 fileItems）
            safClient.failedItems
        } else {
            fileItems
        }
        // Reached when SAF handled everything. SAF can only be null here if fileItems was empty.
        if (remainingItems.isEmpty()) {
            return safClient ?: DeleteResult(emptyList(), emptyList())
        }

        val mediaStoreResult = deleteFilesWithMediaStoreApi29Plus(context, remainingItems) // 第三步：MediaStore删除剩余项
        // Successes from both stages are merged. MediaStore only saw the SAF failures, so no item
        // appears twice.
        val uniqueSuccessItems = mutableListOf<FileItem>().apply {
            safClient?.successItems?.let { addAll(it) }
            addAll(mediaStoreResult.successItems)
        }
        // Items MediaStore could not delete are candidates for the user prompt.
        val actuallyNeedConfirmation = mediaStoreResult.failedItems
        if (actuallyNeedConfirmation.isEmpty()) {
            return DeleteResult(uniqueSuccessItems, emptyList())
        }

        // Items that no longer show up in a DCIM query are not put in front of the user, but they
        // stay in the failed list returned below.
        val existingFiles = actuallyNeedConfirmation.filter {
            isFileExistsInDCIM(context, it.fileName, it.isVideo, it.folderName)
        }
        if (existingFiles.isNotEmpty()) {
            onNeedUserConfirmation?.invoke(existingFiles)
        }
        // Failed items include both the ones sent for confirmation and the ones that were not
        // found, so the caller's partial or failed outcome counts all of them.
        return DeleteResult(uniqueSuccessItems, actuallyNeedConfirmation)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun deleteFilesWithSafApi29(context: Context, fileItems: List<FileItem>): DeleteResult? {
        // A null result means SAF cannot be used at all (no stored Uri or no live grant). That is
        // different from a result in which every item failed.
        val treeUri = loadSafTreeUri(context) ?: return null
        if (!hasSafTreePermission(context)) return null

        // fromTreeUri can return null, which is treated the same as having no grant.
        val root = DocumentFile.fromTreeUri(context, treeUri) ?: return null
        val success = mutableListOf<FileItem>()
        val fail = mutableListOf<FileItem>()

        for (item in fileItems) {
            // The item's folder is looked up inside the granted tree. If the grant is the
            // subfolder itself, findFolderInRoot can return the root.
            val dir = findFolderInRoot(root, item.folderName)
            if (dir == null || !dir.isDirectory) {
                LogUtil.e(TAG, "${item.folderName}, root=${root.uri}")
                fail.add(item)
                continue
            }
            // 先用 findFile，找不到再列出目录进行名称忽略大小写匹配
            val target = findFileInDir(dir, item.fileName)
            // A missing file counts as failed here. MediaStore gets another try in the next stage.
            if (target == null) {
                LogUtil.e(TAG, "${item.fileName}, dir=${dir.uri}")
                fail.add(item)
                continue
            }
            // A delete that throws counts as a failure instead of ending the batch.
            val deleted = try {
                target.delete()
            } catch (e: Exception) {
                LogUtil.e(TAG, "${item.fileName}, msg=${e.message}")
                false
            }
            if (deleted) success.add(item) else fail.add(item)
        }

        if (success.isNotEmpty()) {
            LogUtil.d(TAG, "SAF批量删除成功 ${success.size}")
        }
        return DeleteResult(success, fail)
    }

    /**
     * Tries three lookups in order: the root itself (a grant made directly on the target folder),
     * findFile, then a case-insensitive scan of the root's children. For example, a DCIM root with
     * folderName "Foo" and a child named "foo" fails the first two checks and matches on the scan.
     * Null or blank folderName falls back to FOLDER_NAME.
     */
    fun findFolderInRoot(root: DocumentFile, folderName: String?): DocumentFile? {
        val targetName = folderName?.takeIf { it.isNotBlank() } ?: FOLDER_NAME
        // root 本身可能就是目标目录
        if (root.name.equals(targetName, ignoreCase = true)) return root
        root.findFile(targetName)?.let { if (it.isDirectory) return it }
        return root.listFiles().firstOrNull { it.isDirectory && it.name.equals(targetName, ignoreCase = true) }
    }

    fun findFileInDir(dir: DocumentFile, fileName: String): DocumentFile? {
        // findFile is tried first. The listing, which matches names case-insensitively, runs only
        // when findFile finds nothing.
        dir.findFile(fileName)?.let { return it }
        return dir.listFiles().firstOrNull { it.name.equals(fileName, ignoreCase = true) }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun deleteFilesWithMediaStoreApi29Plus(
        context: Context,
        fileItems: List<FileItem>
    ): DeleteResult {
        // Runs each item in turn through the shared MediaStore delete. There is no confirmation
        // step at this level.
        val successItems = mutableListOf<FileItem>()
        val failedItems = mutableListOf<FileItem>()

        for (fileItem in fileItems) {
            val success = deleteFileWithMediaStoreApi29Plus(context, fileItem.fileName, fileItem.isVideo, fileItem.folderName)
            if (success) successItems.add(fileItem) else failedItems.add(fileItem)
        }
        return DeleteResult(successItems, failedItems)
    }

    private fun deleteFilesWithLegacyApi(
        context: Context,
        fileItems: List<FileItem>
    ): DeleteResult {
        val successItems = mutableListOf<FileItem>()
        val failedItems = mutableListOf<FileItem>()
        val scannedPaths = mutableListOf<String>()

        // Each item is deleted under both DCIM spellings by deleteFileWithLegacyApi, which also
        // scans the paths it removed.
        for (fileItem in fileItems) {
            val success = deleteFileWithLegacyApi(context, fileItem.fileName, fileItem.isVideo, fileItem.folderName)
            if (success) {
                successItems.add(fileItem)
                // The path is rebuilt only under the public DCIM directory so it can be scanned
                // once more for the whole batch.
                val dcimDir = if (fileItem.folderName.isNullOrBlank()) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                } else {
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileItem.folderName)
                }
                scannedPaths.add(File(dcimDir, fileItem.fileName).absolutePath)
            } else {
                failedItems.add(fileItem)
            }
        }

        if (scannedPaths.isNotEmpty()) {
            // The scan lets the media database drop rows whose files are now gone. It runs without
            // waiting and with no completion callback.
            MediaScannerConnection.scanFile(context, scannedPaths.toTypedArray(), null, null)
        }
        return DeleteResult(successItems, failedItems)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun deleteFilesWithSmartApi30Plus(
        context: Context,
        fileItems: List<FileItem>,
        onNeedUserConfirmation: ((List<FileItem>) -> Unit)?
    ): DeleteResult {
        LogUtil.d(TAG, "deleteFilesWithSmartApi30Plus: start")
        // Android 11+ first tries MediaStore deletes with no prompt. Only what fails moves on to
        // confirmation.
        val mediaStoreResult = deleteFilesWithMediaStoreApi30Plus(context, fileItems)
        if (mediaStoreResult.isAllSuccess) {
            LogUtil.d(TAG, "deleteFilesWithSmartApi30Plus: 全部删除成功")
            return mediaStoreResult
        }
        // Only failures that still show up in a DCIM query are sent to the prompt.
        val actuallyNeedConfirmation = mediaStoreResult.failedItems.filter {
            isFileExistsInDCIM(context, it.fileName, it.isVideo, it.folderName)
        }
        if (actuallyNeedConfirmation.isNotEmpty()) {
            onNeedUserConfirmation?.invoke(actuallyNeedConfirmation)
            LogUtil.w(TAG, "${actuallyNeedConfirmation.size} 个文件需要用户确认")
        }
        // The unfiltered MediaStore result is returned, so failures that were not found still
        // count as failed.
        return mediaStoreResult
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun deleteFileWithMediaStoreApi29Plus(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String?
    ): Boolean {
        // Android 10 uses the same MediaStore delete routine as Android 11+.
        return deleteFileWithMediaStoreApi30Plus(context, fileName, isVideo, folderName)
    }

    private fun deleteFileWithLegacyApi(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String?
    ): Boolean {
        // Builds the item's path under the public DCIM directory.
        val dcimDir = if (folderName.isNullOrBlank()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)
        }
        // Also builds the path under a lowercase "dcim" folder at the external-storage root, so
        // files in either folder can be removed.
        val DCIMDir = if (folderName.isNullOrBlank()) {
            File(PrivacyMethod.getExternalStorageDirectory(), "dcim")
        } else {
            File(File(PrivacyMethod.getExternalStorageDirectory(), "dcim"), folderName)
        }
        val fileDCIM = File(dcimDir, fileName)
        val fileDcim = File(DCIMDir, fileName)

        var deleted = false
        val scannedPaths = mutableListOf<String>()

        // Each copy is deleted on its own. If both paths name the same file, the second exists()
        // check already sees it gone.
        if (fileDCIM.exists() && fileDCIM.delete()) {
            deleted = true
            scannedPaths.add(fileDCIM.absolutePath)
        }
        if (fileDcim.exists() && fileDcim.delete()) {
            deleted = true
            scannedPaths.add(fileDcim.absolutePath)
        }

        // Only paths that were actually deleted are scanned, so the media database forgets them.
        if (scannedPaths.isNotEmpty()) {
            MediaScannerConnection.scanFile(context, scannedPaths.toTypedArray(), null, null)
        }
        return deleted
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun isFileExistsWithMediaStoreApi29Plus(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String?
    ): Boolean {
        // The collection depends only on isVideo, so an item saved to the other collection will
        // not be found.
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // folderName is used as given here, without the trimming done in
        // buildRelativePathCandidates, so slashes passed in with it stay in the query.
        val candidatePaths = if (folderName.isNullOrBlank()) listOf("DCIM/", "DCIM", "dcim/", "dcim")
            else listOf(
                "DCIM/$folderName/", "DCIM/$folderName",
                "dcim/$folderName/", "dcim/$folderName"
            )
        val projection = arrayOf("")
        var found = false
        // The loop stops at the first candidate path that has a matching row.
        for (relativePath in candidatePaths) {
            if (found) break
            val selection = "${MediaStore.Video.Media.RELATIVE_PATH}=? AND ${MediaStore.Video.Media.DISPLAY_NAME}=?"
            val selectionArgs = arrayOf(relativePath, fileName)
            // A null cursor counts as not found for that candidate.
            PrivacyResolver.query(context.contentResolver, collection, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    found = true
                    LogUtil.i(TAG, "isFileExistsInDCIM found: relativePath=$relativePath, fileName=$fileName")
                }
            }
        }
        if (!found) LogUtil.i(TAG, "isFileExistsInDCIM not found: folderName=$folderName, fileName=$fileName")
        return found
    }

    private fun isFileExistsWithLegacyApi(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String?
    ): Boolean {
        // Returns true if the file exists under either DCIM spelling, the same two paths
        // deleteFileWithLegacyApi tries.
        val dcimDir = if (folderName.isNullOrBlank()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)
        }
        val DCIMDir = if (folderName.isNullOrBlank()) {
            File(PrivacyMethod.getExternalStorageDirectory(), "dcim")
        } else {
            File(File(PrivacyMethod.getExternalStorageDirectory(), "dcim"), folderName)
        }
        val fileDCIM = File(dcimDir, fileName)
        val fileDcim = File(DCIMDir, fileName)
        return fileDCIM.exists() || fileDcim.exists()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun buildRelativePathCandidates(folderName: String?): List<String> {
        // Slashes are trimmed, then whitespace. For example, "/Foo/" gives "Foo", and the
        // candidates are "DCIM/Foo/", "dcim/Foo/", "DCIM/Foo", "dcim/Foo". Blank or null gives the
        // four bare DCIM forms.
        val trimmed = folderName?.trim('/')?.trim()
        return if (trimmed.isNullOrBlank()) {
            listOf("DCIM/", "dcim/", "DCIM", "dcim")
        } else {
            listOf(
                "DCIM/$trimmed/", "dcim/$trimmed/",
                "DCIM/$trimmed", "dcim/$trimmed"
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun deleteFilesWithMediaStoreApi30Plus(
        context: Context,
        fileItems: List<FileItem>
    ): DeleteResult {
        val successItems = mutableListOf<FileItem>()
        val failedItems = mutableListOf<FileItem>()

        // Deletes item by item, so one failure never stops the rest.
        for (fileItem in fileItems) {
            val success = deleteFileWithMediaStoreApi30Plus(context, fileItem.fileName, fileItem.isVideo, fileItem.folderName)
            if (success) successItems.add(fileItem) else failedItems.add(fileItem)
        }
        return DeleteResult(successItems, failedItems)
    }

    fun deleteFileWithMediaStoreApi30Plus(
        context: Context,
        fileName: String,
        isVideo: Boolean,
        folderName: String?
    ): Boolean {
        LogUtil.i(TAG, "deleteFileWithMediaStoreApi30Plus")
        // True as soon as any candidate path removes at least one row, whether by the selection
        // delete or by the fallback.
        var anySuccess = false
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val candidatePaths = buildRelativePathCandidates(folderName)
        try {
            // Every candidate is tried even after a success, so copies stored under other
            // spellings of the path are removed too.
            for (relativePath in candidatePaths) {
                val selection = "${MediaStore.Video.Media.RELATIVE_PATH}=? AND ${MediaStore.Video.Media.DISPLAY_NAME}=?"
                val selectionArgs = arrayOf(relativePath, fileName)
                // Bulk delete by relative path and display name. It can silently remove zero rows
                // for rows this app may not change.
                val deletedRows = context.contentResolver.delete(collection, selection, selectionArgs)
                if (deletedRows > 0) {
                    LogUtil.d(TAG, "" + joinRelativePath(relativePath, fileName))
                    anySuccess = true
                } else {
                    LogUtil.e(TAG, "rows = $deletedRows" + "" + joinRelativePath(relativePath, fileName))
                    // When the selection removes nothing, the fallback lists rows by name and
                    // deletes them one at a time by id.
                    val byId = deleteFileByUriFallback(context, collection, fileName, relativePath)
                    if (byId) {
                        LogUtil.d(TAG, "兜底删除成功: ${joinRelativePath(relativePath, fileName)}")
                        anySuccess = true
                    }
                }
            }
        } catch (e: Exception) {
            // An exception ends the remaining candidates. Whatever succeeded before it still
            // counts in the result.
            e.printStackTrace()
        }
        return anySuccess
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun deleteFileByUriFallback(
        context: Context,
        collection: Uri,
        fileName: String,
        relativePath: String
    ): Boolean {
        var anySuccess = false
        // Asks for relative path along with the id column. The path is compared in code rather
        // than in the query.
        val projection = arrayOf("", MediaStore.MediaColumns.RELATIVE_PATH)
        val selection = "${MediaStore.MediaColumns.DISPLAY_NAME}=?"
        val selectionArgs = arrayOf(fileName)
        // Compares without a trailing slash and without case. For example, "DCIM/Foo/" and a
        // stored "dcim/foo" both become "dcim/foo".
        val target = relativePath.trimEnd('/').lowercase()

        try {
            PrivacyResolver.query(context.contentResolver, collection, projection, selection, selectionArgs, null)?.use { cursor ->
                val idIdx = cursor.getColumnIndexOrThrow("")
                val pathIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)

                // Every row with this display name in the collection is visited. Rows in other
                // folders are skipped by the path check.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIdx)
                    val rel = cursor.getString(pathIdx) ?: ""
                    val normalized = rel.trimEnd('/').lowercase()
                    val matched = normalized == target
                    if (!matched) continue

                    // Each matching row is deleted by its own content Uri, so one denial does not
                    // affect the others.
                    val contentUri = ContentUris.withAppendedId(collection, id)
                    try {
                        // A SecurityException here is only logged. The row stays for the
                        // confirmation flow to handle.
                        val rows = context.contentResolver.delete(contentUri, null, null)
                        if (rows > 0) {
                            LogUtil.d(TAG, "$id, path=$rel, name=$fileName")
                            anySuccess = true
                        } else {
                            LogUtil.e(TAG, "$id, path=$rel, name=$fileName")
                        }
                    } catch (se: SecurityException) {
                        LogUtil.e(TAG, "按Uri删除无权限(可能需用户确认): id=$id, path=$rel, name=$fileName, msg=${se.message}")
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "$id, path=$rel, name=$fileName, msg=${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "deleteFileByUriFallback查询异常: ${e.message}")
        }
        return anySuccess
    }

    /**
     * Adds a slash only if one is missing. For example, ("DCIM", "a.jpg") and ("DCIM/", "a.jpg")
     * both give "DCIM/a.jpg".
     */
    fun joinRelativePath(relativePath: String, fileName: String): String {
        val base = if (relativePath.endsWith("/")) relativePath else "$relativePath/"
        return base + fileName
    }

    /**
     * Returns one content Uri for each row matching any candidate path with this exact display
     * name. No rows gives an empty list, not null.
     */
    fun queryUrisForFile(context: Context, fileName: String, isVideo: Boolean, folderName: String?): List<Uri> {
        val list = mutableListOf<Uri>()
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val candidatePaths = buildRelativePathCandidates(folderName)

        val projection = arrayOf("")
        val selection = "${MediaStore.MediaColumns.RELATIVE_PATH}=? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?"

        // Each candidate spelling is queried on its own and all hits are added, so rows from
        // different spellings are all collected.
        for (relativePath in candidatePaths) {
            val selectionArgs = arrayOf(relativePath, fileName)
            PrivacyResolver.query(context.contentResolver, collection, projection, selection, selectionArgs, null)?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow("")
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idCol)
                    list.add(ContentUris.withAppendedId(collection, id))
                }
            }
        }
        return list
    }

    /**
     * Android 10 goes through RecoverableSecurityException, Android 11+ through
     * createDeleteRequest. Below Android 10 nothing is launched.
     */
    fun triggerUserConfirmation(
        context: Activity,
        fileItems: List<FileItem>,
        callback: DeleteResultCallback?
    ) {
        // Android 10：通过 RecoverableSecurityException 触发用户确认删除
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // The Android 10 branch returns here and never reaches the Android 11+ prompt.
            triggerUserConfirmationApi29(context, fileItems, callback)
            return
        }

        LogUtil.e(TAG, "triggerUserConfirmation start!")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
            val pendingIntent = createDeletePendingIntent(context, fileItems)
            if (pendingIntent != null) {
                // A fixed request code means a second prompt started before the first result
                // replaces the stored request.
                val requestCode = REQUEST_CODE_DELETE_FILES
                pendingDeleteRequests[requestCode] = PendingDeleteRequest(
                    requestCode = requestCode,
                    fileItems = fileItems,
                    callback = callback
                )
                try {
                    // The system prompt's result arrives in the activity's onActivityResult, which
                    // must pass it on to handleActivityResult to reach the callback.
                    context.startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0, null)
                } catch (e: Exception) {
                    // If launching fails, the stored request is removed so a stray result cannot
                    // report it later.
                    pendingDeleteRequests.remove(requestCode)
                    callback?.onDeleteFailed(fileItems, "启动删除确认失败: ${e.message}")
                }
            } else {
                callback?.onDeleteFailed(fileItems, "无法创建删除请求")
            }
        } else {
            // Below Android 10 only a log line is written, and the callback never hears back.
            LogUtil.e(TAG, "triggerUserConfirmation: 请求旧版本删除权限，可能会失败")
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun triggerUserConfirmationApi29(
        context: Activity,
        fileItems: List<FileItem>,
        callback: DeleteResultCallback?
    ) {
        // Resolves all items to content Uris first. If none resolve, the callback is told at once.
        val uris = mutableListOf<Uri>()
        for (fileItem in fileItems) {
            uris.addAll(queryUrisForFile(context, fileItem.fileName, fileItem.isVideo, fileItem.folderName))
        }
        if (uris.isEmpty()) {
            callback?.onDeleteFailed(fileItems, "未查询到可删除文件")
            return
        }
        // 尝试直接删除，若抛RecoverableSecurityException，则启动系统确认
        var deletedCount = 0
        // Each Uri is deleted directly. Only rows that really disappear are counted.
        for (uri in uris) {
            try {
                val rows = context.contentResolver.delete(uri, null, null)
                if (rows > 0) {
                    deletedCount++
                }
            } catch (se: SecurityException) {
                // A plain SecurityException that cannot be recovered is swallowed, and that Uri
                // simply stays uncounted.
                val recoverable = se as? RecoverableSecurityException
                if (recoverable != null) {
                    val requestCode = REQUEST_CODE_DELETE_FILES_API29
                    pendingDeleteRequests[requestCode] = PendingDeleteRequest(
                        requestCode = requestCode,
                        fileItems = fileItems,
                        callback = callback
                    )
                    try {
                        // The prompt is launched for the first Uri that throws, with the whole
                        // item list stored against it. Later Uris are not tried in this call, and
                        // RESULT_OK is reported as success for every item.
                        context.startIntentSenderForResult(recoverable.userAction.actionIntent.intentSender, requestCode, null, 0, 0, 0, null)
                    } catch (e: Exception) {
                        pendingDeleteRequests.remove(requestCode)
                        callback?.onDeleteFailed(fileItems, "启动Android10删除确认失败: ${e.message}")
                    }
                    return
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "triggerUserConfirmationApi29 delete error: ${e.message}")
            }
        }
        // Reached only if no prompt was launched. Success needs every resolved Uri to be deleted.
        if (deletedCount == uris.size) {
            callback?.onDeleteSuccess(fileItems)
        } else {
            callback?.onDeleteFailed(fileItems, "")
        }
    }

    // ========== Android 10 SAF权限 & handleActivityResult ==========
    data class PendingDeleteRequest(
        val requestCode: Int,
        val fileItems: List<FileItem>,
        val callback: DeleteResultCallback?
    )

    // Android 10：首次SAF授权成功后自动补跑的删除请求
    data class PendingSafDeleteRequest(
        val fileItems: List<FileItem>,
        val callback: DeleteResultCallback?
    )

    /**
     * The one delete request parked on Android 10 while tree access is requested.
     * handleActivityResult and the retry clear it.
     */
    private var pendingSafDeleteRequest: PendingSafDeleteRequest? = null

    /**
     * Pending prompt requests keyed by request code. There is one entry per code at most.
     */
    private val pendingDeleteRequests = mutableMapOf<Int, PendingDeleteRequest>()

    // 兼容 old 回调无 Activity 的情况：用于SAF回调里再重试一次删除并回调
    private var lastSafContext: Context? = null

    /**
     * Drops every pending callback without calling it, and forgets the stored context.
     */
    fun clearPendingRequests() {
        pendingDeleteRequests.clear()
        pendingSafDeleteRequest = null
        lastSafContext = null
    }

    /**
     * Returns the Uri stored by persistSafTreePermission, or null if none was stored.
     */
    fun loadSafTreeUri(context: Context): Uri? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_SAF_TREE_URI, null) ?: return null
        return runCatching { Uri.parse(raw) }.getOrNull()
    }

    /**
     * 不依赖本地保存 URI：从系统已持久化授权中查找 DCIM 树
     */
    fun findPersistedSafTreeUri(context: Context): Uri? {
        // Picks the first persisted grant that has read access and whose tree is DCIM or the
        // accepted subfolder.
        return context.contentResolver.persistedUriPermissions.asSequence()
            .filter { it.isReadPermission }
            .map { it.uri }
            .filter { isDcimTreeUri(it) }
            .firstOrNull()
    }

    // Android 10：SAF授权是否已满足“精确删除”要求（树 + 持久化校验 + DCIM/TalvitroDownload）
    fun isPersistedSafDcimPermission(context: Context): Boolean {
        // Requires a stored Uri, a live persisted grant for it, and a tree that passes
        // isDcimTreeUri.
        val stored = loadSafTreeUri(context) ?: return false
        return hasSafTreePermission(context) && isDcimTreeUri(stored)
    }

    fun hasSafTreePermission(context: Context): Boolean {
        val stored = loadSafTreeUri(context) ?: return false
        return try {
            // Grants are compared by tree document id, not by the whole Uri string, so Uris that
            // differ only in form still match.
            val storedDocId = getTreeDocumentIdOrNull(stored)
            context.contentResolver.persistedUriPermissions.any { perm ->
                val permDocId = getTreeDocumentIdOrNull(perm.uri)
                // A read grant is enough for this check, even though deletion also needs write
                // access.
                permDocId == storedDocId && perm.isReadPermission
            }
        } catch (_: Exception) {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun createSafTreePermissionIntent(): Intent {
        // Asks for read, write and persistable access so the grant can be kept across restarts
        // with takePersistableUriPermission.
        return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Opens the picker at DCIM on primary external storage, so the user starts at the
                // expected folder.
                val initialUri = DocumentsContract.buildDocumentUri(
                    "com.android.externalstorage.documents",
                    "primary:DCIM"
                )
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
            }
        }
    }

    /**
     * Releases the grant if possible. The stored Uri is removed even if the release throws.
     */
    fun clearSafTreePermission(context: Context) {
        val treeUri = loadSafTreeUri(context) ?: return
        try {
            context.contentResolver.releasePersistableUriPermission(
                treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (_: Exception) {
            // 允许失败，仅清除本地记录
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_SAF_TREE_URI)
            .apply()
    }

    /**
     * Wraps getTreeDocumentId so that non-tree Uris give null instead of throwing.
     */
    fun getTreeDocumentIdOrNull(uri: Uri): String? {
        return runCatching { DocumentsContract.getTreeDocumentId(uri) }.getOrNull()
    }

    // 授权校验：必须是 DCIM/TalvitroDownload（对应 primary:DCIM 或 primary:DCIM/TalvitroDownload）
    fun isDcimTreeUri(uri: Uri): Boolean {
        // Returns false for Uris that are not document trees.
        val docId = runCatching { DocumentsContract.getTreeDocumentId(uri) }.getOrNull() ?: return false
        // docId 形如：primary:DCIM/TalvitroDownload 或 primary:DCIM
        val path = docId.substringAfter(':', "").trimEnd('/')
        // Only the path after the colon is compared, with case ignored. For example,
        // "primary:dcim/" gives "dcim", which passes, while "primary:Pictures" fails. A docId with
        // no colon gives a path that matches neither name.
        return path.equals("DCIM", ignoreCase = true) || path.equals("DCIM/TalvitroDownload", ignoreCase = true)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun requestSafTreePermissionIfNeeded(activity: Activity): Boolean {
        // The activity is stored before the early return, so the older handleActivityResult entry
        // point can still find a context.
        lastSafContext = activity
        // Returns true without opening the picker when the stored tree already has a live grant.
        if (hasSafTreePermission(activity)) return true
        // The picker result arrives in the activity's onActivityResult with
        // REQUEST_CODE_SAF_TREE_PERMISSION.
        activity.startActivityForResult(
            createSafTreePermissionIntent(),
            REQUEST_CODE_SAF_TREE_PERMISSION
        )
        return false
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun persistSafTreePermission(context: Context, data: Intent?): Boolean {
        // 优先使用返回intent里的Uri，其次从已持久化授权中兜底查找
        val treeUri = data?.data ?: findPersistedSafTreeUri(context)
        // With no Uri in the result and no matching persisted grant, there is nothing to save.
        if (treeUri == null) {
            LogUtil.e(TAG, "")
            return false
        }

        // 精确授权校验：必须是DCIM或DCIM/TalvitroDownload，不能授权其他目录
        if (!isDcimTreeUri(treeUri)) {
            // A tree other than the two accepted ones is refused without taking a grant.
            LogUtil.e(TAG, "SAF授权目录不符合要求: $treeUri")
            return false
        }

        // Takes the persistable grant, then stores the Uri. If taking the grant throws, nothing is
        // stored at this step.
        return try {
            // data 为空时进入异常分支，按已持久化授权兜底
            val readWrite = data!!.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // 如果返回flags缺失，按期望补齐
            val flagsToTake = if (readWrite != 0) readWrite else (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Only the read and write bits present in the result are taken. When neither is
            // present, both are requested.
            context.contentResolver.takePersistableUriPermission(treeUri, flagsToTake)
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_SAF_TREE_URI, treeUri.toString())
                .apply()
            LogUtil.d(TAG, "SAF授权持久化成功: $treeUri")
            true
        } catch (e: Exception) {
            // 已经授权过同一棵树时按成功处理
            val alreadyGranted = context.contentResolver.persistedUriPermissions.any {
                // On failure, an existing read grant for the same tree document id still counts as
                // success, and the Uri is stored.
                getTreeDocumentIdOrNull(it.uri) == getTreeDocumentIdOrNull(treeUri) && it.isReadPermission
            }
            if (alreadyGranted) {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_SAF_TREE_URI, treeUri.toString())
                    .apply()
                LogUtil.d(TAG, "SAF授权已存在，写回本地成功: $treeUri")
                true
            } else {
                LogUtil.e(TAG, "${e.message}")
                false
            }
        }
    }

    /**
     * Resolves both SAF picker results and delete prompt results. Everything else is ignored.
     */
    fun handleActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.d(TAG, "handleActivityResult(new): requestCode=$requestCode, resultCode=$resultCode, hasData=${data?.data != null}")

        // SAF授权回调：明确的 REQUEST_CODE，或存在待重试请求且返回了Uri
        if (requestCode == REQUEST_CODE_SAF_TREE_PERMISSION || (pendingSafDeleteRequest != null && data?.data != null)) {
            // Below Android 10 a SAF-looking result is dropped without any callback, and the
            // parked request stays as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Any result other than RESULT_OK is reported as cancelled to the parked request.
                if (resultCode == Activity.RESULT_OK) {
                    val ok = persistSafTreePermission(context, data)
                    // Automatic retry needs an Activity, because the retry may launch a
                    // confirmation prompt.
                    if (ok && context is Activity) {
                        retryPendingDeleteAfterSafPermission(context)
                    } else if (ok) {
                        // The grant is saved, but the parked request fails so the caller can try
                        // again.
                        val pending = pendingSafDeleteRequest
                        pendingSafDeleteRequest = null
                        pending?.callback?.onDeleteFailed(pending.fileItems, "授权成功但无法自动重试：请使用Activity上下文回调handleActivityResult")
                    } else {
                        // The grant could not be saved (wrong folder or no Uri), so the parked
                        // request fails.
                        val pending = pendingSafDeleteRequest
                        pendingSafDeleteRequest = null
                        pending?.callback?.onDeleteFailed(pending.fileItems, "")
                    }
                } else {
                    val pending = pendingSafDeleteRequest
                    pendingSafDeleteRequest = null
                    pending?.callback?.onDeleteCanceled(pending.fileItems)
                }
            }
            return
        }

        // The delete prompt results follow the same mapping and removal as the older entry point.
        val pendingRequest = pendingDeleteRequests[requestCode] ?: return
        if (resultCode == Activity.RESULT_OK) {
            pendingRequest.callback?.onDeleteSuccess(pendingRequest.fileItems)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            pendingRequest.callback?.onDeleteCanceled(pendingRequest.fileItems)
        } else {
            pendingRequest.callback?.onDeleteFailed(pendingRequest.fileItems, "")
        }
        pendingDeleteRequests.remove(requestCode)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun retryPendingDeleteAfterSafPermission(activity: Activity) {
        val pending = pendingSafDeleteRequest ?: return
        // Cleared before the retry, so if the retry parks a new request it is not wiped
        // afterwards.
        pendingSafDeleteRequest = null
        // 授权成功后自动重试一次
        deleteFilesSmartWithCallback(activity, pending.fileItems, pending.callback)
    }

    private fun copyFileWithLegacyApi(
        context: Context,
        srcFile: File,
        fileName: String,
        mimeType: String,
        folderName: String?
    ): Uri? {
        // Writes straight into the public DCIM directory, or into a subfolder of it.
        val dcimDir = if (folderName.isNullOrBlank()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)
        }
        // The folder is created if missing. If that fails, the method returns null before any file
        // is opened.
        if (!dcimDir.exists() && !dcimDir.mkdirs()) {
            LogUtil.e(TAG, "" + dcimDir.absolutePath)
            return null
        }
        // FileOutputStream overwrites any existing file with the same name.
        val destFile = File(dcimDir, fileName)
        LogUtil.d(TAG, "copyFileWithLegacyApi: 目标文件=${destFile.absolutePath}")
        return try {
            srcFile.inputStream().use { input ->
                FileOutputStream(destFile).use { output ->
                    val bytesCopied = input.copyTo(output)
                    LogUtil.d(TAG, "copyFileWithLegacyApi: 复制字节数=$bytesCopied")
                }
            }
            LogUtil.d(TAG, "copyFileWithLegacyApi: 扫描文件=${destFile.absolutePath}")
            // The scan runs without waiting. The method returns before the scan has finished
            // indexing the file.
            MediaScannerConnection.scanFile(context, arrayOf(destFile.absolutePath), null) { path, uri ->
                LogUtil.d(TAG, "copyFileWithLegacyApi: MediaScanner完成, path=$path, uri=$uri")
            }
            LogUtil.i(TAG, "copyFileWithLegacyApi: 保存成功, file=${destFile.absolutePath}")
            Uri.fromFile(destFile)
        } catch (e: Exception) {
            LogUtil.e(TAG, "copyFileWithLegacyApi error: ${e.message}", e)
            null
        }
    }

    // 自定义MediaStore工具方法
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun copyFileWithMediaStoreApi29Plus(
        context: Context,
        srcFile: File,
        fileName: String,
        mimeType: String,
        folderName: String?
    ): Uri? {
        val contentResolver = context.contentResolver
        // Any MIME type starting with "video" goes to the Video collection. Everything else goes
        // to Images.
        val isVideo = mimeType.startsWith("video")
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Has no trailing slash, which is why the lookup and delete candidates include forms both
        // with and without one.
        val relativePath = if (folderName.isNullOrBlank()) "DCIM" else "DCIM/$folderName"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            // IS_PENDING hides the row from other apps until the bytes are written and the flag is
            // cleared below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, context.packageName)
        }
        LogUtil.d(TAG, "copyFileWithMediaStoreApi29Plus: insert uri, relativePath=$relativePath, fileName=$fileName, mimeType=$mimeType, isVideo=$isVideo")
        // A null insert ends the call at once. No row exists, so nothing needs cleaning up.
        val itemUri = PrivacyResolver.insert(contentResolver, collection, values) ?: run {
            LogUtil.e(TAG, "")
            return null
        }
        LogUtil.d(TAG, "copyFileWithMediaStoreApi29Plus: insert成功, uri=$itemUri")
        return try {
            // A null output stream throws, which sends control to the catch below so the inserted
            // row is removed.
            contentResolver.openOutputStream(itemUri)?.use { output ->
                srcFile.inputStream().use { input ->
                    val bytesCopied = input.copyTo(output)
                    LogUtil.d(TAG, "copyFileWithMediaStoreApi29Plus: 复制字节数=$bytesCopied")
                }
            } ?: run {
                LogUtil.e(TAG, "copyFileWithMediaStoreApi29Plus: openOutputStream返回null")
                throw Exception("无法打开输出流")
            }
            // The same ContentValues object is cleared and reused, so the update changes only
            // IS_PENDING.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            val updateRows = contentResolver.update(itemUri, values, null, null)
            LogUtil.d(TAG, "copyFileWithMediaStoreApi29Plus: IS_PENDING置0, updateRows=$updateRows")
            // Runs after the flag is cleared, so the scan and change notice see the finished item.
            notifyMediaScanner(context, itemUri)
            LogUtil.i(TAG, "copyFileWithMediaStoreApi29Plus: 保存成功, uri=$itemUri")
            itemUri
        } catch (e: Exception) {
            LogUtil.e(TAG, "copyFileWithMediaStoreApi29Plus error: ${e.message}", e)
            // Removes the half-written row, then rethrows. copyFileToDCIM turns that into a null
            // result.
            contentResolver.delete(itemUri, null, null)
            throw e
        }
    }

    private fun saveBitmapWithLegacyApi(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        folderName: String?,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Uri? {
        val dcimDir = if (folderName.isNullOrBlank()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)
        }
        if (!dcimDir.exists() && !dcimDir.mkdirs()) {
            LogUtil.e(TAG, "" + dcimDir.absolutePath)
            return null
        }
        val destFile = File(dcimDir, fileName)
        LogUtil.d(TAG, "saveBitmapWithLegacyApi: 目标文件=${destFile.absolutePath}")
        return try {
            // compress returns false without throwing when it cannot encode, so that result is
            // checked separately.
            val compressResult = FileOutputStream(destFile).use { output ->
                bitmap.compress(format, quality, output)
            }
            LogUtil.d(TAG, "saveBitmapWithLegacyApi: bitmap.compress结果=$compressResult")
            if (!compressResult) {
                LogUtil.e(TAG, "saveBitmapWithLegacyApi: bitmap.compress失败, 返回false")
                return null
            }
            LogUtil.d(TAG, "saveBitmapWithLegacyApi: 扫描文件=${destFile.absolutePath}")
            MediaScannerConnection.scanFile(context, arrayOf(destFile.absolutePath), null) { path, uri ->
                LogUtil.d(TAG, "saveBitmapWithLegacyApi: MediaScanner完成, path=$path, uri=$uri")
            }
            LogUtil.i(TAG, "saveBitmapWithLegacyApi: 保存成功, file=${destFile.absolutePath}")
            Uri.fromFile(destFile)
        } catch (e: Exception) {
            LogUtil.e(TAG, "saveBitmapWithLegacyApi error: ${e.message}", e)
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapWithMediaStoreApi29Plus(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        folderName: String?,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Uri? {
        val contentResolver = context.contentResolver
        // PNG format gets the PNG MIME type. Every other format is labelled as JPEG.
        val mimeType = if (format == Bitmap.CompressFormat.PNG) MIME_TYPE_PNG else MIME_TYPE_JPEG
        val relativePath = if (folderName.isNullOrBlank()) "DCIM" else "DCIM/$folderName"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, context.packageName)
        }
        LogUtil.d(TAG, "saveBitmapWithMediaStoreApi29Plus: insert uri, relativePath=$relativePath, fileName=$fileName, mimeType=$mimeType")
        // Bitmaps always go into the Images collection, whatever relativePath says.
        val imageUri = PrivacyResolver.insert(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: run {
            LogUtil.e(TAG, "")
            return null
        }
        LogUtil.d(TAG, "saveBitmapWithMediaStoreApi29Plus: insert成功, uri=$imageUri")
        return try {
            // The return inside the run block leaves the whole method with null, not just the
            // expression.
            val compressResult = contentResolver.openOutputStream(imageUri)?.use { output ->
                bitmap.compress(format, quality, output)
            } ?: run {
                LogUtil.e(TAG, "saveBitmapWithMediaStoreApi29Plus: openOutputStream返回null")
                return null
            }
            LogUtil.d(TAG, "saveBitmapWithMediaStoreApi29Plus: bitmap.compress结果=$compressResult")
            // A compress that returns false gives a null result without going through the catch
            // block.
            if (!compressResult) {
                LogUtil.e(TAG, "saveBitmapWithMediaStoreApi29Plus: bitmap.compress失败, 返回false")
                return null
            }
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            val updateRows = contentResolver.update(imageUri, values, null, null)
            LogUtil.d(TAG, "saveBitmapWithMediaStoreApi29Plus: IS_PENDING置0, updateRows=$updateRows")
            notifyMediaScanner(context, imageUri)
            LogUtil.i(TAG, "saveBitmapWithMediaStoreApi29Plus: 保存成功, uri=$imageUri")
            imageUri
        } catch (e: Exception) {
            LogUtil.e(TAG, "saveBitmapWithMediaStoreApi29Plus error: ${e.message}", e)
            // Exceptions after the insert remove the row and give null. Unlike the file copy,
            // nothing is rethrown.
            contentResolver.delete(imageUri, null, null)
            null
        }
    }

    /**
     * Tries to scan the item's file path through the DATA column, then always sends a change
     * notice for the Uri.
     */
    fun notifyMediaScanner(context: Context, uri: Uri) {
        LogUtil.d(TAG, "" + uri)
        try {
            // A null cursor skips the scan without logging anything, but the notice below is still
            // sent.
            PrivacyResolver.query(context.contentResolver, uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (columnIndex >= 0) {
                        val filePath = cursor.getString(columnIndex)
                        if (!filePath.isNullOrEmpty()) {
                            LogUtil.d(TAG, "notifyMediaScanner: 查询到文件路径=$filePath, 开始scanFile")
                            MediaScannerConnection.scanFile(context, arrayOf(filePath), null) { path, mediaUri ->
                                LogUtil.d(TAG, "notifyMediaScanner: MediaScanner扫描完成, path=$path, uri=$mediaUri")
                            }
                        } else {
                            LogUtil.w(TAG, "notifyMediaScanner: DATA列为空, 跳过scanFile")
                        }
                    } else {
                        LogUtil.w(TAG, "notifyMediaScanner: DATA列不存在(API 29+已废弃), 仅使用notifyChange")
                    }
                } else {
                    LogUtil.w(TAG, "notifyMediaScanner: cursor为空, 查询DATA失败")
                }
            }
            // Sent whether or not a path was found and scanned. An exception anywhere in this
            // method is only logged.
            context.contentResolver.notifyChange(uri, null)
            LogUtil.d(TAG, "notifyMediaScanner: notifyChange已发送, uri=$uri")
        } catch (e: Exception) {
            LogUtil.e(TAG, "notifyMediaScanner error: ${e.message}", e)
        }
    }
}
