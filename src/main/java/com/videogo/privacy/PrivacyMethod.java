package com.videogo.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one way to the system's personal data (device ids, Wi-Fi, location, installed apps,
 * sensors, network): each call goes through only once the user has agreed to the privacy policy
 * ({@link GlobalVariable#PRIVACY_POLICY_AGREE}); before that it answers with nothing (null, empty,
 * 0 or false) and logs who asked. Package and Wi-Fi answers are kept until they are cleared.
 */
public class PrivacyMethod {

    private static final String TAG = "PrivacyMethod";

    private static final Map<String, PackageInfo> packageInfoCache = new HashMap<>();
    private static WifiInfo wifiInfoCache;

    /** Whether the user agreed to the privacy policy; logs the refused call under {@code tag}. */
    public static boolean checkAgreePrivacy(String tag) {
        boolean agreed = Boolean.TRUE.equals(GlobalVariable.PRIVACY_POLICY_AGREE.get());
        if (!agreed) {
            LogUtil.w(TAG, "refused before privacy consent: " + tag);
        }
        return agreed;
    }

    public static void clearPackageInfo() {
        synchronized (packageInfoCache) {
            packageInfoCache.clear();
        }
    }

    public static void clearWifiInfo() {
        wifiInfoCache = null;
    }

    /** Calls the hooked system method through, or answers {@code refused} before consent. */
    private static Object invoke(String tag, Object target, Method method, Object[] args, Object refused) throws Throwable {
        if (!checkAgreePrivacy(tag)) {
            return refused;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static Object emptyOf(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (List.class.isAssignableFrom(type)) {
            return Collections.emptyList();
        }
        return null;
    }

    // ------------------------------------------------------------------ build

    private static String cached(GlobalVariable<String> variable, String value, String tag) {
        if (Boolean.TRUE.equals(GlobalVariable.PRIVACY_USE_CACHE.get())) {
            String saved = variable.get();
            if (saved != null && !saved.isEmpty()) {
                return saved;
            }
        }
        if (!checkAgreePrivacy(tag)) {
            return "";
        }
        variable.set(value);
        return value;
    }

    public static String brand() {
        return cached(GlobalVariable.BUILD_BRAND, Build.BRAND, "Build.BRAND");
    }

    public static String model() {
        return cached(GlobalVariable.BUILD_MODEL, Build.MODEL, "Build.MODEL");
    }

    public static String product() {
        return cached(GlobalVariable.BUILD_PRODUCT, Build.PRODUCT, "Build.PRODUCT");
    }

    public static String fingerprint() {
        return cached(GlobalVariable.BUILD_FINGERPRINT, Build.FINGERPRINT, "Build.FINGERPRINT");
    }

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /** A library that does not load is logged; its native methods then fail where they are called. */
    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e(TAG, "loadLibrary " + libName + ": " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ settings

    public static String getString(ContentResolver resolver, String name) {
        if (Settings.Secure.ANDROID_ID.equals(name)) {
            String androidId = Boolean.TRUE.equals(GlobalVariable.PRIVACY_USE_CACHE.get()) ? GlobalVariable.ANDROID_ID.get() : null;
            if (androidId != null && !androidId.isEmpty()) {
                return androidId;
            }
            if (!checkAgreePrivacy("Settings.Secure.android_id")) {
                return "";
            }
            androidId = Settings.Secure.getString(resolver, name);
            GlobalVariable.ANDROID_ID.set(androidId);
            return androidId;
        }
        return checkAgreePrivacy("Settings.Secure." + name) ? Settings.Secure.getString(resolver, name) : null;
    }

    public static int getInt(ContentResolver resolver, String name) throws Settings.SettingNotFoundException {
        if (!checkAgreePrivacy("Settings.Secure." + name)) {
            return 0;
        }
        return Settings.Secure.getInt(resolver, name);
    }

    public static int getGlobalInt(ContentResolver resolver, String name) throws Settings.SettingNotFoundException {
        if (!checkAgreePrivacy("Settings.Global." + name)) {
            return 0;
        }
        return Settings.Global.getInt(resolver, name);
    }

    public static String getGlobalString(ContentResolver resolver, String name) {
        return checkAgreePrivacy("Settings.Global." + name) ? Settings.Global.getString(resolver, name) : null;
    }

    public static String getSystemString(ContentResolver resolver, String name) {
        if (Settings.Secure.ANDROID_ID.equals(name)) {
            return getString(resolver, name);
        }
        return checkAgreePrivacy("Settings.System." + name) ? Settings.System.getString(resolver, name) : null;
    }

    // ------------------------------------------------------------------ telephony

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager manager) {
        return checkAgreePrivacy("TelephonyManager.getDeviceId") ? manager.getDeviceId() : "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(TelephonyManager manager) {
        return checkAgreePrivacy("TelephonyManager.getImei") ? manager.getImei() : "";
    }

    public static String getNetworkOperatorName(TelephonyManager manager) {
        return checkAgreePrivacy("TelephonyManager.getNetworkOperatorName") ? manager.getNetworkOperatorName() : "";
    }

    public static String getSimOperator(TelephonyManager manager) {
        return checkAgreePrivacy("TelephonyManager.getSimOperator") ? manager.getSimOperator() : "";
    }

    public static int getSimState(TelephonyManager manager) {
        return checkAgreePrivacy("TelephonyManager.getSimState") ? manager.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
    }

    // ------------------------------------------------------------------ wifi and network

    public static WifiInfo getConnectionInfo(WifiManager manager) {
        if (!checkAgreePrivacy("WifiManager.getConnectionInfo")) {
            return null;
        }
        WifiInfo info = wifiInfoCache;
        if (info == null) {
            info = manager.getConnectionInfo();
            wifiInfoCache = info;
        }
        return info;
    }

    public static Object getConnectionInfo(Object target, Method method, Object[] args) throws Throwable {
        if (!checkAgreePrivacy("WifiManager.getConnectionInfo")) {
            return null;
        }
        if (wifiInfoCache == null) {
            wifiInfoCache = (WifiInfo) invoke("WifiManager.getConnectionInfo", target, method, args, null);
        }
        return wifiInfoCache;
    }

    public static String getSSID(WifiInfo info) {
        return info != null && checkAgreePrivacy("WifiInfo.getSSID") ? info.getSSID() : "";
    }

    public static String getBSSID(WifiInfo info) {
        return info != null && checkAgreePrivacy("WifiInfo.getBSSID") ? info.getBSSID() : "";
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(WifiInfo info) {
        return info != null && checkAgreePrivacy("WifiInfo.getMacAddress") ? info.getMacAddress() : "";
    }

    public static int getIpAddress(WifiInfo info) {
        return info != null && checkAgreePrivacy("WifiInfo.getIpAddress") ? info.getIpAddress() : 0;
    }

    public static int getNetworkId(WifiInfo info) {
        return info != null && checkAgreePrivacy("WifiInfo.getNetworkId") ? info.getNetworkId() : -1;
    }

    public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        return networkInterface != null && checkAgreePrivacy("NetworkInterface.getHardwareAddress")
                ? networkInterface.getHardwareAddress() : null;
    }

    public static boolean isWifiEnabled(WifiManager manager) {
        return checkAgreePrivacy("WifiManager.isWifiEnabled") && manager.isWifiEnabled();
    }

    public static Object isWifiEnabled(Object target, Method method, Object[] args) throws Throwable {
        return invoke("WifiManager.isWifiEnabled", target, method, args, false);
    }

    @SuppressLint("MissingPermission")
    public static List<WifiConfiguration> getConfiguredNetworks(WifiManager manager) {
        return checkAgreePrivacy("WifiManager.getConfiguredNetworks") ? manager.getConfiguredNetworks()
                : Collections.<WifiConfiguration>emptyList();
    }

    @SuppressLint("MissingPermission")
    public static List<ScanResult> getScanResults(WifiManager manager) {
        return checkAgreePrivacy("WifiManager.getScanResults") ? manager.getScanResults()
                : Collections.<ScanResult>emptyList();
    }

    public static Object getScanResults(Object target, Method method, Object[] args) throws Throwable {
        return invoke("WifiManager.getScanResults", target, method, args, Collections.emptyList());
    }

    public static DhcpInfo getDhcpInfo(WifiManager manager) {
        return checkAgreePrivacy("WifiManager.getDhcpInfo") ? manager.getDhcpInfo() : null;
    }

    public static Object getDhcpInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("WifiManager.getDhcpInfo", target, method, args, null);
    }

    public static Object getWifiState(Object target, Method method, Object[] args) throws Throwable {
        return invoke("WifiManager.getWifiState", target, method, args, WifiManager.WIFI_STATE_UNKNOWN);
    }

    public static Object calculateSignalLevel(Object target, Method method, Object[] args) throws Throwable {
        return invoke("WifiManager.calculateSignalLevel", target, method, args, 0);
    }

    public static URLConnection openConnection(URL url) throws IOException {
        if (!checkAgreePrivacy("URL.openConnection " + url.getHost())) {
            throw new IOException("network refused before privacy consent");
        }
        return url.openConnection();
    }

    // ------------------------------------------------------------------ packages

    /** The app asking about itself needs no consent. */
    private static boolean isOwnPackage(String packageName) {
        android.content.Context context = LocalInfo.getInstance().getContext();
        return context != null && context.getPackageName().equals(packageName);
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (!isOwnPackage(packageName) && !checkAgreePrivacy("PackageManager.getPackageInfo " + packageName)) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        String key = packageName + "#" + flags;
        synchronized (packageInfoCache) {
            PackageInfo info = packageInfoCache.get(key);
            if (info == null) {
                info = pm.getPackageInfo(packageName, flags);
                packageInfoCache.put(key, info);
            }
            return info;
        }
    }

    public static Object getPackageInfo(Object target, Method method, Object[] args) throws Throwable {
        if (!checkAgreePrivacy("PackageManager.getPackageInfo")) {
            throw new PackageManager.NameNotFoundException(args != null && args.length > 0 ? String.valueOf(args[0]) : "");
        }
        return invoke("PackageManager.getPackageInfo", target, method, args, null);
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (!checkAgreePrivacy("PackageManager.getApplicationInfo " + packageName)) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        return pm.getApplicationInfo(packageName, flags);
    }

    public static PermissionInfo getPermissionInfo(PackageManager pm, String permission, int flags) throws PackageManager.NameNotFoundException {
        return pm.getPermissionInfo(permission, flags);
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        return checkAgreePrivacy("PackageManager.getInstalledPackages") ? pm.getInstalledPackages(flags)
                : Collections.<PackageInfo>emptyList();
    }

    public static PackageInfo getPackageArchiveInfo(PackageManager pm, String archiveFilePath, int flags) {
        return pm.getPackageArchiveInfo(archiveFilePath, flags);
    }

    public static List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        return checkAgreePrivacy("PackageManager.queryIntentActivities") ? pm.queryIntentActivities(intent, flags)
                : Collections.<ResolveInfo>emptyList();
    }

    public static List<ResolveInfo> queryIntentServices(PackageManager pm, Intent intent, int flags) {
        return checkAgreePrivacy("PackageManager.queryIntentServices") ? pm.queryIntentServices(intent, flags)
                : Collections.<ResolveInfo>emptyList();
    }

    public static ComponentName resolveActivity(Intent intent, PackageManager pm) {
        return checkAgreePrivacy("Intent.resolveActivity") ? intent.resolveActivity(pm) : null;
    }

    public static ActivityInfo resolveActivityInfo(Intent intent, PackageManager pm, int flags) {
        return checkAgreePrivacy("Intent.resolveActivityInfo") ? intent.resolveActivityInfo(pm, flags) : null;
    }

    public static Object getInstalledPackages(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getInstalledPackages", target, method, args, emptyOf(method));
    }

    public static Object getInstalledApplications(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getInstalledApplications", target, method, args, emptyOf(method));
    }

    public static Object getApplicationInfo(Object target, Method method, Object[] args) throws Throwable {
        if (!checkAgreePrivacy("PackageManager.getApplicationInfo")) {
            throw new PackageManager.NameNotFoundException(args != null && args.length > 0 ? String.valueOf(args[0]) : "");
        }
        return invoke("PackageManager.getApplicationInfo", target, method, args, null);
    }

    public static Object getInstallerPackageName(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getInstallerPackageName", target, method, args, null);
    }

    public static Object getActivityInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getActivityInfo", target, method, args, null);
    }

    public static Object getReceiverInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getReceiverInfo", target, method, args, null);
    }

    public static Object getServiceInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getServiceInfo", target, method, args, null);
    }

    public static Object getProviderInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getProviderInfo", target, method, args, null);
    }

    public static Object getModuleInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getModuleInfo", target, method, args, null);
    }

    public static Object getInstrumentationInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getInstrumentationInfo", target, method, args, null);
    }

    public static Object getPermissionGroupInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getPermissionGroupInfo", target, method, args, null);
    }

    public static Object getPermissionInfo(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getPermissionInfo", target, method, args, null);
    }

    public static Object getAllPermissionGroups(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.getAllPermissionGroups", target, method, args, emptyOf(method));
    }

    public static Object queryPermissionsByGroup(Object target, Method method, Object[] args) throws Throwable {
        return invoke("PackageManager.queryPermissionsByGroup", target, method, args, emptyOf(method));
    }

    // ------------------------------------------------------------------ processes

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager manager) {
        return checkAgreePrivacy("ActivityManager.getRunningAppProcesses") ? manager.getRunningAppProcesses()
                : Collections.<ActivityManager.RunningAppProcessInfo>emptyList();
    }

    public static Object getRunningAppProcesses(Object target, Method method, Object[] args) throws Throwable {
        return invoke("ActivityManager.getRunningAppProcesses", target, method, args, emptyOf(method));
    }

    // ------------------------------------------------------------------ location and sensors

    public static boolean isProviderEnabled(LocationManager manager, String provider) {
        return checkAgreePrivacy("LocationManager.isProviderEnabled") && manager.isProviderEnabled(provider);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(LocationManager manager, String provider, long minTime, float minDistance,
                                              LocationListener listener, Looper looper) {
        if (checkAgreePrivacy("LocationManager.requestLocationUpdates")) {
            manager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestSingleUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
        if (checkAgreePrivacy("LocationManager.requestSingleUpdate")) {
            manager.requestSingleUpdate(provider, listener, looper);
        }
    }

    public static Object requestLocationUpdates(Object target, Method method, Object[] args) throws Throwable {
        return invoke("ILocationManager.requestLocationUpdates", target, method, args, null);
    }

    public static Object requestSingleUpdate(Object target, Method method, Object[] args) throws Throwable {
        return invoke("ILocationManager.requestSingleUpdate", target, method, args, null);
    }

    public static Object getCurrentLocation(Object target, Method method, Object[] args) throws Throwable {
        return invoke("ILocationManager.getCurrentLocation", target, method, args, emptyOf(method));
    }

    public static Object getLastKnownLocation(Object target, Method method, Object[] args) throws Throwable {
        return invoke("ILocationManager.getLastKnownLocation", target, method, args, null);
    }

    public static Object getProviders(Object target, Method method, Object[] args) throws Throwable {
        return invoke("ILocationManager.getProviders", target, method, args, emptyOf(method));
    }

    /** Logs a location delivered to a listener of the app. */
    public static void reportUserLog(Location location) {
        if (location != null) {
            LogUtil.d(TAG, "location delivered by " + location.getProvider());
        }
    }

    public static Sensor getDefaultSensor(SensorManager manager, int type) {
        return checkAgreePrivacy("SensorManager.getDefaultSensor " + type) ? manager.getDefaultSensor(type) : null;
    }

    // ------------------------------------------------------------------ permissions and clipboard

    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        if (checkAgreePrivacy("requestPermissions")) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void setPrimaryClip(ClipboardManager manager, ClipData clip) {
        manager.setPrimaryClip(clip);
    }
}
