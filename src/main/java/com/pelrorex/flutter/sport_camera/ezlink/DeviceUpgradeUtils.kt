/*
 * Pushes a firmware file from app storage to a device over an EzLink store session. A session is
 * created for the serial, then the file name is written as a header record. The content follows in
 * 32 KB chunks, and the session is released at the end. All of this runs on an IO coroutine, so
 * upgrade returns at once and reports nothing back to the caller.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import android.content.Context
import android.util.Log
import com.oblatix.ezdesign.basic.EDToast
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceUpgradeUtils {
    companion object {
        private const val TAG = "DeviceUpgradeUtils"

        /**
         * Used both to find the local file under the upgrade directory and as the header payload
         * sent to the device.
         */
        private const val DEVICE_UPGRADE_FILE_NAME = "digicap.dav"

        fun fetchDeviceUpgradeInfo() {

        }

        fun upgrade(context: Context, deviceSerial: String) {
            Log.e(TAG, "Device upgrade() called with: context = $context, deviceSerial = $deviceSerial")
            CoroutineScope(Dispatchers.IO).launch {
                val filePath =
                    FileUtils.getFilePath(context, "upgrade", DEVICE_UPGRADE_FILE_NAME) ?: return@launch
                val file = File(filePath)
                if (file.isFile && file.exists()) {
                    var result = EzLinkManagerWrapper.createStoreSession(deviceSerial)
                    // Only a failed session creation stops the upgrade. Later write failures are
                    // logged and the transfer continues.
                    if (result != 0) {
                        EDToast.show(context, "创建Store Session失败")
                        return@launch
                    }
                    // Type 5 writes the file name header, type 4 the file content
                    result = EzLinkManagerWrapper.writeStoreData(
                        5,
                        DEVICE_UPGRADE_FILE_NAME.toByteArray(),
                        DEVICE_UPGRADE_FILE_NAME.toByteArray().size
                    )
                    if (result != 0) {
                        Log.e(TAG, "device upgrade: write file header error")
                    }
                    try {
                        // Each writeStoreData call sends at most this many bytes. For example, a
                        // 100,000-byte file goes out as three full 32,768-byte chunks and one
                        // 1,696-byte chunk.
                        val buffer = ByteArray(32768)
                        var totalLength = 0
                        BufferedInputStream(FileInputStream(file), 8192).use { bufferedInputStream ->
                            var len = 0
                            while ((bufferedInputStream.read(buffer).also { len = it }) > 0) {
                                result = EzLinkManagerWrapper.writeStoreData(4, buffer, len)
                                totalLength += len
                                // Waits 50 ms after every chunk. A 1 MiB file takes 32 chunks and
                                // so spends at least 1.6 s in delays.
                                delay(50)
                                Log.e(TAG, "device upgrade: write store session totalLength = $totalLength")
                                if (result != 0) {
                                    Log.e(TAG, "device upgrade: write store session data error")
                                }
                            }
                            bufferedInputStream.close()
                        }
                        // Called whenever the read loop finishes without an exception, even if
                        // some chunk writes failed.
                        result = EzLinkManagerWrapper.releaseStoreSession()
                        if (result != 0) {
                            Log.e(TAG, "device upgrade: close store session error")
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "device upgrade error", e)
                    }
                }
            }
        }

        fun shouldUpgrade(): Boolean {
            return false
        }
    }
}
