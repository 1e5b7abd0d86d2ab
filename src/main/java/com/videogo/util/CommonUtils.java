package com.videogo.util;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Common helpers: toasts with error codes, process and version queries, error reports.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_MOBILE = 1;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    // ------------------------------------------------------------------ toasts

    private static void toast(final Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null && resId != 0) {
            toast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    /** The server's description, else the code. */
    public static void showToast(Context context, String resultDes, int errorCode) {
        toast(context, !TextUtils.isEmpty(resultDes) ? resultDes : String.valueOf(errorCode));
    }

    public static void showToast(Context context, int errorCode, String errorMsg) {
        showToast(context, errorMsg, errorCode);
    }

    /** The server's description, else the given text with the code. */
    public static void showToast(Context context, String resultDes, int errorCode, int resId) {
        showToast(context, resultDes, errorCode, resId, false);
    }

    /** As above; {@code showCode} adds the code to the server's description too. */
    public static void showToast(Context context, String resultDes, int errorCode, int resId, boolean showCode) {
        if (context == null) {
            return;
        }
        String text;
        if (!TextUtils.isEmpty(resultDes)) {
            text = showCode && errorCode != 0 ? resultDes + " (" + errorCode + ")" : resultDes;
        } else {
            String base = resId != 0 ? context.getString(resId) : "";
            text = errorCode != 0 ? base + " (" + errorCode + ")" : base;
        }
        toast(context, text);
    }

    /** Shows the server's error text for a failed call. */
    public static void handleHttpErrorDialog(int resultCode, String resultDes) {
        LogUtil.w(TAG, "http error " + resultCode + " " + resultDes);
        toast(LocalInfo.getInstance().getContext(), resultDes);
    }

    // ------------------------------------------------------------------ reports

    public static void reportError(Context context, String msg, int errorCode) {
        reportError(context, msg, errorCode, null, null);
    }

    public static void reportError(Context context, String msg, int errorCode, String stack, Throwable throwable) {
        LogUtil.e(TAG, "reportError code=" + errorCode + " msg=" + msg + (stack != null ? " stack=" + stack : ""), throwable);
    }

    /** Reports an exception that was caught, under the given name. */
    public static void postCatchedException(Throwable throwable, String name) {
        LogUtil.e(TAG, "caught " + name, throwable);
    }

    public static void postCatchedException(Throwable throwable, Thread thread, String name) {
        LogUtil.e(TAG, "caught " + name + " on " + (thread != null ? thread.getName() : "?"), throwable);
    }

    // ------------------------------------------------------------------ app and process

    public static String getVersionName(Context context) {
        return getVersionName(context, false);
    }

    /** The version name; {@code full} keeps what follows the third number. */
    public static String getVersionName(Context context, boolean full) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name == null) {
                return "";
            }
            String[] parts = name.split("\\.");
            return full || parts.length <= 3 ? name : parts[0] + "." + parts[1] + "." + parts[2];
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getRunningProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The names of the running processes of the given package (the package and its ":name" processes). */
    public static List<String> getRunningAppProcesses(Context context, String packageName) {
        List<String> names = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName) || info.processName.startsWith(packageName + ":")) {
                    names.add(info.processName + "(" + info.pid + ")");
                }
            }
        }
        return names;
    }

    /** Ends this app's other processes, then this one. */
    public static void killProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        int myPid = Process.myPid();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid != myPid && info.uid == Process.myUid()) {
                    Process.killProcess(info.pid);
                }
            }
        }
        Process.killProcess(myPid);
    }

    /** Ends the process with this name, if it runs. */
    public static void killProcess(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(processName)) {
                    Process.killProcess(info.pid);
                }
            }
        }
    }

    /** {@link #NETWORK_WIFI}, {@link #NETWORK_MOBILE} or {@link #NETWORK_NONE}. */
    public static int getNetworkMode() {
        Context context = LocalInfo.getInstance().getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static void clearAllNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static void copyText(String text) {
        Context context = LocalInfo.getInstance().getContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Compares two "yyyy-MM-dd HH:mm:ss" (or any same-format) times; null sorts first. */
    public static int dateCompare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    /** Null, empty, or only blanks (including the full-width space). */
    public static boolean isBlankExt(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && c != '\u3000') {
                return false;
            }
        }
        return true;
    }
}
