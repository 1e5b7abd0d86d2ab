package com.pelrorex.device.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.file.FileUploadRequest
import com.pelrorex.device.util.schedule.CalendarObserver
import com.pelrorex.device.util.schedule.ScheduleDataUtil
import com.pelrorex.device.util.schedule.ScheduleDiffUtil
import com.pelrorex.device.util.schedule.ScheduleFileUtil
import com.videogo.permission.PermissionHelper
import com.videogo.util.FilePathUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.xrouter.navigator.HealthDeviceNavigator
import com.videogo.xrouter.service.ScheduleSyncService
import java.io.File
import org.json.JSONArray

/**
 * Syncs the phone's calendar to the watch while its schedule switch (17) is on: the events of the
 * calendar go into the schedule file (ScheduleFileUtil), all of them the first time
 * (dataTransferMode 0) and only the changed days after a calendar change (1), and each file of the
 * schedule folder that holds them is sent to the watch with the file transfer (FileUploadRequest).
 */
@Route(path = HealthDeviceNavigator._ScheduleSyncService)
class ScheduleSyncServiceImpl : ScheduleSyncService {

    companion object {
        private const val TAG = "ScheduleSyncService"
        /** the file transfer's steps for a schedule file: notify, data request, data, result */
        val SCHEDULE_FILE_OPCODES = intArrayOf(0x4161, 0x4162, 0x4163, 0x4164)
    }

    private var observer: CalendarObserver? = null
    private var request: FileUploadRequest? = null
    private var pendingTotal: JSONArray? = null

    override fun init(context: Context?) {
    }

    override fun startSyncSchedule(context: Context, devAddress: String, dataTransferMode: Int) {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(devAddress)
        val device = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(devAddress)
        if (deviceInfo == null || device == null || !PermissionHelper.isReadCalendarGranted(context)
            || HealthVariable.getSwitch(deviceInfo.deviceSerial, 17, 0) != 1) {
            LogUtil.w(TAG, "startSyncSchedule skipped: $devAddress")
            return
        }
        val events = ScheduleDataUtil.getDateEventsArray(context)
        val totalFile = File(FilePathUtil.getPathScheduleInfo(ScheduleFileUtil.TOTAL_FILE_NAME))
        val isUpdate = dataTransferMode == 1 && totalFile.exists()
        val content = if (isUpdate) ScheduleDiffUtil.getDiffJsonArray(JSONArray(totalFile.readText()), events) else events
        if (isUpdate && content.length() == 0) {
            return
        }
        val files = ScheduleFileUtil.getScheduleFileList(content, isUpdate)
            .filter { it.name != ScheduleFileUtil.TOTAL_FILE_NAME }
            .sortedBy { it.name }
        pendingTotal = if (isUpdate) events else null
        upload(context, devAddress, files, 0)
    }

    private fun upload(context: Context, devAddress: String, files: List<File>, index: Int) {
        val device = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(devAddress)
        if (index >= files.size) {
            pendingTotal?.let { ScheduleFileUtil.writeScheduleJsonFile(ScheduleFileUtil.TOTAL_FILE_NAME, it) }
            pendingTotal = null
            return
        }
        if (device == null) {
            return
        }
        request?.close()
        request = FileUploadRequest(context, device).also {
            it.start(files[index].path, SCHEDULE_FILE_OPCODES, null, object : FileUploadRequest.Callback {
                override fun onStart() {}

                override fun onProgress(percent: Float) {}

                override fun onSuccess() {
                    upload(context, devAddress, files, index + 1)
                }

                override fun onError(result: Int, errorCode: Int, errorMsg: String) {
                    LogUtil.w(TAG, "schedule file ${files[index].name} failed: $result $errorCode $errorMsg")
                }
            })
        }
    }

    override fun stopSyncSchedule() {
        request?.close()
        request = null
    }

    override fun setScheduleChangeListener(context: Context, devAddress: String) {
        observer?.unregisterCalendarObserver()
        observer = CalendarObserver(context.applicationContext) {
            startSyncSchedule(context.applicationContext, devAddress, 1)
        }.also { it.registerCalendarObserver() }
    }

    override fun stopScheduleListener() {
        observer?.unregisterCalendarObserver()
        observer = null
    }
}
