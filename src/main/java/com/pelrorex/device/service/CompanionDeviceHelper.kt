/*
 * Routes a watch's Bluetooth address to one of two wake-up mechanisms, chosen by SDK level. On API
 * 31+ it uses a CompanionDeviceManager association plus presence observation; on API 26–30 it
 * registers a PendingIntent-based BLE scan whose results go to BleReconnectReceiver. On API 31+ a
 * new association can only start from a foreground page. After the user confirms,
 * onAssociationConfirmed records the address and starts observation, and ensurePresenceObserving
 * later re-registers every association the system reports. Both paths share one private
 * preferences file holding two sets of upper-cased addresses, and disassociateDevice undoes
 * whichever path applies before dropping the address from the associated set.
 */
package com.pelrorex.device.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.RequiresApi
import com.videogo.util.LogUtil

/**
 * Android 12+ CompanionDeviceManager 封装，用于系统级手表复活；Android 8~11 走 BLE 扫描兜底。
 * 流程：
 * 1. 应用在前台启动关联页面，触发系统关联弹窗
 * 2. 系统关联手表后，注册 presence 监听
 * 3. 手表上电/可见时，系统拉活应用
 */
object CompanionDeviceHelper {

    /**
     * TAG messages go through LogUtil, while MVP_TAG messages go straight to android.util.Log so
     * they show up in the system logcat.
     */
    private const val TAG = "CompanionDeviceHelper"
    private const val MVP_TAG = "WatchWakeMvp"
    private const val PREF_NAME = "companion_device_pref"
    /**
     * Both keys hold string sets of upper-cased addresses, and every lookup upper-cases its
     * argument, so the case of the caller's input never affects a prefs check.
     */
    private const val KEY_ASSOCIATED_ADDRESSES = "associated_addresses"
    private const val KEY_BLE_SCAN_REGISTERED = "ble_scan_registered"

    // ======================== 公开入口 ========================

    /**
     * 关联设备入口，运行时根据 SDK 版本走不同路径：
     * - Android 12+ (S, API 31+)：CompanionDeviceManager 系统级复活
     * - Android 8~11 (O~R, API 26~30)：BLE 扫描兜底注册
     * - Android 8 以下：不做注册
     */
    fun associateDevice(context: Context, macAddress: String?) {
        val sdk = android.os.Build.VERSION.SDK_INT
        Log.i(MVP_TAG, "[route] enter, sdk=$sdk, macEmpty=${macAddress.isNullOrEmpty()}, path=${if (sdk >= 31) "CDM" else "BLE_SCAN"}")
        // The address check runs after the route log, so an aborted call still leaves a route line
        // in logcat.
        if (macAddress.isNullOrEmpty()) {
            LogUtil.w(TAG, "[CDM] associateDevice: macAddress is null or empty, skip")
            Log.w(MVP_TAG, "[route] ABORT: bleAddress is null or empty")
            return
        }
        // Example: SDK 30 fails the S check but passes the O check, so it takes the scan path; SDK
        // 25 passes neither and returns without registering anything.
        if (sdk >= android.os.Build.VERSION_CODES.S) {
            associateCdm(context, macAddress)
        } else if (sdk >= android.os.Build.VERSION_CODES.O) {
            registerBleScan(context, macAddress)
        }
    }

    /**
     * 前台可见 Activity 启动关联弹窗（CDM 必须前台触发）。
     * @param disconnectFirst 是否先断开已连接设备再弹窗
     */
    fun requestAssociateFromForeground(context: Context, macAddress: String?, disconnectFirst: Boolean) {
        if (macAddress.isNullOrEmpty()) {
            LogUtil.w(TAG, "[CDM/foreground] macAddress is null or empty, skip")
            return
        }
        // Below S this delegates to associateDevice, which picks the scan path on O–R and does
        // nothing below O; disconnectFirst is not used on that path.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            // Android 12 以下不走 CDM，走 BLE 扫描兜底
            LogUtil.i(TAG, "[CDM/foreground] sdk < 31, fallback to ble scan, mac=$macAddress")
            associateDevice(context, macAddress)
            return
        }
        LogUtil.i(TAG, "[CDM/foreground] launch associate page, mac=$macAddress, disconnectFirst=$disconnectFirst")
        // Only the page is launched here; no preference or presence state changes until
        // onAssociationConfirmed is called.
        WatchCompanionAssociateActivity.start(context, macAddress, disconnectFirst)
    }

    /**
     * 取消设备关联
     */
    fun disassociateDevice(context: Context, macAddress: String?) {
        if (macAddress.isNullOrEmpty()) return
        val sdk = android.os.Build.VERSION.SDK_INT
        if (sdk >= android.os.Build.VERSION_CODES.S) {
            disassociateCdm(context, macAddress)
        } else if (sdk >= android.os.Build.VERSION_CODES.O) {
            unregisterBleScan(context, macAddress)
        }
        // This runs at every SDK level, even below O where no system-side step happens. Both
        // removal helpers catch and log their own failures, so the local associated entry is
        // dropped whether or not the system removal succeeded.
        removeAssociatedAddress(context, macAddress)
    }

    // ======================== 兼容 Android 12+ 查询 ========================

    /**
     * 巡检：补注册所有已关联设备的 presence 监听。
     */
    fun ensurePresenceObserving(context: Context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) return
        val cdm = context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as? CompanionDeviceManager
            ?: return
        try {
            // startObservingPresence catches its own exceptions, so a failure on one address is
            // logged and the loop continues; this catch covers only the association query itself.
            val addresses = getAssociatedAddresses(cdm)
            LogUtil.i(TAG, "[CDM/ensureObserve] association count=${addresses.size}")
            addresses.forEach { address ->
                startObservingPresence(context, address)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[CDM/ensureObserve] failed, err=$e")
        }
    }

    /**
     * 兼容查询方式：Android 13+ 使用 getMyAssociations，更低版本使用 getAssociations
     */
    @Suppress("DEPRECATION")
    private fun getAssociatedAddresses(cdm: CompanionDeviceManager): List<String> {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13+: getMyAssociations() -> AssociationInfo 列表
            queryAssociatedAddressesApi33(cdm)
        } else {
            // Android 12: getAssociations() -> String 列表（已废弃但可用）
            cdm.associations.toList()
        }
    }

    @RequiresApi(android.os.Build.VERSION_CODES.TIRAMISU)
    private fun queryAssociatedAddressesApi33(cdm: CompanionDeviceManager): List<String> {
        // mapNotNull drops associations that carry no MAC address, so such entries are never
        // counted, matched or observed.
        return cdm.myAssociations.mapNotNull { info ->
            info.deviceMacAddress?.toString()
        }
    }

    // ======================== Android 12+ CDM 实现 ========================

    /**
     * 目标设备已在系统关联中 → 补注册 presence 监听；未关联 → 依赖 UI 层触发 requestAssociate
     */
    private fun associateCdm(context: Context, macAddress: String) {
        // An already associated device gets presence observation and a prefs entry on every call.
        // Otherwise nothing is stored, so on this path prefs only list devices the system has
        // confirmed.
        if (isSystemAssociated(context, macAddress)) {
            LogUtil.i(TAG, "[CDM/register] $macAddress already associated in system, ensure presence")
            startObservingPresence(context, macAddress)
            saveAssociatedAddress(context, macAddress)
        } else {
            LogUtil.i(TAG, "[CDM/register] not associated yet, mac=$macAddress, need foreground trigger (requestAssociateFromForeground)")
        }
    }

    private fun disassociateCdm(context: Context, macAddress: String) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return
        val cdm = context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as? CompanionDeviceManager
            ?: return
        // Observation is stopped before the association is removed. Each step has its own try, so
        // a failed stop still lets the disassociation go ahead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            try {
                cdm.stopObservingDevicePresence(macAddress)
                LogUtil.i(TAG, "[CDM/unregister] stopObservingDevicePresence, mac=$macAddress")
            } catch (e: Exception) {
                LogUtil.e(TAG, "[CDM/unregister] stopObserving failed, err=$e")
            }
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                disassociateApi33(cdm, macAddress)
            } else {
                disassociateLegacy(cdm, macAddress)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[CDM/unregister] disassociate error, err=$e")
        }
    }

    @Suppress("DEPRECATION")
    private fun disassociateLegacy(cdm: CompanionDeviceManager, macAddress: String) {
        // The legacy list holds plain address strings; the comparison ignores case, so the
        // caller's address need not match the system's casing.
        val existing = cdm.associations.firstOrNull { it.equals(macAddress, ignoreCase = true) }
        if (existing != null) {
            cdm.disassociate(existing)
            LogUtil.i(TAG, "[CDM/unregister] disassociated(legacy), mac=$macAddress")
        } else {
            LogUtil.i(TAG, "[CDM/unregister] no association found(legacy), mac=$macAddress")
        }
    }

    @RequiresApi(android.os.Build.VERSION_CODES.TIRAMISU)
    private fun disassociateApi33(cdm: CompanionDeviceManager, macAddress: String) {
        val existing = cdm.myAssociations.firstOrNull { info ->
            info.deviceMacAddress?.toString()?.equals(macAddress, ignoreCase = true) == true
        }
        if (existing != null) {
            // Only the first association whose address matches is removed, by its numeric id.
            cdm.disassociate(existing.id)
            LogUtil.i(TAG, "[CDM/unregister] disassociated id=${existing.id}, mac=$macAddress")
        } else {
            LogUtil.i(TAG, "[CDM/unregister] no association found, mac=$macAddress")
        }
    }

    // ======================== 公共回调入口 ========================

    /**
     * CDM 关联弹窗确认后回调。
     */
    fun onAssociationConfirmed(context: Context, macAddress: String) {
        LogUtil.i(TAG, "[CDM/confirmed] mac=$macAddress")
        // The address is saved before observation starts, so even if observation fails (that
        // failure is only logged), prefs still mark the device as associated.
        saveAssociatedAddress(context, macAddress)
        startObservingPresence(context, macAddress)
    }

    // ======================== Android 8~11 BLE 扫描兜底实现 ========================

    @SuppressLint("MissingPermission")
    private fun registerBleScan(context: Context, macAddress: String) {
        if (isBleScanRegistered(context, macAddress)) {
            LogUtil.i(TAG, "[BLE scan] $macAddress registered before, re-register to keep alive")
        }

        Log.i(MVP_TAG, "[ble/register] enter, mac=$macAddress")

        // The permission check comes before the scanner lookup, so a missing permission aborts the
        // call without touching Bluetooth or prefs.
        if (!hasScanPermission(context)) {
            LogUtil.w(TAG, "[BLE scan] scan permission not granted, abort register")
            Log.w(MVP_TAG, "[ble/register] ABORT: permission not granted")
            return
        }

        // The scanner is null when there is no adapter or Bluetooth is off; nothing is persisted
        // then, so a later call will attempt registration again.
        val scanner = getBleScanner(context) ?: run {
            LogUtil.w(TAG, "[BLE scan] BluetoothLeScanner not available")
            Log.w(MVP_TAG, "[ble/register] scanner unavailable (bt off?)")
            return
        }

        // The filter matches only this one device address, so the receiver is only woken for that
        // watch.
        val filter = ScanFilter.Builder()
            .setDeviceAddress(macAddress)
            .build()
        // The PendingIntent is rebuilt with the same target, action and request code on every
        // call, so unregisterBleScan can later name the same scan to stop.
        val pendingIntent = createScanPendingIntent(context)

        // 优先 firstMatch（MATCH_MODE_STICKY），失败回退 allMatches
        var result = startScanInternal(scanner, filter, pendingIntent, useFirstMatch = true)
        // startScanInternal returns the startScan code, or -1 if the call threw. Any non-zero
        // value triggers one retry in all-matches mode with the same filter and intent.
        if (result != 0) {
            // 首次尝试未成功，改用 allMatches
            LogUtil.w(TAG, "[BLE scan] firstMatch mode failed(result=$result), fallback to allMatches")
            Log.w(MVP_TAG, "[ble/register] firstMatch failed($result), fallback to allMatches")
            result = startScanInternal(scanner, filter, pendingIntent, useFirstMatch = false)
        }

        LogUtil.i(TAG, "[BLE scan] startScan final result=$result, filter=$macAddress")
        // 系统 Logcat：result 0=成功；其他值表示失败
        Log.i(MVP_TAG, "[ble/register] final result=$result (0=ok), mac=$macAddress")
        // Both sets are written only when the final result is 0; a failed attempt leaves prefs
        // untouched.
        if (result == 0) {
            saveBleScanRegistered(context, macAddress)
            saveAssociatedAddress(context, macAddress)
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScanInternal(
        scanner: BluetoothLeScanner,
        scanFilter: ScanFilter,
        pendingIntent: PendingIntent,
        useFirstMatch: Boolean,
    ): Int {
        // Low-power scanning with a report delay of 0 delivers each match at once instead of
        // batching results.
        val settingsBuilder = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .setReportDelay(0L)
        // First-match reports a device once when it is first seen rather than on every
        // advertisement; sticky match mode is set only in this branch.
        if (useFirstMatch) {
            settingsBuilder
                .setCallbackType(ScanSettings.CALLBACK_TYPE_FIRST_MATCH)
                .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
        } else {
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        }
        // On an exception this returns -1, which the caller treats like any other non-zero failure
        // code.
        return try {
            @Suppress("MissingPermission")
            scanner.startScan(listOf(scanFilter), settingsBuilder.build(), pendingIntent)
        } catch (e: Exception) {
            LogUtil.e(TAG, "[BLE scan] startScan error(useFirstMatch=$useFirstMatch): $e")
            Log.e(MVP_TAG, "[ble/register] startScan threw: $e")
            -1
        }
    }

    @SuppressLint("MissingPermission")
    private fun unregisterBleScan(context: Context, macAddress: String) {
        // If Bluetooth is off or unavailable, this returns before removeBleScanRegistered, so the
        // scan-registered entry stays in prefs.
        val scanner = getBleScanner(context) ?: return
        val pendingIntent = createScanPendingIntent(context)
        try {
            @Suppress("MissingPermission")
            scanner.stopScan(pendingIntent)
            LogUtil.i(TAG, "[BLE scan] stopScan for $macAddress")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[BLE scan] stopScan error: $e")
        }
        // The scan-registered entry is cleared even when stopScan threw, because that exception is
        // caught above.
        removeBleScanRegistered(context, macAddress)
    }

    // ======================== 内部工具 ========================

    /**
     * 注册 presence 监听（仅 Android 12+）
     */
    fun startObservingPresence(context: Context, macAddress: String) {
        // Called from associateCdm, onAssociationConfirmed and ensurePresenceObserving. It returns
        // nothing and only logs failures, so callers cannot tell whether observation started.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            LogUtil.i(TAG, "[CDM/observe] sdk < 31, presence observing unsupported")
            return
        }
        val cdm = context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as? CompanionDeviceManager
        if (cdm == null) {
            LogUtil.w(TAG, "[CDM/observe] CompanionDeviceManager not available")
            return
        }
        try {
            @Suppress("MissingPermission")
            cdm.startObservingDevicePresence(macAddress)
            LogUtil.i(TAG, "[CDM/observe] startObservingDevicePresence ok, mac=$macAddress")
            // 系统 Logcat：presence 监听注册结果
            Log.i(MVP_TAG, "[cdm/observe] ok, mac=$macAddress")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[CDM/observe] startObservingDevicePresence failed, mac=$macAddress, err=$e")
            Log.e(MVP_TAG, "[cdm/observe] failed, mac=$macAddress, err=$e")
        }
    }

    /**
     * 检查系统是否已关联该设备
     */
    @Suppress("DEPRECATION")
    fun isSystemAssociated(context: Context, macAddress: String): Boolean {
        // Below S there is no system query, so the answer comes from the local associated set,
        // which the scan path fills on success.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            return isAssociatedInPrefs(context, macAddress)
        }
        val cdm = context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as? CompanionDeviceManager
            ?: return false
        return try {
            val addresses = getAssociatedAddresses(cdm)
            // Matching ignores case, so a lower-case argument still hits a system entry stored in
            // upper case.
            val hit = addresses.any { it.equals(macAddress, ignoreCase = true) }
            LogUtil.d(TAG, "[CDM/isSystemAssociated] mac=$macAddress, hit=$hit, total=${addresses.size}")
            // 系统 Logcat：关联查询结果
            Log.i(MVP_TAG, "[cdm/associated] mac=$macAddress, hit=$hit, total=${addresses.size}")
            hit
        } catch (e: Exception) {
            LogUtil.e(TAG, "[CDM/isSystemAssociated] query failed, err=$e")
            Log.e(MVP_TAG, "[cdm/associated] query failed, err=$e")
            // A failed query reads as not associated, so associateCdm then stores nothing and
            // waits for the foreground trigger.
            false
        }
    }

    private fun createScanPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, BleReconnectReceiver::class.java).apply {
            action = "com.pelrorex.device.BLE_RECONNECT_SCAN"
        }
        // FLAG_MUTABLE lets the system add scan results to the intent when it fires.
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for this request code and intent, updating
        // its extras.
        return PendingIntent.getBroadcast(
            context, 10086, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    // ======================== 持久化工具 ========================

    private fun isAssociatedInPrefs(context: Context, macAddress: String): Boolean {
        // A missing key yields the empty default, and the null-safe check also turns a null set
        // into false.
        return context
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getStringSet(KEY_ASSOCIATED_ADDRESSES, emptySet())
            ?.contains(macAddress.uppercase()) == true
    }

    private fun isBleScanRegistered(context: Context, macAddress: String): Boolean {
        return context
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getStringSet(KEY_BLE_SCAN_REGISTERED, emptySet())
            ?.contains(macAddress.uppercase()) == true
    }

    private fun saveAssociatedAddress(context: Context, macAddress: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The stored set is copied before it is edited: the instance returned by getStringSet
        // should not be modified, and writing the same instance back may not persist the change.
        val set = prefs.getStringSet(KEY_ASSOCIATED_ADDRESSES, mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()
        set.add(macAddress.uppercase())
        prefs.edit().putStringSet(KEY_ASSOCIATED_ADDRESSES, set).apply()
    }

    /**
     * Removing an address that is not in the set leaves its contents unchanged, but the set is
     * still written back.
     */
    private fun removeAssociatedAddress(context: Context, macAddress: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val set = prefs.getStringSet(KEY_ASSOCIATED_ADDRESSES, mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()
        set.remove(macAddress.uppercase())
        prefs.edit().putStringSet(KEY_ASSOCIATED_ADDRESSES, set).apply()
    }

    private fun saveBleScanRegistered(context: Context, macAddress: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val set = prefs.getStringSet(KEY_BLE_SCAN_REGISTERED, mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()
        set.add(macAddress.uppercase())
        prefs.edit().putStringSet(KEY_BLE_SCAN_REGISTERED, set).apply()
    }

    private fun removeBleScanRegistered(context: Context, macAddress: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val set = prefs.getStringSet(KEY_BLE_SCAN_REGISTERED, mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()
        set.remove(macAddress.uppercase())
        prefs.edit().putStringSet(KEY_BLE_SCAN_REGISTERED, set).apply()
    }

    // ======================== 通用工具 ========================

    fun hasScanPermission(context: Context): Boolean {
        // The missing names are collected only for the permission log line; the result depends
        // solely on whether the list is empty.
        val missing = mutableListOf<String>()
        // On S and above only BLUETOOTH_SCAN is checked. Below S fine location is checked, plus
        // background location from Q. For example, SDK 29 needs both location permissions, while
        // SDK 28 needs only fine location.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12+：BLUETOOTH_SCAN 新权限
            if (!hasPermission(context, android.Manifest.permission.BLUETOOTH_SCAN)) {
                missing += "BLUETOOTH_SCAN"
            }
        } else {
            // Android 11 及以下：BLE 扫描需要位置权限
            if (!hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                missing += "ACCESS_FINE_LOCATION"
            }
            // Android 10+ 后台位置需要单独授权
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                !hasPermission(context, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            ) {
                missing += "ACCESS_BACKGROUND_LOCATION"
            }
        }
        val granted = missing.isEmpty()
        // 系统 Logcat：权限快照
        Log.i(MVP_TAG, "[ble/permission] granted=$granted${if (granted) "" else ", missing=$missing"}")
        return granted
    }

    fun getBleScanner(context: Context): BluetoothLeScanner? {
        // Returns null when the device has no adapter or Bluetooth is disabled, and callers treat
        // both cases the same way.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        if (!adapter.isEnabled) return null
        return adapter.bluetoothLeScanner
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        // Checking against this process's own pid and uid answers whether this app holds the
        // permission.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED
    }

}
