/*
 * Identifies the device maker and ROM family, and whether a vendor push service is installed at a
 * usable version, from identity strings, system properties and installed packages. The identity
 * strings are captured into static fields once, when the class loads, so most checks are plain
 * substring or case-insensitive comparisons on them. System properties come through
 * getSystemProperty, which tries a getprop process, then /system/build.prop, then the hidden
 * SystemProperties class below Android P, stopping at the first non-empty answer. The push checks
 * combine a brand test with package version codes or manifest meta-data read through the package
 * manager.
 */
package com.videogo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Rom版本检测工具类
 *
 */
public class RomUtils {
    /**
     * Manufacturer, fingerprint and model are lowercased once here, so contains checks against
     * lowercase names need no folding; brand is not, which is why it is compared with
     * equalsIgnoreCase.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    public static final String brand = PrivacyMethod.brand();
    public static final String fingerprint = PrivacyMethod.fingerprint().toLowerCase();
    public static final String model = PrivacyMethod.model().toLowerCase();
    public static final String user = Build.USER;
    public static final String product = PrivacyMethod.product();
    public static final String display = Build.DISPLAY;
    public static final String incremental = Build.VERSION.INCREMENTAL;

    private static final String TAG = "RomUtils";

    /**
     * Calls the static SystemProperties.get(key, "") by reflection; the receiver argument is
     * ignored for a static method, and any failure, including the class or method being
     * unavailable, yields an empty string.
     */
    public static String getSystemPropertyByReflect(String key) {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", new Class[]{String.class, String.class});
            return (String) getMethod.invoke(clz, new Object[]{key, ""});
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs getprop as a child process and returns only the first line of its output, or null when
     * reading fails; the process is destroyed in finally so it does not outlive the call.
     */
    public static String getSystemPropertyByGetprop(String property) {
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String content = input.readLine();
            input.close();
            return content;
        } catch (IOException ex) {
            android.util.Log.e(TAG, "Unable to read sysprop " + property, ex);
        } finally {
            // Closing again here covers the path where readLine threw; closing an already closed
            // reader has no effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    android.util.Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return null;
    }

    /**
     * 从 /system/build.prop 读取系统属性，读取失败返回空字符串
     */
    public static String getBuildPropValue(String propName) {
        // Starts as the empty string and getProperty defaults to it, so this returns an empty
        // string, not null, on any failure.
        String value = "";
        FileInputStream input = null;
        try {
            Properties properties = new Properties();
            // Environment.getRootDirectory() is the system partition root; the whole file is
            // loaded again on every call, nothing is cached.
            File propFile = new File(Environment.getRootDirectory(), "build.prop");
            input = new FileInputStream(propFile);
            properties.load(input);
            value = properties.getProperty(propName, "");
        } catch (Exception ignored) {
        } finally {
            try {
                if (null != input) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
        }
        return value;
    }


    /**
     * 检测华为/荣耀设备的HMS版本和EMUI API版本，判断是否支持推送
     */
    public static boolean checkHWDevice(Context context) {
        try {
            // 只检测华为和荣耀品牌
            if (!"huawei".equalsIgnoreCase(brand) && !"honor".equalsIgnoreCase(brand)) {
                return false;
            }

            PackageInfo hwPkgInfo =
                PrivacyMethod.getPackageInfo(context.getPackageManager(), "com.huawei.hwid", 0);

            int apiLevel;
            try {
                // An absent property comes back empty, which parseInt rejects; the catch then
                // treats the API level as 0, failing the > 9 test below.
                apiLevel = Integer.parseInt(getSystemProperty("ro.build.hw_emui_api_level"));
            } catch (Throwable e) {
                e.printStackTrace();
                apiLevel = 0;
            }

            // Both gates must pass: the HMS package at version code 20401300 or later and an EMUI
            // API level of 10 or more. A null package info or any exception thrown during the
            // checks gives false.
            if (hwPkgInfo != null && hwPkgInfo.versionCode >= 20401300 && apiLevel > 9) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 360 rom
     */
    public static boolean checkIs360Rom() {
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.contains("qiku") || manufacturer.contains("360")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否魅族设备，Flyme 5 以下版本返回 false
     */
    public static boolean checkMZDevice(Context context) {
        try {
            if (!isBrandMeizu()) {
                return false;
            }

            // 暂时定位Flyme5 以上 是可以进行部分检测
            String displayStr = display;

            // An empty display string is accepted rather than rejected.
            if (TextUtils.isEmpty(displayStr)) {
                return true;
            }

            if (displayStr.startsWith("Flyme OS") || displayStr.startsWith("Flyme")) {
                try {
                    int version;
                    String prefix = displayStr.replaceAll("Flyme OS", "")
                        .replaceAll("Flyme", "");
                    String[] versions = prefix.trim().split("\\.");
                    version = Integer.valueOf(versions[0]);
                    return version >= 5;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A Flyme display with no parseable leading number is accepted, as is any
                    // display not starting with Flyme.
                    return true;
                }
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是已知的OP的push设备
     * OP 设备需要MCS包存在 且 版本支持 才显示
     */
    public static boolean checkOPDevice(Context context) throws Throwable {
        // Three gates in order: the package must be installed, its version code at least 1012, and
        // its manifest meta-data must set supportOpenPush to true. Exceptions other than
        // NameNotFoundException from isExistPackage propagate to the caller.
        if (!isExistPackage(context, "com.coloros.mcs")) {
            return false;
        }
        if (getVersionCode(context, "com.coloros.mcs") < 1012) {
            return false;
        }

        return isSupportPush(context, "com.coloros.mcs",
            "supportOpenPush");
    }

    /**
     * 是否小米/红米设备且小米推送服务版本满足要求
     */
    public static boolean checkXMDevice(Context context) {
        try {
            // 判断是否属于小米
            if (!isXiaomiBrand() && !isRedmiBrand()) {
                return false;
            }

            PackageInfo xmPkgInfo =
                PrivacyMethod.getPackageInfo(context.getPackageManager(), "com.xiaomi.xmsf", 0);
            // Requires the push service package at version code 105 or later; a null package info
            // or any throwable falls through to false.
            if (xmPkgInfo != null && xmPkgInfo.versionCode >= 105) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 获取指定项目版本号
     */
    public static int getVersionCode(Context context, String targetPkg) throws Throwable {
        // Returns 0 when the lookup throws any Exception, including the null dereference if it
        // yields null, so a version threshold check simply fails.
        int versionCode = 0;
        try {
            PackageInfo pi =
                PrivacyMethod.getPackageInfo(context.getPackageManager(), targetPkg, 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.d(TAG, "getVersionCode--Exception:" + e.getMessage());
            return versionCode;
        }
        return versionCode;
    }

    /*
        判断是否魅族品牌的手机
     */
    public static boolean isBrandMeizu() {
        // Matches any of several brand strings case-insensitively, or the presence of either model
        // property; the property lookups run only when no brand string matches, each spawning a
        // getprop process.
        return "meizu".equalsIgnoreCase(brand)
            || "魅族".equalsIgnoreCase(brand)
            || "魅蓝".equalsIgnoreCase(brand)
            || "22c4185e".equalsIgnoreCase(brand)
            || !TextUtils.isEmpty(getSystemProperty("ro.meizu.product.model"))
            || !TextUtils.isEmpty(getSystemProperty("ro.vendor.meizu.product.model"));
    }

    /**
     * 是否酷派ROM
     */
    public static boolean isCoolPadRom() {
        if (!TextUtils.isEmpty(model) && model.contains("coolpad")) {
            return true;
        }
        return !TextUtils.isEmpty(fingerprint) && fingerprint.contains("coolpad");
    }

    public static boolean isDomesticSpecialRom() {
        // Short-circuits at the first true check; checks that read system properties start a
        // getprop process each, so a device matching none runs all of them.
        return isMiuiRom()
            || isHuaweiRom()
            || isMeizuRom()
            || checkIs360Rom()
            || isOppoRom()
            || isVivoRom()
            || isLetvRom()
            || isZTERom()
            || isLenovoRom()
            || isCoolPadRom()
            || isSmartisanRom();
    }

    public static boolean isExistPackage(Context context, String targetPkg) throws Throwable {
        boolean installed = false;
        try {
            // Only NameNotFoundException counts as not installed; any other exception from the
            // lookup reaches the caller, which is why the method declares Throwable.
            PrivacyMethod.getPackageInfo(context.getPackageManager(), targetPkg,
                PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "isExistPackage NameNotFoundException:" + e.getMessage());
        }
        return installed;
    }

    public static boolean isFlymeRom() {
        return "flyme".equalsIgnoreCase(user);
    }

    /**
     * 是否荣耀ROM
     */
    public static boolean isHonorRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("honor")) {
            return true;
        }
        return "honor".equalsIgnoreCase(brand);
    }

    /**
     * 是否华为ROM
     */
    public static boolean isHuaweiRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("huawei")) {
            return true;
        }
        return "huawei".equalsIgnoreCase(brand);
    }

    /**
     * 是否联想ROM
     */
    public static boolean isLenovoRom() {
        // The incremental version is consulted only when the fingerprint is empty; a non-empty
        // fingerprint alone decides the result.
        if (!TextUtils.isEmpty(fingerprint)) {
            return fingerprint.contains("VIBEUI_V2");
        } else if (!TextUtils.isEmpty(incremental)) {
            return incremental.contains("VIBEUI_V2");
        }
        return false;
    }

    /**
     * 是否乐视ROM
     */
    public static boolean isLetvRom() {
        String letv = "ro.letv.eui";
        return !TextUtils.isEmpty(getSystemProperty(letv));
    }

    public static boolean isLimitBgStart() {
        int targetVersion = 28;
        int systemVer = Build.VERSION.SDK_INT;
        // At SDK 29 and above every device counts as limited; at exactly 28 only MIUI or vivo
        // devices do, and below 28 none do.
        return (systemVer > targetVersion) || ((isMiuiRom() || isVivoRom()) && systemVer >= targetVersion);
    }

    /**
     * 是否魅族ROM
     */
    public static boolean isMeizuRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("meizu")) {
            return true;
        }
        return "meizu".equalsIgnoreCase(brand);
    }


    public static boolean isMiuiRom() {
        // Brand checks come first, so the property lookup runs only when neither manufacturer nor
        // brand names Xiaomi or Redmi.
        return isXiaomiBrand()|| isRedmiBrand() || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * 是否一加ROM
     */
    public static boolean isOneplusRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("oneplus")) {
            return true;
        }
        return "oneplus".equalsIgnoreCase(brand);
    }

    /**
     * 是否OPPO ROM
     */
    public static boolean isOppoRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("oppo")) {
            return true;
        }
        return "oppo".equalsIgnoreCase(brand);
    }

    /**
     * 是否是RealmeRom
     */
    public static boolean isRealmeRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("realme")) {
            return true;
        }
        return "realme".equalsIgnoreCase(brand);
    }

    public static boolean isRedmiBrand() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("redmi")) {
            return true;
        }
        return "redmi".equalsIgnoreCase(brand);
    }

    /**
     * 是否三星ROM
     */
    public static boolean isSamsungRom() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("samsung")) {
            return true;
        }
        return false;
    }

    public static boolean isSmartisanRom() {
        String smartisan = "ro.smartisan.version";
        return "smartisan".equalsIgnoreCase(manufacturer) || !TextUtils.isEmpty(getSystemProperty(smartisan));
    }

    public static boolean isSupportPush(Context context, String targetPkg, String metaKey) {
        // 先进行包判断
        ApplicationInfo info = null;
        try {
            info =
                PrivacyMethod.getApplicationInfo(context.getPackageManager(), targetPkg,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "isSupportPush NameNotFoundException:" + e.getMessage());
        }
        // A missing package, a missing meta-data bundle or an absent key all give false, since
        // getBoolean defaults to false.
        if (info != null && info.metaData != null) {
            return info.metaData.getBoolean(metaKey, false);
        }
        return false;
    }

    /**
     * 是否VIVO ROM
     */
    public static boolean isVivoRom() {
        // && binds tighter than ||, so this reads as (manufacturer non-empty and contains vivo) or
        // brand equals vivo.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("vivo") || "vivo".equalsIgnoreCase(brand)) {
            return true;
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            return true;
        }
        String key = getSystemProperty("ro.vivo.os.name");
        // The OS name is lowercased before matching, so funtouch in any case counts.
        return !TextUtils.isEmpty(key) && key.toLowerCase().contains("funtouch");
    }

    public static boolean isXiaomiBrand() {
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("xiaomi")) {
            return true;
        }
        return "xiaomi".equalsIgnoreCase(brand);
    }


    /**
     * 是否中兴nubia ROM
     */
    public static boolean isZTERom() {
        // compacity check
        // 兼容测试
        if (!TextUtils.isEmpty(manufacturer)) {
            // The fingerprint is checked only when manufacturer is empty; a non-empty manufacturer
            // alone decides.
            return manufacturer.contains("nubia") || manufacturer.contains("zte");
        } else if (!TextUtils.isEmpty(fingerprint)) {
            return fingerprint.contains("nubia") || fingerprint.contains("zte");
        }
        return false;
    }

    public static String getRomVersion() {
        String propertyHuawei = "ro.product.hardwareversion";
        String propertyXiaomi = "ro.build.hardware.version";
        String propertyOppo = "ro.build.version.opporom";
        String propertyVivo = "ro.vivo.os.version";
        String propertyMeiZu = "ro.meizu.hardware.version";
        String propertyOneplus = "ro.rom.version";
        String defaultProperty = "ro.boot.hardware.revision";
        String rom = defaultProperty;
        // Order matters: the first ROM check that passes picks the property key, and a device
        // matching none reads the default hardware revision property.
        if (isHuaweiRom()) {
            rom = propertyHuawei;
        } else if (isMiuiRom()) {
            rom = propertyXiaomi;
        } else if (isOppoRom()) {
            rom = propertyOppo;
        } else if (isVivoRom()) {
            rom = propertyVivo;
        } else if (isMeizuRom()) {
            rom = propertyMeiZu;
        } else if (isOneplusRom()) {
            rom = propertyOneplus;
        }

        String versionStr = getSystemProperty(rom);
        if (!TextUtils.isEmpty(versionStr)) {
            return versionStr;
        }
        // Falls back to the display string when the chosen property is empty.
        return display;
    }

    public static String getSystemProperty(String prop) {
        // Each later source is tried only if the one before returned null or empty.
        String property = getSystemPropertyByGetprop(prop);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }
        property = getBuildPropValue(prop);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }
        // Reflection is tried only below Android P; from P on, a property missing everywhere comes
        // back as the empty string from build.prop, not null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            property = getSystemPropertyByReflect(prop);
        }
        return property;
    }
}
