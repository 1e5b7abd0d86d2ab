/*
 * Reports whether the app currently holds the storage or media permissions needed to save to the
 * album, read shared media, or write shared media. Each check picks the permission by the device
 * API level. The album-save and read checks also pick it by whether the MIME type is video. The
 * three checks are independent of each other, and apart from logging they only read permission
 * state.
 */
package com.videogo.akdown.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.videogo.permission.PermissionHelper
import com.videogo.util.LogUtil

object AKPermissionHelper {

    private const val TAG = "AKPermissionHelper"

    /**
     * 是否已具备“保存到系统相册”所需的基础权限（不含 SAF）。
     *
     * 适配策略：
     * - Android 13+(33): 需要 READ_MEDIA_IMAGES / READ_MEDIA_VIDEO
     * - Android 10-12(29-32): 需要 READ_EXTERNAL_STORAGE
     * - Android 9 及以下(<29): 需要 WRITE_EXTERNAL_STORAGE
     */
    fun checkAlbumSavePermission(context: Context, mimeType: String? = null): Boolean {
        // Only a MIME type starting with "video" in any case, such as video/mp4, counts as video.
        // Null or image/jpeg selects the image permission.
        val isVideo = mimeType?.startsWith("video", ignoreCase = true) == true
        // targetSdk is only logged. Every branch is chosen by the device's SDK_INT.
        val targetSdk = context.applicationInfo.targetSdkVersion
        val sdk = Build.VERSION.SDK_INT

        // Thresholds are tested from the highest down. API 34 takes the 33 branch, API 31 the 29
        // branch, and API 28 falls to else.
        val granted = when {
            sdk >= 33 -> {
                val permission = when {
                    isVideo -> Manifest.permission.READ_MEDIA_VIDEO
                    else -> Manifest.permission.READ_MEDIA_IMAGES
                }
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
            sdk >= 29 -> ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
            else -> ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }

        LogUtil.i(TAG, "checkAlbumSavePermission: mimeType=$mimeType, isVideo=$isVideo, sdk=$sdk, targetSdk=$targetSdk, granted=$granted")
        return granted
    }

    /**
     * 检查系统读取权限
     */
    fun checkReadPermission(context: Context): Boolean {
        // Passes a null MIME type, so on API 33+ the helper is asked with isVideo=false.
        return checkReadPermission(context, mimeType = null)
    }
    /**
     * 平台适配总原则：
     * - Android 13+(API 33): 使用媒体读权限 READ_MEDIA_IMAGES / READ_MEDIA_VIDEO
     * - Android 10-12(API 29-32): 检查 READ_EXTERNAL_STORAGE
     * - Android 9 及以下(API <29): 检查 READ_EXTERNAL_STORAGE
     *
     * 说明：
     * - mimeType 用于区分图片/视频
     * - 该方法只判断“权限是否具备”，不会触发授权
     */
    fun checkReadPermission(context: Context, mimeType: String?): Boolean {
        val isVideo = mimeType?.startsWith("video", ignoreCase = true) == true
        val targetSdk = context.applicationInfo.targetSdkVersion
        val sdk = Build.VERSION.SDK_INT

        val granted = when {
            sdk >= 33 -> {
                // Grants only when the helper returns an empty array of missing media read
                // permissions for the requested kind.
                val missing = PermissionHelper.getMissingMediaReadPermissions(context, isVideo)
                LogUtil.d(TAG, "checkReadPermission: SDK=$sdk(Tiramisu+), targetSdk=$targetSdk, isVideo=$isVideo, missing=${missing.contentToString()}")
                missing.isEmpty()
            }

            sdk >= 29 -> {
                val readGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                LogUtil.d(
                    TAG,
                    "checkReadPermission: SDK=$sdk(Q-12), " +
                        "targetSdk=$targetSdk, READ_EXTERNAL_STORAGE=$readGranted"
                )
                readGranted
            }

            else -> {
                // Below API 29 this makes the same READ_EXTERNAL_STORAGE check as the API 29-32
                // branch. Only the log label differs.
                val allGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                LogUtil.d(
                    TAG,
                    "checkReadPermission: SDK=$sdk(legacy), " +
                        "READ_EXTERNAL_STORAGE=$allGranted"
                )
                allGranted
            }
        }

        // The per-branch lines log at debug level, and this single summary logs at info level.
        LogUtil.i(TAG, "checkReadPermission: 最终结果=$granted")
        return granted
    }

    /**
     * 是否已具备写入“共享媒体存储”的基础权限（写入结果会出现在系统相册里）。
     *
     * Android 13+（API 33+）检查 READ_MEDIA_IMAGES；Android 10-12（API 29-32）直接返回 true；
     * API 28 及以下（<29）检查 WRITE_EXTERNAL_STORAGE。
     */
    fun checkWritePermission(context: Context): Boolean {
        val sdk = Build.VERSION.SDK_INT
        return when {
            // No MIME type is taken here, so video writes are judged by the image permission too.
            sdk >= 33 -> {
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_GRANTED
            }
            sdk >= 29 -> true
            else -> ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }
    }
}
