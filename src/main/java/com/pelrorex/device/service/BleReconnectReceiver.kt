/*
 * Handles broadcasts carrying BLE scan results from a PendingIntent-based scan: it logs each
 * result's device address and RSSI, then calls connectMineLatestBtDevice on
 * EZBluetoothDeviceManager and starts DeviceMainService, in that order. Each of the two steps
 * catches its own exceptions, so a failure in one does not skip the other.
 */
package com.pelrorex.device.service

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.videogo.util.LogUtil

/**
 * Receives BLE scan results delivered by a PendingIntent scan, then triggers an
 * auto reconnect and starts [DeviceMainService].
 */
class BleReconnectReceiver : BroadcastReceiver() {
    companion object {
        private const val MVP_TAG = "WatchWakeMvp"
        private const val TAG = "BleReconnectReceiver"
    }

    // Also notify MainService
    fun startMainService(context: Context) {
        try {
            val serviceIntent = Intent(context, DeviceMainService::class.java)
            // On API 26 and above a foreground start is used, and the service must then call
            // startForeground promptly; errors such as background-start restrictions are only
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
            LogUtil.i(TAG, "[BLE scan] start DeviceMainService called")
            Log.i(MVP_TAG, "[ble/wake] startForegroundService ok")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[BLE scan] start DeviceMainService failed, err=$e")
            Log.e(MVP_TAG, "[ble/wake] startForegroundService FAILED: $e")
        }
    }

    // Auto-reconnect via SDK
    fun triggerReconnect() {
        try {
            LogUtil.i(TAG, "[BLE scan] trigger auto reconnect")
            EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("BLE scan found", false)
            Log.i(MVP_TAG, "[ble/wake] reconnect triggered")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[BLE scan] trigger reconnect failed, err=$e")
            Log.e(MVP_TAG, "[ble/wake] reconnect failed: $e")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields null, which the check below treats the same as an empty list.
        val results = intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
        Log.i(MVP_TAG, "[ble/wake] receiver fired, sdk=${Build.VERSION.SDK_INT}, resultCount=${results?.size ?: 0}")
        if (results == null || results.isEmpty()) {
            LogUtil.w(TAG, "[BLE scan] onReceive but no scan results")
            return
        }

        for (result in results) {
            // Results without a device are skipped, and addresses are only logged, never used to
            // choose what to reconnect.
            val address = result.device?.address ?: continue
            LogUtil.i(TAG, "[BLE scan] device found: $address, rssi=${result.rssi}")
            Log.i(MVP_TAG, "[ble/wake] found $address, rssi=${result.rssi}")
        }

        // Runs once per broadcast whatever the result count, so three results still give one
        // reconnect call and one service start.
        triggerReconnect()
        startMainService(context)
    }
}
