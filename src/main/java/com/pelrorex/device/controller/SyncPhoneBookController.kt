/*
 * Uploads the phone's contacts to a watch, either at once or after a 10-second debounce for each
 * device serial. deviceSyncMap holds the one pending task per serial, so a new request or
 * startSync can cancel it. realStartSync checks the contacts permission and a per-device switch,
 * then builds the contact file and uploads it on a named single-thread pool.
 */
package com.pelrorex.device.controller

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.file.FileUploadRequest
import com.pelrorex.device.util.ContactFileGenerationUtil
import com.videogo.permission.PermissionHelper
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

import java.util.HashMap

object SyncPhoneBookController {

    private val mainHandler = Handler(Looper.getMainLooper())
    private const val TAG = "SyncPhoneBookController"
    /**
     * The task removes its own entry before syncing, so an entry exists only while its task is
     * still waiting.
     */
    private val deviceSyncMap = HashMap<String, Runnable>()

    /**
     * 主动触发同步时，取消待执行的同步事件并立即开始同步
     */
    fun startSync(context: Context, devSerial: String) {
        LogUtil.d(TAG, "startSync devSerial: $devSerial")
        removeSyncEvent(devSerial)
        realStartSync(context, devSerial)
    }

    /**
     * 触发延迟同步，先取消之前的同步事件
     */
    fun postSyncEvent(context: Context, devSerial: String) {
        LogUtil.d(TAG, "postSyncEvent devSerial: $devSerial")
        // 取消相同的同步事件，避免重复触发
        removeSyncEvent(devSerial)
        // Repeated calls keep pushing the sync back: a call at t=0 s and another at t=6 s produce
        // one sync at t=16 s.
        val syncTask = Runnable {
            deviceSyncMap.remove(devSerial)
            realStartSync(context, devSerial)
        }
        deviceSyncMap[devSerial] = syncTask
        // 10s 后触发同步
        mainHandler.postDelayed(syncTask, 10000L)
    }

    fun removeSyncEvent(devSerial: String) {
        val runnable = deviceSyncMap.remove(devSerial)
        if (runnable != null) {
            LogUtil.d(TAG, "removeSyncEvent devSerial: $devSerial")
            mainHandler.removeCallbacks(runnable)
        }
    }

    fun realStartSync(context: Context, devSerial: String) {
        LogUtil.d(TAG, "realStartSync devSerial: $devSerial")
        if (!PermissionHelper.isReadContactsGranted(context)) {
            LogUtil.w(TAG, "ReadContacts Not Allowed")
            return
        }
        // Sync runs only when this switch reads exactly 1.
        if (HealthVariable.getSwitch(devSerial, 2, 0) != 1) {
            LogUtil.w(TAG, "SyncSwitch Not Enable")
            return
        }
        // If the manager returns no device for this serial, the call ends without logging.
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devSerial) ?: return
        val syncPhoneBookController = FileUploadRequest(context, btDevice)
        val singlePool = ThreadManager.getSinglePool(TAG)
        // File generation and upload run on the pool, not on the caller's thread.
        singlePool.execute {
            // 生成通讯录文件并上传
            val contactFileInfo = ContactFileGenerationUtil.getContactFileInfo(context)
            syncPhoneBookController.start(
                contactFileInfo.filePath,
                intArrayOf(16721, 16722, 16723, 16724),
                null,
                null
            )
        }
    }
}
