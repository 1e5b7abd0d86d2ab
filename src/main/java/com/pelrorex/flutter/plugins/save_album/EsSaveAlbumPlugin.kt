/*
 * Saves local image and video files into a named album in the system gallery for Flutter callers,
 * over a method channel. onMethodCall sends each call to the single-file or list path. Each path
 * checks its arguments, then gets media read permission, copies the file with
 * AKMediaStoreUtil.copyFileToDCIM on the IO dispatcher, and posts the answer back on the main
 * dispatcher. Permission requests need pluginCurrentActivity, which the ActivityAware callbacks at
 * the end set and clear. Bad input and refused permission are answered with false or all-false
 * results, never with a channel error.
 */
package com.pelrorex.flutter.plugins.save_album

import android.content.Context
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.akdown.util.AKPermissionHelper
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 保存媒体文件到系统相册的 method channel。
 *
 * Flutter 侧：
 * - 方法名：saveMediaToAlbum / saveMediaListToAlbum
 * - 参数：albumName、filePath、type(image/video)、items[{filePath,type},...]
 * - 返回：bool（成功写入系统相册为 true）或 {results: List<Map>}（每条含 filePath 与 success）
 */
@Suppress("OVERRIDE_DEPRECATION")
class EsSaveAlbumPlugin : BaseFlutterPlugin(), ActivityAware {

    companion object {
        /**
         * The Dart side must open a MethodChannel with this same name, or its calls never reach
         * this handler.
         */
        const val CHANNEL_NAME = "es_save_media_to_album"

        private const val TAG = "EsSaveAlbumPlugin"
        const val METHOD_SAVE_MEDIA_TO_ALBUM = "saveMediaToAlbum"
        const val METHOD_SAVE_MEDIA_LIST_TO_ALBUM = "saveMediaListToAlbum"
        private const val KEY_FILE_PATH = "filePath"
        private const val KEY_TYPE = "type"
        private const val KEY_ITEMS = "items"
        private const val KEY_SUCCESS = "success"
        private const val KEY_RESULTS = "results"

        /**
         * The match is exact and case-sensitive. A type outside this set fails the single-file
         * checks, marks a list item as failed, and is skipped when list permissions are gathered.
         */
        private val SUPPORTED_TYPES = setOf("image", "video")

        /**
         * This text is handed to the permission request as the explanation shown to the user.
         */
        private const val MEDIA_PERMISSION_CONTENT = "保存照片和视频需要存储权限"
    }

    /**
     * It is an inner class so the permission code can read the outer plugin's
     * pluginCurrentActivity. context comes from getMethodCallHandlerImpl and is used for the
     * permission check and the copy.
     */
    inner class MethodCallHandlerImpl(val context: Context) : MethodChannel.MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                METHOD_SAVE_MEDIA_TO_ALBUM -> saveMediaToAlbum(call, result)
                METHOD_SAVE_MEDIA_LIST_TO_ALBUM -> saveMediaListToAlbum(call, result)
                else -> result.notImplemented()
            }
        }

        /**
         * 确保媒体读权限：Android 10+ 直接视为已授权；否则先检查读权限，
         * 未授予时通过当前 Activity 申请。
         *
         * @param isVideo 是否为视频
         */
        private fun ensureMediaReadPermission(
            context: Context,
            isVideo: Boolean,
            onGranted: () -> Unit,
            onDenied: () -> Unit
        ) {
            // On Android 10 and later, onGranted runs synchronously on the caller's thread.
            // saveMediaToAlbum moves the copy onto the IO dispatcher.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                LogUtil.i(TAG, "ensureMediaReadPermission: Android 10+, 分区存储无需权限, 直接保存")
                onGranted()
                return
            }
            // The MIME string chosen here is only passed to checkReadPermission. The copy later
            // takes its MIME type from the file name.
            val permissionForWrite = if (isVideo) "video/mp4" else "image/jpeg"
            if (AKPermissionHelper.checkReadPermission(context, permissionForWrite)) {
                onGranted()
                return
            }
            // The activity is read at call time, so it reflects the latest attach or detach
            // callback.
            val activity = pluginCurrentActivity
            if (activity == null) {
                LogUtil.e(TAG, "ensureMediaReadPermission: current Activity is null")
                onDenied()
                return
            }
            // The request result arrives asynchronously through the listener. onGranted or
            // onDenied then runs later, not before this method returns.
            PermissionWrapper.requestMediaReadPermission(
                activity,
                isVideo,
                MEDIA_PERMISSION_CONTENT,
                object : PermissionHelper.PermissionListener {
                    // Cancel, denied and the settings outcome all count as denial. Only
                    // permissionGranted moves on to the copy.
                    override fun permissionCancel(code: Int) = onDenied()
                    override fun permissionDenied(code: Int) = onDenied()
                    override fun permissionGranted(code: Int) = onGranted()
                    override fun permissionRationale(code: Int) = Unit
                    override fun permissionSetting(code: Int) = onDenied()
                },
                true
            )
        }

        /**
         * 批量保存前按 item.type 依次申请 image/video 读权限。
         */
        private fun ensureMediaReadPermissions(
            context: Context,
            items: List<Map<String, Any?>>,
            onGranted: () -> Unit,
            onDenied: () -> Unit
        ) {
            // Example: item types [video, image, video, gif] give [video, image]. gif is dropped
            // because it is unsupported, and the repeated video collapses so each kind is
            // requested at most once.
            val types = items
                .mapNotNull { it[KEY_TYPE] as? String }
                .filter { it in SUPPORTED_TYPES }
                .distinct()
            // It is a recursive chain: each grant callback requests the next type. This keeps only
            // one permission request open at a time.
            fun requestNext(index: Int) {
                // If the list of types is empty, for instance when every item has a missing or
                // unsupported type, this grants at once. The copy loop then marks those items
                // failed.
                if (index >= types.size) {
                    onGranted()
                    return
                }
                // The first denial calls onDenied and stops the chain, so later types are never
                // requested.
                ensureMediaReadPermission(
                    context,
                    types[index] == "video",
                    { requestNext(index + 1) },
                    onDenied
                )
            }
            requestNext(0)
        }

        private fun copySingleItem(filePath: String?, type: String?, albumName: String): Boolean {
            // These are the same argument rules as saveMediaToAlbum, applied per item. A bad item
            // becomes a false entry instead of failing the whole batch.
            if (filePath.isNullOrEmpty() || type == null || type !in SUPPORTED_TYPES) {
                LogUtil.e(
                    TAG,
                    "[EsSaveAlbumPlugin/saveMediaListToAlbum] invalid item filePath=$filePath type=$type"
                )
                return false
            }
            val file = File(filePath)
            if (!file.exists()) {
                LogUtil.e(
                    TAG,
                    "[EsSaveAlbumPlugin/saveMediaListToAlbum] src file not exist filePath=$filePath"
                )
                return false
            }
            // Exceptions are caught per item, so one failed copy does not stop the loop over the
            // other items.
            return try {
                // The MIME type comes from the file name alone. The item's type field only gates
                // validation and permission.
                val mimeType = EsSaveAlbumMimeTypeMapper.mimeTypeOfFileName(file.name)
                AKMediaStoreUtil.copyFileToDCIM(
                    context,
                    file,
                    file.name,
                    mimeType,
                    albumName
                ) != null
            } catch (e: Exception) {
                LogUtil.e(
                    TAG,
                    "[EsSaveAlbumPlugin/saveMediaListToAlbum] copy failed filePath=$filePath reason=${e.message}"
                )
                false
            }
        }

        /**
         * Keeps the order and length of items, with every success set to false. A filePath that is
         * not a String becomes null.
         */
        private fun failureResults(items: List<Map<String, Any?>>): List<Map<String, Any?>> =
            items.map { mapOf(KEY_FILE_PATH to it[KEY_FILE_PATH] as? String, KEY_SUCCESS to false) }

        /**
         * 批量保存媒体文件到系统相册指定相册目录。
         *
         * 返回与 items 相同顺序的 results。
         */
        private fun saveMediaListToAlbum(call: MethodCall, result: MethodChannel.Result) {
            val albumName: String? = call.argument("albumName")
            val items: List<Map<String, Any?>>? = call.argument(KEY_ITEMS)

            // Without an album or items, the reply is an empty results list. It is not one failed
            // entry per item, so callers cannot match results by index in this case.
            if (albumName.isNullOrEmpty() || items.isNullOrEmpty()) {
                LogUtil.i(
                    TAG,
                    "[EsSaveAlbumPlugin/saveMediaListToAlbum] skip save albumName=$albumName itemCount=${items?.size ?: 0}"
                )
                result.success(mapOf(KEY_RESULTS to emptyList<Map<String, Any?>>()))
                return
            }
            // The IO coroutine is started only after every needed permission is granted.
            ensureMediaReadPermissions(
                context,
                items,
                onGranted = {
                    CoroutineScope(Dispatchers.IO).launch {
                        // One entry is added per item, in item order, so results[i] always
                        // describes items[i].
                        val results = ArrayList<Map<String, Any?>>(items.size)
                        var successCount = 0
                        for (item in items) {
                            val filePath = item[KEY_FILE_PATH] as? String
                            val type = item[KEY_TYPE] as? String
                            val success = copySingleItem(filePath, type, albumName)
                            if (success) successCount++
                            results.add(mapOf(KEY_FILE_PATH to filePath, KEY_SUCCESS to success))
                        }
                        LogUtil.i(
                            TAG,
                            "[EsSaveAlbumPlugin/saveMediaListToAlbum] done total=${items.size} success=$successCount"
                        )
                        // MethodChannel.Result must be answered on the platform main thread, so
                        // the reply is posted there from the IO coroutine.
                        CoroutineScope(Dispatchers.Main).launch {
                            result.success(mapOf(KEY_RESULTS to results))
                        }
                    }
                },
                onDenied = {
                    LogUtil.w(TAG, "[EsSaveAlbumPlugin/saveMediaListToAlbum] media permission denied")
                    result.success(mapOf(KEY_RESULTS to failureResults(items)))
                }
            )
        }

        private fun saveMediaToAlbum(call: MethodCall, result: MethodChannel.Result) {
            val filePath: String? = call.argument("filePath")
            val type: String? = call.argument("type")
            val albumName: String? = call.argument("albumName")

            // Arguments and file existence are checked before the permission step, so bad input
            // never shows a permission prompt.
            if (filePath.isNullOrEmpty() || type == null
                || type !in SUPPORTED_TYPES || albumName.isNullOrEmpty()
            ) {
                LogUtil.e(
                    TAG,
                    "[EsSaveAlbumPlugin/saveMediaToAlbum] invalid params filePath=$filePath type=$type albumName=$albumName"
                )
                // Invalid arguments are answered with false, not result.error, so the Dart side
                // sees the same value it sees for a failed copy.
                result.success(false)
                return
            }

            val file = File(filePath)
            if (!file.exists()) {
                LogUtil.e(
                    TAG,
                    "[EsSaveAlbumPlugin/saveMediaToAlbum] src file not exist filePath=$filePath"
                )
                result.success(false)
                return
            }

            ensureMediaReadPermission(
                context = context,
                isVideo = type == "video",
                onGranted = { CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val mimeType = EsSaveAlbumMimeTypeMapper.mimeTypeOfFileName(file.name)
                        val uri = AKMediaStoreUtil.copyFileToDCIM(
                            context,
                            file,
                            file.name,
                            mimeType,
                            albumName
                        )
                        // copyFileToDCIM returning null counts as failure. Any non-null URI counts
                        // as success.
                        val success = uri != null
                        LogUtil.i(
                            TAG,
                            "[EsSaveAlbumPlugin/saveMediaToAlbum] done success=$success filePath=$filePath mimeType=$mimeType albumName=$albumName"
                        )
                        CoroutineScope(Dispatchers.Main).launch { result.success(success) }
                    } catch (e: Exception) {
                        LogUtil.e(
                            TAG,
                            "[EsSaveAlbumPlugin/saveMediaToAlbum] save failed filePath=$filePath reason=${e.message}"
                        )
                        CoroutineScope(Dispatchers.Main).launch { result.success(false) }
                    }
                } },
                onDenied = {
                    LogUtil.w(TAG, "[EsSaveAlbumPlugin/saveMediaToAlbum] media permission denied type=$type")
                    result.success(false)
                }
            )

        }
    }

    override fun getPluginChannelName(): String = CHANNEL_NAME

    /**
     * Each call builds a new handler bound to the given context. The handler keeps no state of its
     * own across calls.
     */
    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodCallHandlerImpl(context)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Storing the activity here lets permission requests be shown. Without it, the
        // pre-Android-10 path that needs a request answers as denied.
        pluginCurrentActivity = binding.activity
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        pluginCurrentActivity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Clearing the activity on detach makes later permission requests take the null-activity
        // denial path instead of using an activity that is gone.
        pluginCurrentActivity = null
    }

    override fun onDetachedFromActivity() {
        pluginCurrentActivity = null
    }

}
