package com.videogo.ezhybridnativesdk.nativemodules;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.Gson;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.BundlePathInterface;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed React Native bundles. Each bundle is a folder under the bundle path
 * ({@link BundlePathInterface}) with its description in {@code bundle.json}
 * ({@link BundleInfo}) and its script in {@code index.android.bundle}. The bundles shipped with
 * the app ({@code from} 0) are also kept apart, to show the shipped version beside the one in use.
 */
public class BundleManager {
    public static final String BUNDLE_INFO_FILE = "bundle.json";
    public static final String BUNDLE_FILE = "index.android.bundle";
    private static final String HIDE_PREFS = "ez_react_bundle_hide";
    private static final long CHECK_PERIOD_MS = 30 * 60 * 1000L;

    private static final Map<String, BundleInfo> bundleInfoMap = new ConcurrentHashMap<>();
    private static final Map<String, BundleInfo> bundleAssetsMap = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> bundleLogsMap = new ConcurrentHashMap<>();
    private static String checkPath;
    private static Timer checkTimer;

    /** Reads the installed bundles; {@code path} is the server path that update checks go to. */
    public static void initBundleInfo(Context context, String path, boolean checkNow) {
        checkPath = path;
        readBundles();
        if (checkNow) {
            checkBundleInfo(context);
        }
    }

    /** Reads the installed bundles again, so that bundles installed since are in use. */
    public static void checkBundleInfo(Context context) {
        readBundles();
    }

    public static synchronized void startCheckBundleInfo(final Context context) {
        if (checkTimer != null || !EZReactContextManager.isCheckBundleUpdate()) {
            return;
        }
        checkTimer = new Timer("ez-bundle-check", true);
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkBundleInfo(context);
            }
        }, 0, CHECK_PERIOD_MS);
    }

    public static synchronized void stopCheckBundleInfo() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    public static String getCheckPath() {
        return checkPath;
    }

    public static Map<String, BundleInfo> getBundleInfoMap() {
        return bundleInfoMap;
    }

    public static Map<String, BundleInfo> getBundlAssetsMap() {
        return bundleAssetsMap;
    }

    public static Map<String, List<String>> getBundleLogsMap() {
        return bundleLogsMap;
    }

    public static BundleInfo getBundleInfo(Context context, String biz) {
        if (biz == null) {
            return null;
        }
        if (bundleInfoMap.isEmpty()) {
            readBundles();
        }
        return bundleInfoMap.get(biz);
    }

    public static boolean getBizHide(Context context, String biz) {
        return hidePrefs(context).getBoolean(biz, false);
    }

    public static void setBizHide(Context context, String biz, boolean hide) {
        hidePrefs(context).edit().putBoolean(biz, hide).apply();
    }

    /** Loads the script of a bundle into the running React instance; the promise gets true, or the error. */
    public static void loadBizModule(ReactContext context, ReactNativeHost host, String bundleId, Promise promise) {
        BundleInfo info = getBundleInfo(context, bundleId);
        File script = info == null ? null : new File(bundleDir(info.name), BUNDLE_FILE);
        if (script == null || !script.isFile()) {
            log(bundleId, "load failed: not installed");
            promise.reject("-1", "bundle " + bundleId + " is not installed");
            return;
        }
        CatalystInstance instance = context.hasActiveReactInstance() ? context.getCatalystInstance() : null;
        if (instance == null) {
            log(bundleId, "load failed: no React instance");
            promise.reject("-2", "no React instance");
            return;
        }
        instance.loadScriptFromFile(script.getAbsolutePath(), script.getAbsolutePath(), false);
        log(bundleId, "loaded " + info.version);
        promise.resolve(true);
    }

    public static void loadBundleSuccess(ReactContext context, String bundleName) {
        log(bundleName, "load success");
    }

    private static SharedPreferences hidePrefs(Context context) {
        return context.getSharedPreferences(HIDE_PREFS, Context.MODE_PRIVATE);
    }

    private static File bundleDir(String name) {
        BundlePathInterface path = EZReactContextManager.getBundlePathInterface();
        return path == null ? null : new File(path.getBundleAssetsPath(), name);
    }

    private static void readBundles() {
        BundlePathInterface path = EZReactContextManager.getBundlePathInterface();
        File[] dirs = path == null ? null : new File(path.getBundleAssetsPath()).listFiles(File::isDirectory);
        if (dirs == null) {
            return;
        }
        Gson gson = new Gson();
        Set<String> names = new HashSet<>();
        for (File dir : dirs) {
            File infoFile = new File(dir, BUNDLE_INFO_FILE);
            if (!infoFile.isFile()) {
                continue;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(infoFile), StandardCharsets.UTF_8)) {
                BundleInfo info = gson.fromJson(reader, BundleInfo.class);
                if (info == null) {
                    continue;
                }
                if (info.name == null) {
                    info.name = dir.getName();
                }
                bundleInfoMap.put(info.name, info);
                names.add(info.name);
                if (info.from == 0) {
                    bundleAssetsMap.put(info.name, info);
                }
            } catch (Exception e) {
                log(dir.getName(), "bad " + BUNDLE_INFO_FILE + ": " + e);
            }
        }
        bundleInfoMap.keySet().retainAll(names);
    }

    private static synchronized void log(String name, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        List<String> logs = bundleLogsMap.get(name);
        if (logs == null) {
            logs = new ArrayList<>();
            bundleLogsMap.put(name, logs);
        }
        logs.add(time + " " + message);
    }
}
