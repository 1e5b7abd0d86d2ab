/*
 * Detects the device vendor and ROM and checks whether vendor push services can be used. Build
 * values are read once into static fields when the class loads, with manufacturer, fingerprint and
 * model lower-cased, and the is...Rom and is...Brand checks match substrings or exact names
 * against those fields. Checks that need more than Build data read system properties through
 * getSystemProperty, which tries the getprop command, then build.prop, then reflection below API
 * 28. The check...Device methods also look at installed package versions and manifest meta-data,
 * and getRomVersion uses the brand checks to pick which property to read.
 */
package com.videogo.push;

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

public class PushRomUtils {
    /**
     * Lower-cased once at class load, so the contains() checks below only need lower-case needles;
     * brand and product are kept as returned, which is why brand is compared with
     * equalsIgnoreCase.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    public static final String brand = PrivacyMethod.brand();

    public static final String fingerprint = PrivacyMethod.fingerprint().toLowerCase();
    public static final String model = PrivacyMethod.model().toLowerCase();
    public static final String user = Build.USER;
    public static final String product = PrivacyMethod.product();
    public static final String incrementalVersion = Build.VERSION.INCREMENTAL;
    public static final String display = Build.DISPLAY;

    /**
     * Reads a system property via getprop, then build.prop, then (below API 28) reflection.
     */
    public static String getSystemProperty(String propName) {
        // Each source is tried only while the previous one gave null or "". The build.prop step
        // returns "" rather than null on a miss, so the result is never null and callers can pass
        // it straight to TextUtils.isEmpty or parseInt.
        String line = getPropertyFromCommand(propName);
        if (!TextUtils.isEmpty(line)) {
            return line;
        }
        line = getPropertyFromBuildProp(propName);

        if (!TextUtils.isEmpty(line)) {
            return line;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            line = getPropertyByReflection(propName);
        }

        return line;
    }

    /**
     * SystemProperties.get is static, so the class object passed as the receiver is ignored. Any
     * reflection failure is swallowed and the "" default is returned.
     */
    public static String getPropertyByReflection(String name) {
        String value = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method m = clz.getMethod("get", new Class[]{String.class, String.class});
            value = (String) m.invoke(clz, new Object[]{name, ""});
        } catch (Exception ignored) {
        }
        return value;
    }

    public static String getPropertyFromCommand(String name) {
        String line = null;
        BufferedReader input = null;
        Process p = null;
        try {
            // Only the first line of getprop output is read. An unknown property gives an empty
            // line, and getSystemProperty then moves on to the next source.
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("RomUtils", "Unable to read sysprop " + name, ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("RomUtils", "Exception while closing InputStream", e);
                }
            }
            // Destroying the process in finally means a getprop that is slow to exit cannot
            // outlive this call.
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    public static String getPropertyFromBuildProp(String propName) {
        FileInputStream fis = null;
        try {
            Properties properties = new Properties();
            File file = new File(Environment.getRootDirectory(), "build.prop");
            fis = new FileInputStream(file);
            properties.load(fis);
            // A missing key returns "", and any read or parse failure also returns "", so this
            // method never returns null.
            return properties.getProperty(propName, "");
        } catch (Exception e) {
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Gated by brand first, so a non-Xiaomi/Redmi device never queries the package manager. Any
     * throwable, including a missing package, yields false.
     */
    public static boolean checkXMDevice(Context context) {
        try {
            if (!isXiaomiBrand() && !isRedmiBrand()) {
                return false;
            }

            PackageInfo info = PrivacyMethod.getPackageInfo(context.getPackageManager(), "com.xiaomi.xmsf", 0);
            return info != null && info.versionCode >= 105;
        } catch (Throwable any) {
            return false;
        }
    }

    /**
     * If the brand matches, the Flyme version in Build.DISPLAY decides the result; an empty or
     * non-Flyme display counts as supported.
     */
    public static boolean checkMZDevice(Context context) {
        try {
            if (!isBrandMeizu()) {
                return false;
            }

            if (TextUtils.isEmpty(display)) {
                return true;
            }

            if (display.startsWith("Flyme OS")
                    || display.startsWith("Flyme")) {
                try {
                    int version = Integer.valueOf(display.replaceAll("Flyme OS", "").replaceAll("Flyme", "").trim()
                            .split("\\.")[0]).intValue();
                    return version >= 5;
                } catch (Throwable any) {
                    any.printStackTrace();
                    // A version that cannot be parsed as a number is treated as supported rather
                    // than rejected.
                    return true;
                }
            }

            return true;
        } catch (Throwable any) {
            any.printStackTrace();
            return false;
        }
    }

    public static boolean checkIs360Rom() {
        if (!TextUtils.isEmpty(manufacturer) && (manufacturer.contains("qiku") || manufacturer.contains("360"))) {
            return true;
        }

        return false;
    }

    public static boolean checkHWDevice(Context context) {
        try {
            if (!("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand))) {
                return false;
            }

            PackageInfo info = PrivacyMethod.getPackageInfo(context.getPackageManager(), "com.huawei.hwid", 0);

            int emuiApiLevel = 0;
            try {
                // When the property is missing it comes back as "", parseInt throws, and
                // emuiApiLevel stays 0, so the method returns false.
                emuiApiLevel = Integer.parseInt(getSystemProperty("ro.build.hw_emui_api_level"));
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return info != null && info.versionCode >= 20401300 && emuiApiLevel > 9;
        } catch (Throwable any) {
            any.printStackTrace();
            return false;
        }
    }

    /**
     * Any Exception from the lookup, such as a missing package, is logged and turned into 0, so
     * version comparisons against a positive threshold fail instead of throwing.
     */
    public static int getVersionCode(Context context, String pkgName) throws Throwable{
        try {
            return PrivacyMethod.getPackageInfo(context.getPackageManager(), pkgName, 0).versionCode;
        } catch (Exception e) {
            Log.d("RomUtils", "getVersionCode--Exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Only NameNotFoundException maps to false. Any other throwable propagates to the caller, as
     * the throws clause allows.
     */
    public static boolean isExistPackage(Context context, String pkgName) throws Throwable {
        try {
            PrivacyMethod.getPackageInfo(context.getPackageManager(), pkgName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RomUtils", "isExistPackage NameNotFoundException:" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns false when the package is missing, when it has no meta-data, or when the key is
     * absent. Otherwise it returns the key's boolean value.
     */
    public static boolean isSupportPush(Context context, String pkgName, String key) {
        ApplicationInfo info = null;

        try {
            info = PrivacyMethod.getApplicationInfo(context.getPackageManager(), pkgName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RomUtils", "isSupportPush NameNotFoundException:" + e.getMessage());
        }

        if (info != null && info.metaData != null) {
            return info.metaData.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public static boolean checkOPDevice(Context context) throws Throwable{
        // The checks short-circuit in order (package present, version at least 1012, meta-data
        // flag set), so the later lookups run only for an installed package.
        return isExistPackage(context, "com.coloros.mcs") && getVersionCode(context, "com.coloros.mcs") >= 1012 && isSupportPush(context, "com.coloros.mcs", "supportOpenPush");
    }

    public static boolean isDomesticSpecialRom() {
        return isMiuiRom() || isHuaweiRom() || isMeizuRom() || checkIs360Rom() || isOppoRom() || isVivoRom()
                || isLetvRom() || isZTERom() || isLenovoRom() || isCoolPadRom() || isSmartisanRom();
    }

    public static boolean isLimitBgStart() {
        // With && binding tighter than ||, every device above API 28 counts as limited, and on API
        // 28 itself only MIUI or vivo devices do.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P || (isMiuiRom() || isVivoRom()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isFlymeRom() {
        return "flyme".equalsIgnoreCase(user);
    }

    public static boolean isXiaomiBrand() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("xiaomi") || "xiaomi".equalsIgnoreCase(brand);
    }

    public static boolean isRedmiBrand() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("redmi") || "redmi".equalsIgnoreCase(brand);
    }

    public static boolean isMiuiRom() {
        boolean isPro = isXiaomiBrand() || isRedmiBrand();
        // Xiaomi or Redmi branding is enough. Otherwise the presence of the MIUI version-name
        // property decides, which covers MIUI on other hardware.
        return isPro || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isHuaweiRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("huawei") || "huawei".equalsIgnoreCase(brand);
    }

    public static boolean isBrandMeizu() {
        // Unlike isMeizuRom, this also accepts several other brand strings and the presence of
        // either product-model property.
        return "meizu".equalsIgnoreCase(brand) || "魅族".equalsIgnoreCase(brand) || "魅蓝".equalsIgnoreCase(brand) || "22c4185e".equalsIgnoreCase(brand) || !TextUtils.isEmpty(getSystemProperty("ro.meizu.product.model")) || !TextUtils.isEmpty(getSystemProperty("ro.vendor.meizu.product.model"));
    }

    public static boolean isMeizuRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("meizu") || "meizu".equalsIgnoreCase(brand);
    }

    public static boolean isOppoRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("oppo") || "oppo".equalsIgnoreCase(brand);
    }

    public static boolean isVivoRom() {
        // Build fields are tried first. Only if none of them match is the OS-name property read
        // and searched for "funtouch" in lower case.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("vivo") || "vivo".equalsIgnoreCase(brand) || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            return true;
        }
        String osName = getSystemProperty("ro.vivo.os.name");
        return !TextUtils.isEmpty(osName) && osName.toLowerCase().contains("funtouch");
    }

    public static boolean isRealmeRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("realme") || "realme".equalsIgnoreCase(brand);
    }

    public static boolean isOneplusRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("oneplus") || "oneplus".equalsIgnoreCase(brand);
    }

    public static boolean isHonorRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("honor") || "honor".equalsIgnoreCase(brand);
    }

    public static boolean isSamsungRom() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("samsung");
    }

    public static boolean isLetvRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.letv.eui"));
    }

    public static boolean isZTERom() {
        // A non-empty manufacturer settles the answer by itself, so the fingerprint is consulted
        // only when the manufacturer is empty.
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.contains("nubia") || manufacturer.contains("zte");
        }

        if (!TextUtils.isEmpty(fingerprint)) {
            return fingerprint.contains("nubia") || fingerprint.contains("zte");
        }

        return false;
    }

    public static boolean isLenovoRom() {
        if (!TextUtils.isEmpty(fingerprint)) {
            // fingerprint is stored in lower case
            return fingerprint.contains("vibeui_v2");
        } else if (!TextUtils.isEmpty(incrementalVersion)) {
            // incrementalVersion is not lower-cased, so the upper-case form is matched here.
            return incrementalVersion.contains("VIBEUI_V2");
        } else {
            return false;
        }
    }

    public static boolean isCoolPadRom() {
        if (!TextUtils.isEmpty(model) && model.contains("coolpad")) {
            return true;
        }

        if (!TextUtils.isEmpty(fingerprint) && fingerprint.contains("coolpad")) {
            return true;
        }

        return false;
    }

    public static boolean isSmartisanRom() {
        return "smartisan".equalsIgnoreCase(manufacturer) || !TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"));
    }

    public static String getRomVersion() {
        // The first matching brand in the chain picks the property, so a device matching both
        // Huawei and another brand reads the Huawei key. Devices matching none of these brands use
        // the generic revision key.
        String version = getSystemProperty(isHuaweiRom() ? "ro.product.hardwareversion" : (isMiuiRom() ? "ro.build.hardware.version" : (isOppoRom() ? "ro.build.version.opporom" : (isVivoRom() ? "ro.vivo.os.version" : (isMeizuRom() ? "ro.meizu.hardware.version" : (isOneplusRom() ? "ro.rom.version" : "ro.boot.hardware.revision"))))));
        if (TextUtils.isEmpty(version)) {
            // When the chosen property is empty, Build.DISPLAY is returned instead.
            version = display;
        }

        return version;
    }
}
