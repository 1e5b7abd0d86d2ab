/*
 * Opens system and brand-specific settings screens used to keep the app alive in the background,
 * and reports whether the keep-alive conditions hold. resolveBrand maps ROM checks to a brand key,
 * and getAutoStartIntents or getPowerManageIntents turn that key into an ordered list of candidate
 * intents. The public open methods append optional generic fallbacks and pass the list to
 * startFirstAvailable, which starts the first candidate that does not throw. On the status side,
 * the battery-optimization check and the companion-device association queries combine in
 * isKeepAliveReady; the object keeps no mutable state beyond its log tags.
 */
package com.pelrorex.flutter.util

import android.Manifest
import android.app.Activity
import android.companion.CompanionDeviceManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.HarmonyRuntimeEnvDetector
import com.videogo.util.LogUtil
import com.videogo.util.RomUtils

/**
 * 保活设置辅助工具类
 *
 * 支持的操作：
 * - 打开厂商自启动管理页（白名单）
 * - 打开厂商电池/后台耗电管理页
 * - 打开电池优化设置页
 * - 请求忽略电池优化
 * - 打开位置权限设置页
 * - 查询系统伴生设备关联（Android 12+）
 * - 判断当前设备厂商
 */
object KeepAliveSettingHelper {

    /**
     * Tag for LogUtil output, taken from the object's simple class name.
     */
    private val TAG = KeepAliveSettingHelper::class.java.simpleName

    /**
     * Separate tag used only with android.util.Log in the companion-device query paths, so those
     * lines can be filtered apart from LogUtil output.
     */
    private const val MVP_TAG = "WatchWakeMvp"

    /** 是否优先启动系统原生白名单弹窗 */
    private const val PREFER_SYSTEM_WHITELIST_DIALOG = false

    // ==================== 自启动管理 ====================

    /**
     * 厂商自启动管理：返回已知组件候选，可由 [openAutoStartSetting] 追加系统设置兜底。
     */
    private fun getAutoStartIntents(brand: String): List<Intent> = buildList {
        // The key comes from resolveBrand; a key with no branch here, such as "other", yields an
        // empty list, so openAutoStartSetting without fallback then returns false without starting
        // anything. Within a branch, list order is the order startFirstAvailable tries the
        // candidates.
        when (brand) {
            "huawei" -> {
                // This candidate sets both an action and an explicit component; the component
                // alone decides which activity is targeted.
                add(
                    Intent("com.android.settings.action.EXTRA_APP_SETTINGS")
                        .setComponent(ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        ))
                )
            }
            "xiaomi" -> {
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.securitycenter.Main"
                        ))
                )
            }
            "oppo" -> {
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.oplus.battery",
                            "com.oplus.startupapp.view.StartupAppListActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.startupapp.view.StartupAppListActivity"
                        ))
                )
            }
            "vivo" -> {
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                        ))
                )
            }
            "honor" -> {
                // This branch lists its own package's two components first, then two components
                // from another system-manager package; those are reached only after both earlier
                // candidates throw.
                add(
                    Intent("com.android.settings.action.EXTRA_APP_SETTINGS")
                        .setComponent(ComponentName(
                            "com.hihonor.systemmanager",
                            "com.hihonor.systemmanager.appcontrol.activity.StartupAppControlActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.hihonor.systemmanager",
                            "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                        ))
                )
                // 华为兼容路径
                add(
                    Intent("com.android.settings.action.EXTRA_APP_SETTINGS")
                        .setComponent(ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                        ))
                )
            }
            "meizu" -> {
                // Carries an action, an explicit component and the default category together; the
                // second candidate is a plain component fallback.
                add(
                    Intent("com.meizu.safe.security.SHOW_APPSEC")
                        .setComponent(ComponentName(
                            "com.meizu.safe",
                            "com.meizu.safe.permission.AutoStartActivity"
                        ))
                        .addCategory(Intent.CATEGORY_DEFAULT)
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.meizu.safe",
                            "com.meizu.safe.permission.PermissionMainActivity"
                        ))
                )
            }
            "samsung" -> {
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.samsung.android.sm_cn",
                            "com.samsung.android.sm.score.CScoreBoardActivity"
                        ))
                )
                add(
                    Intent()
                        .setComponent(ComponentName(
                            "com.samsung.android.lool",
                            "com.samsung.android.sm.battery.ui.BatteryActivity"
                        ))
                )
            }
        }
    }

    /**
     * 厂商电池优化白名单管理：返回已知组件候选 Intent。
     */
    private fun getPowerManageIntents(brand: String, context: Context): List<Intent> =
        buildList {
            // Read once and passed as extras to some candidates below so the target page can
            // receive this app's package.
            val packageName = context.packageName
            // There is no branch for the key resolveBrand returns from its last named case, so
            // that key and "other" both give an empty list here, unlike getAutoStartIntents.
            when (brand) {
                "huawei" -> {
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings.HighPowerApplicationsActivity"
                            ))
                    )
                }
                "xiaomi" -> {
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.miui.powerkeeper",
                                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                            ))
                            .putExtra("package_name", packageName)
                            .putExtra("package_label", "Talvitro")
                    )
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.miui.powerkeeper",
                                "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity"
                            ))
                    )
                }
                "oppo" -> {
                    // The same package name is passed under two different extra keys on this
                    // candidate.
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.oplus.battery",
                                "com.oplus.powermanager.fuelgaue.PowerUsageModelActivity"
                            ))
                            .putExtra("packageName", packageName)
                            .putExtra("pkg", packageName)
                    )
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.oplus.battery",
                                "com.oplus.battery.apppower.AppPowerDetailActivity"
                            ))
                            .putExtra("packageName", packageName)
                    )
                    // A generic system action sits third in this branch, so it is tried before the
                    // last vendor component rather than after it.
                    add(
                        Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                    )
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.coloros.oppoguardelf",
                                "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"
                            ))
                    )
                }
                "vivo" -> {
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.vivo.abe",
                                "com.vivo.applicationbehaviorengine.ui.ExcessivePowerDescriptionActivity"
                            ))
                    )
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                            ))
                    )
                }
                "honor" -> {
                    // Same component target as the first branch of this method, but this candidate
                    // also sets an action.
                    add(
                        Intent("com.android.settings.action.EXTRA_APP_SETTINGS")
                            .setComponent(ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings.HighPowerApplicationsActivity"
                            ))
                    )
                }
                "samsung" -> {
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.samsung.android.sm_cn",
                                "com.samsung.android.sm.score.CScoreBoardActivity"
                            ))
                    )
                    add(
                        Intent()
                            .setComponent(ComponentName(
                                "com.samsung.android.sm_cn",
                                "com.samsung.android.sm.bgmgmt.ui.BgMgmtListActivity"
                            ))
                    )
                }
            }
        }


    // ==================== 公共 API ====================

    /**
     * 获取设备厂商、系统版本、鸿蒙运行环境
     * @return Map with keys: "brand", "osVersion", "runtimeEnv"
     */
    fun getKeepAliveDeviceInfo(): Map<String, Any> {
        // Builds a fixed three-key map: the brand key string, the SDK level as an Int, and the
        // code of the detected runtime environment, obtained by calling getEnv with the argument
        // shown.
        return mapOf(
            "brand" to resolveBrand(),
            "osVersion" to Build.VERSION.SDK_INT,
            "runtimeEnv" to HarmonyRuntimeEnvDetector.getEnv(300L).code()
        )
    }

    /**
     * 获取设备厂商信息
     * @return Build.MANUFACTURER
     */
    fun getManufacturer(): String = Build.MANUFACTURER

    /** 是否已授予后台定位权限（精确或粗略定位，Android 10+ 还须后台定位）。 */
    fun isBackgroundLocationGranted(context: Context): Boolean {
        // checkPermission with this process's own pid and uid checks the grant for the calling app
        // itself.
        val fine = context.checkPermission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            android.os.Process.myPid(),
            android.os.Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = context.checkPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            android.os.Process.myPid(),
            android.os.Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
        // Without either foreground location permission the result is false, whatever the
        // background permission says.
        if (!fine && !coarse) return false
        // From API 29 the background permission is checked separately; below that a foreground
        // grant is enough. Example: API 30 with only fine location gives false, API 28 with only
        // coarse gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.checkPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                android.os.Process.myPid(),
                android.os.Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
        }
        return true
    }

    /**
     * 是否已忽略电池优化（保活）
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Safe cast: a missing or unexpected service makes pm null, and the == true comparison
        // then yields false.
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isIgnoringBatteryOptimizations(context.packageName) == true
    }

    /**
     * Android 12+ 上查询系统侧已关联的伴生设备 MAC；Android 12 以下或查询失败时返回空列表。
     */
    fun querySystemAssociatedMacs(context: Context): List<String> {
        // Associations are only queried from API 31 up; lower levels get an empty list, which
        // isCdmAssociated and isCdmAssociatedFor handle before calling here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return emptyList()
        val cdm = context.getSystemService(Context.COMPANION_DEVICE_SERVICE)
            as? CompanionDeviceManager ?: return emptyList()
        // Any Exception from either query path is logged to both tags and turned into an empty
        // list, so callers see "no association" rather than a crash.
        return try {
            when {
                // API 33 and up read AssociationInfo objects; from API 31 to 32 the deprecated
                // list of address strings is used.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    queryAssociationsApi33(cdm)
                else -> queryAssociationsLegacy(cdm)
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "querySystemAssociatedMacs error: ${e.message}")
            Log.e(MVP_TAG, "[cdm/query] failed: $e")
            emptyList()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun queryAssociationsApi33(cdm: CompanionDeviceManager): List<String> =
        cdm.myAssociations.mapNotNull { it.deviceMacAddress?.toString() }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun queryAssociationsLegacy(cdm: CompanionDeviceManager): List<String> {
        // The deprecated list already holds address strings; toList returns them as a List.
        @Suppress("DEPRECATION")
        return cdm.associations.toList()
    }

    /**
     * 判断设备级关联是否已存在。
     *
     * SDK < 31（Android 12 以下）默认 true；Android 12+ 仅当能枚举出本机关联设备 MAC 时返回 true。
     */
    fun isCdmAssociated(context: Context): Boolean {
        // Below API 31 there is nothing to query, so association is treated as present.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        return querySystemAssociatedMacs(context).isNotEmpty()
    }

    /**
     * 判断 [macAddress] 是否在系统关联列表中（忽略大小写）。
     *
     * Android 12 以下默认 true；[macAddress] 为空时返回 false。
     */
    fun isCdmAssociatedFor(context: Context, macAddress: String?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        // A null or blank address returns false before any system query is made.
        if (macAddress.isNullOrBlank()) return false
        val associated = querySystemAssociatedMacs(context)
        // Comparison ignores case only; separators and formatting must otherwise match exactly,
        // e.g. "aa:bb:cc:dd:ee:ff" matches "AA:BB:CC:DD:EE:FF".
        val hit = associated.any { it.equals(macAddress, ignoreCase = true) }
        Log.i(MVP_TAG, "[cdm/associatedFor] mac=$macAddress, hit=$hit")
        return hit
    }

    /**
     * 是否已满足保活条件。
     *
     * - Android 12+：须已忽略电池优化且能枚举出本机关联设备 MAC（否则 [isCdmAssociated] 为 false）。
     * - Android 12 以下：与电池优化是否已忽略一致。
     */
    fun isKeepAliveReady(context: Context): Boolean =
        isIgnoringBatteryOptimizations(context) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isCdmAssociated(context))

    // ==================== 打开系统页面 ====================

    /**
     * 打开电池优化设置页（系统自带页面）
     * @return 是否成功打开
     */
    fun openBatteryOptimizationSettings(context: Context): Boolean {
        return try {
            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).also {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in the current task.
                if (context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(it)
            }
            // true only means startActivity did not throw, not that the user changed anything.
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "openBatteryOptimizationSettings failed: ${e.message}")
            false
        }
    }

    /**
     * 依次尝试电池优化设置页、应用详情页、系统设置页
     * @return 是否成功打开
     */
    fun openBatteryOptimizeSetting(context: Context): Boolean {
        // The three candidates run from most specific to most generic: optimization list, this
        // app's details page, then top-level settings.
        val intents = mutableListOf<Intent>()
        intents.add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        intents.add(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:${context.packageName}"))
        )
        intents.add(Intent(Settings.ACTION_SETTINGS))
        // These intents have no flags yet; startFirstAvailable adds FLAG_ACTIVITY_NEW_TASK when
        // the context is not an Activity.
        return startFirstAvailable(context, intents, "openBatteryOptimizeSetting")
    }

    /**
     * 弹出系统原生"忽略电池优化"授权确认弹窗
     * @return 是否成功触发（注意：不等于用户已同意，需配合 isIgnoringBatteryOptimizations 二次确认）
     */
    fun requestIgnoreBatteryOptimization(context: Context): Boolean {
        return try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                // This action targets one app, so the package URI identifies this app for the
                // confirmation dialog.
                data = Uri.parse("package:${context.packageName}")
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "requestIgnoreBatteryOptimization failed: ${e.message}")
            // On failure the result is whatever opening the general optimization settings page
            // returns, so true here can mean only the fallback page opened.
            openBatteryOptimizationSettings(context)
        }
    }

    /**
     * 打开位置权限设置页
     * @return 是否成功打开
     */
    fun openLocationPermissionSetting(context: Context): Boolean {
        return try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${context.packageName}")
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "openLocationPermissionSetting failed: ${e.message}")
            // Second-level fallback to top-level settings; false only when both starts throw.
            try {
                Intent(Settings.ACTION_SETTINGS).also {
                    if (context !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(it)
                }
                true
            } catch (e2: Exception) {
                LogUtil.e(TAG, "openLocationPermissionSetting fallback failed: ${e2.message}")
                false
            }
        }
    }

    // ==================== 厂商自启动 ====================

    /**
     * 打开厂商自启动管理页，不同厂商有独立的组件路径。
     *
     * @param fallbackToSystemSettings 为 true 时在厂商组件之后追加系统设置页作为兜底
     * @return 是否成功打开
     */
    fun openAutoStartSetting(context: Context, fallbackToSystemSettings: Boolean = false): Boolean {
        val brand = resolveBrand()
        LogUtil.i(TAG, "openAutoStartSetting brand=$brand fallback=$fallbackToSystemSettings")
        // Copied to a mutable list so the optional fallback can be appended after the vendor
        // candidates.
        val intents = getAutoStartIntents(brand).toMutableList()
        if (fallbackToSystemSettings) {
            intents.add(Intent(Settings.ACTION_SETTINGS))
        }
        return startFirstAvailable(context, intents, "openAutoStartSetting")
    }

    // ==================== 厂商电池优化 ====================

    /**
     * 打开后台电池优化管理页，不同厂商有独立的组件路径。
     *
     * @param fallbackToSystemSettings 为 true 时在厂商组件之后追加电池优化设置页与系统设置页作为兜底
     * @return 是否成功打开
     */
    fun openPowerManageSetting(context: Context, fallbackToSystemSettings: Boolean = false): Boolean {
        val brand = resolveBrand()
        LogUtil.i(TAG, "openPowerManageSetting brand=$brand fallback=$fallbackToSystemSettings")
        val intents = getPowerManageIntents(brand, context).toMutableList()
        if (fallbackToSystemSettings) {
            // Fallbacks go after all vendor candidates, so they are tried only once every vendor
            // page has thrown.
            intents.add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            intents.add(Intent(Settings.ACTION_SETTINGS))
        }
        return startFirstAvailable(context, intents, "openPowerManageSetting")
    }

    // ==================== 内部实现 ====================

    internal fun resolveBrand(): String = try {
        // The first matching check wins, so the order decides the key for devices that several
        // checks would match; each later line can add several checks joined by ||.
        when {
            RomUtils.isHonorRom() -> "honor"
            RomUtils.isHuaweiRom() -> "huawei"
            RomUtils.isMiuiRom() || RomUtils.isXiaomiBrand() || RomUtils.isRedmiBrand() -> "xiaomi"
            RomUtils.isOppoRom() || RomUtils.isOneplusRom() || RomUtils.isRealmeRom() -> "oppo"
            RomUtils.isVivoRom() -> "vivo"
            RomUtils.isSamsungRom() -> "samsung"
            RomUtils.isMeizuRom() || RomUtils.isBrandMeizu() || RomUtils.isFlymeRom() -> "meizu"
            else -> "other"
        }
    } catch (e: Exception) {
        // Any exception falls back to "other", which gives empty vendor candidate lists.
        LogUtil.e(TAG, "resolveBrand failed: ${e.message}")
        "other"
    }

    /**
     * 依次尝试 [intents]，第一个成功即返回；全部失败返回 false。
     */
    private fun startFirstAvailable(
        context: Context,
        intents: List<Intent>,
        from: String
    ): Boolean {
        val pm = context.packageManager
        // Flags are added in place to each intent in the caller's list, before it is tried.
        intents.forEachIndexed { index, intent ->
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Logging label: the component's short form when one is set, otherwise the action
            // string.
            val label = intent.component?.flattenToShortString() ?: intent.action
            try {
                // A null resolution result is only logged; the candidate is still started, and
                // only an exception from startActivity moves on to the next index.
                if (PrivacyMethod.resolveActivity(intent, pm) == null) {
                    LogUtil.w(TAG, "$from candidate[$index] unresolved (still trying): $label")
                }
                context.startActivity(intent)
                LogUtil.i(TAG, "$from opened by candidate[$index]: $label")
                // forEachIndexed is inline, so this return leaves startFirstAvailable at once with
                // true.
                return true
            } catch (e: Exception) {
                LogUtil.w(TAG, "$from candidate[$index] failed: $label ${e.message}")
            }
        }
        // Also reached for an empty list, logging count=0 and returning false.
        LogUtil.e(TAG, "$from all candidates failed, count=${intents.size}")
        return false
    }
}
