/*
 * Wraps Android runtime permission requests behind one entry point per permission. Each entry
 * point calls permissionGranted(0) at once when the permission is already held; otherwise it goes
 * to requestPermissionWithExtras. That method combines a per-permission record in
 * GlobalVariable.PERMISSION_FIRST_USER with the system rationale flag. From these it chooses
 * between a first-time system prompt and a go-to-settings dialog or toast. System prompts go
 * through requestPermissionWithCallback, whose wrapping listener updates the record, releases the
 * optional PermissionTipsView and forwards each outcome to the caller's listener. On API 33 and
 * above, media read requests are batched so that image and video permissions are asked for
 * together.
 */
package com.videogo.permission

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.joker.api.support.PermissionsPageManager
import com.videogo.common.R
import com.videogo.permission.PermissionHelper.PermissionListener
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog

/**
 * Holds no state besides the log tag; the only state it reads and writes is the map reached
 * through GlobalVariable.PERMISSION_FIRST_USER.
 */
object PermissionWrapper {
    private val TAG: String = "PermissionWrapper"

    /**
     * With needDialog false, a refusal at the fresh system prompt ends in a toast. A permission
     * already recorded as denied still shows the settings dialog when content is not empty,
     * because that path passes needDialog = true.
     */
    fun requestBluetoothPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestBluetoothPermission(activity, content, listener, false)
    }

    fun requestBluetoothPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isBluetoothGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.BLUETOOTH_CONNECT, listener, needDialog)
        } else if (listener != null) {
            // The granted shortcut passes 0, not the PermissionsRequest requestCode, so a listener
            // shared across permissions cannot tell from the code which one was already held;
            // every entry point below does the same.
            listener.permissionGranted(0)
        }
    }

    fun requestBluetoothScan(activity: Activity, content: String, listener: PermissionListener?) {
        requestBluetoothScan(activity, content, listener, false)
    }

    fun requestBluetoothScan(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isBluetoothScanGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.BLUETOOTH_SCAN, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestCameraPermission(activity: Activity, content: String, listener: PermissionListener?) {
        // Defaults showToast to true, so a refusal can lead to the settings dialog or a toast.
        requestCameraPermission(activity, content, listener, true)
    }

    fun requestCameraPermission(activity: Activity, content: String, listener: PermissionListener?, showToast: Boolean) {
        requestCameraPermission(activity, content, listener, showToast, false)
    }

    /**
     * With showToast false, an earlier refusal ends in permissionCancel with no dialog or toast,
     * and a fresh refusal shows nothing either.
     */
    fun requestCameraPermission(activity: Activity, content: String, listener: PermissionListener?, showToast: Boolean, needDialog: Boolean) {
        if (!PermissionHelper.isCameraGranted(activity)) {
            requestPermissionWithDialog(activity, content, PermissionsRequest.CAMERA, listener, showToast, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    /**
     * This is the only overload that can skip the PermissionTipsView. With showTipsView false no
     * tips view exists, so permissionDenied from the system prompt never opens the settings dialog
     * or toast.
     */
    fun requestCameraPermission(activity: Activity, content: String, listener: PermissionListener?, showTipsView: Boolean, showToast: Boolean, needDialog: Boolean) {
        if (!PermissionHelper.isCameraGranted(activity)) {
            requestPermissionWithExtras(activity, content, PermissionsRequest.CAMERA, listener, showTipsView, showToast, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestAudioPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestAudioPermission(activity, content, listener, false)
    }

    fun requestAudioPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isRecordAudioGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.RECORD_AUDIO, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestReadSmsPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestReadSmsPermission(activity, content, listener, false)
    }

    fun requestReadSmsPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isReadSmsGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.READ_SMS, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestSendSmsPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestSendSmsPermission(activity, content, listener, false)
    }

    fun requestSendSmsPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        // Checks the grant with ContextCompat directly instead of a PermissionHelper method; a
        // missing grant still goes to requestPermissionBase.
        if (ContextCompat.checkSelfPermission(activity, PermissionsRequest.SEND_SMS.permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionBase(activity, content, PermissionsRequest.SEND_SMS, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestReadContactsPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestReadContactsPermission(activity, content, listener, false)
    }

    fun requestReadContactsPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isReadContactsGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.READ_CONTACTS, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestWriteContactsPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestWriteContactsPermission(activity, content, listener, false)
    }

    fun requestWriteContactsPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isWriteContactsGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.WRITE_CONTACTS, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestExternalStoragePermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestExternalStoragePermission(activity, content, listener, false)
    }

    fun requestExternalStoragePermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isExternalStorageGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.WRITE_EXTERNAL_STORAGE, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestExternalStorageReadPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestExternalStorageReadPermission(activity, content, listener, false)
    }

    fun requestExternalStorageReadPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        val granted = PermissionHelper.isExternalStorageReadGranted(activity)
        LogUtil.i(TAG, "requestExternalStorageReadPermission: needDialog=" + needDialog +
                ", isGranted=" + granted + ", sdk=" + Build.VERSION.SDK_INT)
        if (!granted) {
            // Reuses the media batching path with isVideo false. The missing list there comes from
            // getMissingMediaReadPermissions, not from the check above, so an empty list is
            // reported as granted.
            requestMissingMediaPermissions(activity, content, false, listener, needDialog)
        } else {
            LogUtil.d(TAG, "requestExternalStorageReadPermission: 权限已获取, 直接回调granted")
            listener?.permissionGranted(0)
        }
    }

    /**
     * 统一媒体读取权限入口，自动适配 Android 版本：
     * - API < 33: 申请 READ_EXTERNAL_STORAGE
     * - API >= 33: 申请 READ_MEDIA_IMAGES + READ_MEDIA_VIDEO（默认同时申请）
     */
    fun requestMediaReadPermission(activity: Activity, isVideo: Boolean, content: String, listener: PermissionListener?, needDialog: Boolean = true) {
        // Unlike the other entry points, needDialog defaults to true here. Below API 33, isVideo
        // is dropped and the legacy storage path runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestExternalStorageReadPermission(activity, content, listener, needDialog)
            return
        }
        val isGranted = PermissionHelper.isMediaReadGranted(activity, isVideo)
        LogUtil.i(TAG, "requestMediaReadPermission: isVideo=$isVideo, granted=$isGranted")
        if (!isGranted) {
            requestMissingMediaPermissions(activity, content, isVideo, listener, needDialog)
        } else {
            listener?.permissionGranted(0)
        }
    }

    /**
     * 一次请求所有缺失的媒体读取权限，首个缺失权限作为主请求
     */
    private fun requestMissingMediaPermissions(activity: Activity, content: String, isVideo: Boolean, listener: PermissionListener?, needDialog: Boolean) {
        // The first missing entry becomes the primary request: its requestCode, pageType and
        // pageResId drive the branch choice, the callbacks and the dialog text, while the rest
        // become extras.
        val missing = PermissionHelper.getMissingMediaReadPermissions(activity, isVideo)
        val missingMutable = missing.toMutableList()
        val firstMissing = missingMutable.firstOrNull()
        val firstRequest = firstMissing?.let { PermissionsRequest.getPermissionsRequest(it) }
        // Reached when the missing list is empty, or when its first entry maps to no
        // PermissionsRequest; in both cases the listener gets permissionGranted(0) and nothing is
        // requested.
        if (firstRequest == null) {
            LogUtil.i(TAG, "requestMediaPermissions: 无缺失权限, 直接回调granted, isVideo=$isVideo")
            listener?.permissionGranted(0)
            return
        }
        // 同时申请另一种媒体类型的读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Picks the counterpart type: an image request (isVideo false) adds READ_MEDIA_VIDEO,
            // a video request adds READ_MEDIA_IMAGES, and only when that permission is not yet
            // granted.
            val mediaPerm = if (isVideo) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_MEDIA_VIDEO
            if (ContextCompat.checkSelfPermission(activity, mediaPerm) != PackageManager.PERMISSION_GRANTED) {
                missingMutable.add(mediaPerm)
            }
        }
        LogUtil.i(TAG, "requestMediaPermissions: isVideo=$isVideo, permissions=$missingMutable")
        // Example: if the helper returns [READ_MEDIA_IMAGES] and video is not granted,
        // missingMutable becomes [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO]. The request for images is
        // primary, and drop(1) leaves [READ_MEDIA_VIDEO] as extras. The tips view and showToast
        // are always on here.
        requestPermissionWithExtras(activity, content, firstRequest, listener, showTipsView = true, showToast = true, needDialog = needDialog, permissions = missingMutable.drop(1).toTypedArray())
    }

    fun requestReadCalendarPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestReadCalendarPermission(activity, content, listener, false)
    }

    fun requestReadCalendarPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isReadCalendarGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.READ_CALENDAR, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestPhoneStatePermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestPhoneStatePermission(activity, content, listener, false)
    }

    fun requestPhoneStatePermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isPhoneStateGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.PHONE_STATE, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestAccessFineLocationPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestAccessFineLocationPermission(activity, content, listener, false)
    }

    fun requestAccessFineLocationPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isAccessFineLocationGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.ACCESS_FINE_LOCATION, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestAccessFineLocationPermissionNoToast(activity: Activity, content: String, listener: PermissionListener?) {
        requestAccessFineLocationPermissionNoToast(activity, content, listener, false)
    }

    fun requestAccessFineLocationPermissionNoToast(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isAccessFineLocationGranted(activity)) {
            // Passes showToast false, so a prior refusal ends in permissionCancel and no settings
            // dialog or toast is ever shown.
            requestPermissionWithDialog(activity, content, PermissionsRequest.ACCESS_FINE_LOCATION, listener, false, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestAccessBackgroundLocationPermission(activity: Activity, content: String, listener: PermissionListener?) {
        requestAccessBackgroundLocationPermission(activity, content, listener, false)
    }

    fun requestAccessBackgroundLocationPermission(activity: Activity, content: String, listener: PermissionListener?, needDialog: Boolean) {
        if (!PermissionHelper.isAccessBackgroundLocationGranted(activity)) {
            requestPermissionBase(activity, content, PermissionsRequest.ACCESS_BACKGROUND_LOCATION, listener, needDialog)
        } else if (listener != null) {
            listener.permissionGranted(0)
        }
    }

    fun requestPermissionBase(activity: Activity, content: String, permissionRequest: PermissionsRequest, listener: PermissionListener?) {
        requestPermissionBase(activity, content, permissionRequest, listener, false)
    }

    fun requestPermissionBase(activity: Activity, content: String, permissionRequest: PermissionsRequest, listener: PermissionListener?, needDialog: Boolean) {
        // Always enables showToast, and through requestPermissionWithDialog also the tips view.
        requestPermissionWithDialog(activity, content, permissionRequest, listener, true, needDialog)
    }

    fun requestPermissionWithDialog(activity: Activity, content: String, permissionRequest: PermissionsRequest, listener: PermissionListener?, showToast: Boolean, needDialog: Boolean) {
        requestPermissionWithExtras(activity, content, permissionRequest, listener, showTipsView = true, showToast, needDialog)
    }

    private fun requestPermissionWithExtras(activity: Activity, content: String, permissionRequest: PermissionsRequest, listener: PermissionListener?, showTipsView: Boolean, showToast: Boolean, needDialog: Boolean, permissions: Array<String> = emptyArray()) {
        // Denied means the local record holds false for this permission; a missing record counts
        // as not denied.
        val isPermissionDenied = isPermissionDenied(permissionRequest.permission)
        // The system reports a rationale only after an earlier refusal without "don't ask again".
        // Together with the record, it selects one of the four branches below.
        val isRational = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionRequest.permission)
        LogUtil.i(TAG, "requestPermissionBase: permission=${permissionRequest.permission}, " +
                "isPermissionDenied=$isPermissionDenied, rationale=$isRational, " +
                "showToast=$showToast, needDialog=$needDialog")
        // Both record-denied branches act alike and never show the system prompt. With showToast,
        // the settings dialog is requested with needDialog forced to true, so the caller's
        // needDialog is ignored and only an empty content falls back to a toast. Without
        // showToast, the listener gets permissionCancel with the request's code.
        if (isPermissionDenied && !isRational) {
            LogUtil.w(TAG, "requestPermissionBase: 已永久拒绝(不再询问), 弹出去设置对话框")
            if (showToast) {
                showPermissionSettingDialog(activity, content, permissionRequest, listener, needDialog = true)
            } else {
                LogUtil.d(TAG, "requestPermissionBase: showToast=false, 直接回调permissionCancel")
                listener?.permissionCancel(permissionRequest.requestCode)
            }
        } else if (isPermissionDenied && isRational) {
            LogUtil.w(TAG, "requestPermissionBase: 之前拒绝过但可再次请求, 弹出去设置对话框")
            if (showToast) {
                showPermissionSettingDialog(activity, content, permissionRequest, listener, needDialog = true)
            } else {
                listener?.permissionCancel(permissionRequest.requestCode)
            }
        } else if (!isRational && !isPermissionDenied) {
            // The tips view is shown with content before the system prompt and is released by
            // whichever callback comes back.
            LogUtil.i(TAG, "requestPermissionBase: 首次请求, 弹出系统权限弹窗, showTipsView=$showTipsView")
            var tipsView: PermissionTipsView? = null
            if (showTipsView) {
                tipsView = PermissionTipsView(activity)
                tipsView.show(content)
            }
            requestPermissionWithCallback(activity, content, permissionRequest, listener, tipsView, showToast, needDialog, permissions)
        } else if (isRational) {
            LogUtil.w(TAG, "requestPermissionBase: 无本地记录但rationale=true(旧版拒绝过), 补记并弹出去设置对话框")
            setPermissionFirstUser(permissionRequest.permission, false)
            if (showToast) {
                showPermissionSettingDialog(activity, content, permissionRequest, listener, needDialog = true)
            } else {
                listener?.permissionCancel(permissionRequest.requestCode)
            }
        }
    }

    private fun requestPermissionWithCallback(activity: Activity, content: String, permissionsRequest: PermissionsRequest, listener: PermissionListener?, tipsView: PermissionTipsView?, showToast: Boolean, needDialog: Boolean, extraPermissions: Array<String>) {
        val callback: PermissionListener = object : PermissionListener {
            // Instead of forwarding permissionSetting, the primary permission is re-checked, and
            // the caller receives permissionGranted or permissionCancel.
            override fun permissionSetting(requestCode: Int) {
                tipsView?.release()
                if (ContextCompat.checkSelfPermission(activity, permissionsRequest.permission) == PackageManager.PERMISSION_GRANTED) {
                    listener?.permissionGranted(requestCode)
                } else {
                    listener?.permissionCancel(requestCode)
                }
            }

            override fun permissionRationale(requestCode: Int) {
                listener?.permissionRationale(requestCode)
            }

            override fun permissionGranted(requestCode: Int) {
                // Recording true makes isPermissionDenied return false for this permission
                // afterwards.
                setPermissionFirstUser(permissionsRequest.permission, true)
                tipsView?.release()
                listener?.permissionGranted(requestCode)
            }

            override fun permissionDenied(requestCode: Int) {
                // The settings dialog or toast after a fresh refusal needs showToast and a tips
                // view that exists and is no longer showing. This check runs before release().
                // Here the caller's needDialog is used, so the default false yields a toast.
                if (tipsView != null && !tipsView.iShowing() && showToast) {
                    showPermissionSettingDialog(activity, content, permissionsRequest, listener, needDialog)
                }
                tipsView?.release()
                // Storing false sends the next request for this permission to the settings-dialog
                // branches instead of the system prompt.
                setPermissionFirstUser(permissionsRequest.permission, false)
                listener?.permissionDenied(requestCode)
            }

            override fun permissionCancel(requestCode: Int) {
                // A cancel is recorded like a denial, so the next call also skips the system
                // prompt.
                setPermissionFirstUser(permissionsRequest.permission, false)
                tipsView?.release()
                listener?.permissionCancel(requestCode)
            }
        }
        // Extras are appended after the primary permission in a single request that shares its
        // pageType and requestCode. The wrapper only re-checks and records the primary permission,
        // never the extras.
        if (extraPermissions.isEmpty()) {
            PermissionHelper.requestPermissions(activity, callback, false, permissionsRequest.permission, permissionsRequest.pageType, *intArrayOf(permissionsRequest.requestCode))
        } else {
            PermissionHelper.requestPermissions(activity, callback, false, arrayOf(permissionsRequest.permission, *extraPermissions), permissionsRequest.pageType, *intArrayOf(permissionsRequest.requestCode))
        }
    }

    /**
     * Reads the map at index !isMainProcess, stores the value and writes the map back with set.
     * isPermissionDenied reads the same index, so the two must stay in step.
     */
    fun setPermissionFirstUser(key: String, value: Boolean) {
        val isMainProcess = LocalInfo.getInstance().isMainProcess
        val variable = GlobalVariable.PERMISSION_FIRST_USER
        val map = variable[!isMainProcess] as HashMap<String, Boolean>
        map[key] = value
        variable.set(map)
    }

    fun isPermissionDenied(permission: String): Boolean {
        val isMainProcess = LocalInfo.getInstance().isMainProcess
        val map = GlobalVariable.PERMISSION_FIRST_USER[!isMainProcess]
        // True only for an entry equal to false; null (never recorded) and true both give false.
        return map[permission] != null && map[permission]!!.not()
    }

    private fun showPermissionSettingDialog(activity: Activity, content: String, permissionsRequest: PermissionsRequest, listener: PermissionListener?, needDialog: Boolean) {
        // The dialog needs both needDialog and non-empty content; otherwise a long toast naming
        // the permission's page string is shown and the listener is not called.
        if (needDialog && content.isNotEmpty()) {
            // pageType 0 opens the settings intent for this specific permission; any other value
            // opens the general intent from PermissionsPageManager.
            val intent: Intent = if (permissionsRequest.pageType == 0) {
                PermissionsPageManager.getSettingIntent(activity, permissionsRequest.permission)
            } else {
                PermissionsPageManager.getIntent(activity)
            }
            // The message adds a full-width full stop only when content lacks one, then appends
            // R.string.permission_goon. Because the dialog is not cancelable, the listener hears
            // back only through one of the two buttons.
            EZDialog.Builder(activity)
                    .setTitle(activity.getString(permissionsRequest.pageResId) + activity.getString(R.string.permission_off))
                    .setMessage(content + (if (content.endsWith("。")) "" else "。") + activity.getString(R.string.permission_goon))
                    .setCancelable(false)
                    .setPositiveButton(R.string.go_setting) { _: DialogInterface?, _: Int ->
                        if (PermissionHelper.getPermissionListener(activity) != null) {
                            // A result-returning launch with this requestCode is used only when
                            // PermissionHelper holds a listener for the activity; otherwise the
                            // settings page opens plainly.
                            activity.startActivityForResult(intent, permissionsRequest.requestCode)
                        } else {
                            activity.startActivity(intent)
                        }
                        if (listener != null) {
                            // Called right after launching, before the user returns from the
                            // settings screen.
                            listener.permissionSetting(permissionsRequest.requestCode)
                        }
                    }
                    .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface?, _: Int ->
                        if (listener != null) {
                            // Declining to open settings reaches the caller as permissionCancel,
                            // and the record is left unchanged.
                            listener.permissionCancel(permissionsRequest.requestCode)
                        }
                    }
                    .setOnDismissListener { dialogInterface -> }
                    .show()
        } else {
            // Shown for needDialog false or empty content; the message is R.string.permission_hint
            // formatted with the permission's page string.
            ToastUtils.show(activity, activity.getString(R.string.permission_hint, activity.getString(permissionsRequest.pageResId)), Toast.LENGTH_LONG)
        }
    }
}
