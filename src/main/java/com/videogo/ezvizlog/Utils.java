/*
 * Collects device, network, OS and app facts from Android system services for log reporting. Most
 * methods catch their own failures and return a fallback such as "", "UNKNOWN", -1 or a default
 * instead of throwing. The results of getImei, getVersionName, getOsVersion, getIspType and
 * getOperatorName are cached in public static fields with no synchronization, so later calls skip
 * the system query. Some lookups go through PrivacyMethod wrappers, while system properties and
 * per-slot IMEI go through reflection.
 */
package com.videogo.ezvizlog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.HarmonyRuntimeEnv;
import com.videogo.util.HarmonyRuntimeEnvDetector;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class Utils {
    /**
     * A pattern like this one can be passed to getNowTime, giving a 24-hour clock with second
     * precision.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Cache for getImei. Once it is non-null, including "" after a failed or unpermitted lookup,
     * getImei returns it without querying again.
     */
    public static String imei;

    /**
     * Cache for getVersionName, which queries again while this is null or empty.
     */
    public static String versionName;

    /**
     * Cache for getOsVersion, which recomputes it while it is null or empty.
     */
    public static String osVersion;

    /**
     * Zero means the operator code is not resolved yet, so getIspType queries again on each call
     * until this is non-zero.
     */
    public static int ispType;

    /**
     * Stays null until getOperatorName reads a name while the SIM is ready, so it is retried on
     * later calls.
     */
    public static String operatorName;

    /**
     * 计算md5值
     *
     * @param str
     * @return
     */
    public static String toMD5(String str) {
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // it; a null str throws NullPointerException.
        byte[] strBytes = str.getBytes();
        algorithm.update(strBytes, 0, strBytes.length);
        byte[] md5Bytes = algorithm.digest();
        char[] hexValues = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int index = 0;
        int len = md5Bytes.length;
        // Each digest byte becomes two hex characters, so the 16-byte MD5 digest yields 32
        // characters.
        char[] md5Chars = new char[len * 2];
        for (int i = 0; i < len; i++) {
            byte byte0 = md5Bytes[i];
            // The byte is sign-extended to int before shifting, and the mask keeps only the high
            // nibble: 0xA3 (-93) gives 'a' here and '3' on the next line.
            md5Chars[index++] = hexValues[byte0 >>> 4 & 0xf];
            md5Chars[index++] = hexValues[byte0 & 0xf];
        }
        return new String(md5Chars);
    }

    /**
     * 按照format获取当前时间
     * @param format
     * @return
     */
    public static String getNowTime(String format) {
        try {
            // A new formatter is built on each call, so no formatter instance is shared between
            // threads. An invalid or null pattern throws, and the catch turns that into "".
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
            return df.format(new Date());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return false;
            }
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            // It needs both an active network and a connected state; no active network returns
            // false.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only after an exception, so a failure is reported as the network being
        // available.
        return true;
    }
    /**
     * 获取网络类型
     * @param context
     * @return
     */
    public static String getNetType(Context context) {
        // "UNKNOWN" is kept when there is no service or no active network, when the type is
        // neither Wi-Fi nor mobile (for example Ethernet), or when an exception occurs.
        String netType = "UNKNOWN";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {

                    int nType = networkInfo.getType();
                    if (nType == ConnectivityManager.TYPE_WIFI) {
                        // Wi-Fi reports the type name (such as "WIFI"), while mobile reports the
                        // radio subtype name (such as "LTE").
                        netType = networkInfo.getTypeName();
                    } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                        netType = networkInfo.getSubtypeName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * Returns 2 for Wi-Fi, 1 for mobile and 0 when ConnectivityManager is unavailable. It returns
     * -1 for no active network, any other network type, or an exception.
     */
    public static int getNetTypeInt(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int netType = networkInfo.getType();
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        return 2;
                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        return 1;
                    }
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取imei
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        // The lookup runs only while the cache is null. Any path that leaves it null stores "" at
        // the end, so later calls return "" even if permission is granted afterwards.
        if (imei == null) {
            // From Android M onward, READ_PHONE_STATE must be granted at runtime. Without it the
            // lookup is skipped and the result is "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager;
                try {
                    telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    // On O and later the PrivacyMethod wrapper is used; older releases read slot 0
                    // through the reflective helper below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = PrivacyMethod.getImei(telephonyManager);
                    } else {
                        imei = getImeiForSlot(context, 0);

                    }

                    // The device-ID fallback is tried only when no IMEI was found and the release
                    // is below Q.
                    if (TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        try {
                            imei = PrivacyMethod.getDeviceId(telephonyManager);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /* 通过反射调用 getImei(int) 获取指定卡槽的imei */
    public static String getImeiForSlot(Context context, int slotId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei(int) is looked up at run time. If the device lacks it, NoSuchMethodException
            // is caught and null is returned, as it is for any other failure.
            Method method = tm.getClass().getMethod("getImei", int.class);
            return (String) method.invoke(tm, slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取通知开关是否打开
     * @param context
     * @return
     */
    public static int isNotificationEnabled(Context context) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Returns 1 when notifications are enabled and 0 when disabled; -1 below means the
            // check threw.
            return manager.areNotificationsEnabled() ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * 获取android版本3位
     * @return
     */
    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            // API levels 21 to 29 map to fixed "major.minor" strings, e.g. SDK_INT 27 gives "8.1".
            // Each try executes break, so cases do not fall through when the assignment succeeds.
            switch (Build.VERSION.SDK_INT) {
                case 29:
                    try {
                        osVersion = "10.0";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 28:
                    try {
                        osVersion = "9.0";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 27:
                    try {
                        osVersion = "8.1";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 26:
                    try {
                        osVersion = "8.0";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 25:
                    try {
                        osVersion = "7.1";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 24:
                    try {
                        osVersion = "7.0";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 23:
                    try {
                        osVersion = "6.0";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 22:
                    try {
                        osVersion = "5.1";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 21:
                    try {
                        osVersion = "5.0";
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            // Levels outside 21 to 29 use the release string as reported by the system.
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE;
            }
        }
        // Returns "" if the release string was null, so callers never receive null.
        if (osVersion == null) {
            return "";
        }
        return osVersion;
    }
    /**
     * 获取运营商类型
     * @param context
     * @return
     */
    public static int getIspType(Context context) {
        if (ispType == 0) {
            try {
                TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                String operator = "";
                // The operator code is read only when the SIM is ready; otherwise it stays "" and
                // fails the digit check.
                if (PrivacyMethod.getSimState(manager) == TelephonyManager.SIM_STATE_READY) {
                    operator = PrivacyMethod.getSimOperator(manager);
                }
                // Only an all-digit operator code is parsed, e.g. "46000" becomes 46000. A digit
                // string too long for int throws NumberFormatException, which is caught, leaving
                // ispType at 0.
                if (operator.matches("[0-9]{1,}")) {
                    ispType = Integer.valueOf(operator);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An unresolved operator (0) is reported as 5, but 5 is not cached, so the next call
        // queries again.
        return ispType == 0 ? 5 : ispType;
    }
    /**
     * 获取音量
     * @param context
     * @return
     */
    public static int getStreamVolume(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Returns the current music-stream volume index. A null AudioManager throws inside the
            // try and yields -1.
            return am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * 获取版本号
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            try {
                // On failure the exception is logged through LogHelper and versionName stays
                // unset, so the next call retries and this call returns "UNKNOWN".
                versionName = PrivacyMethod.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                LogHelper.logException(e);
            }
        }
        return versionName == null ? "UNKNOWN" : versionName;
    }
    /*获取系统属性*/
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is not public API, so its get(String) is reached by reflection.
            // Catching Throwable also covers linkage errors raised during that access.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String value = (String) get.invoke(clz, key);
            // An empty value is treated as missing and replaced by defaultValue.
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /*获取运行环境*/
    public static String getRuntimeEnv() {
        try {
            // Starts the detector's asynchronous warm-up before reading its result. Any Throwable
            // from either call yields the UNKNOWN code.
            HarmonyRuntimeEnvDetector.prewarmAsync();
            return HarmonyRuntimeEnvDetector.getEnv(0L).code();
        } catch (Throwable t) {
            return HarmonyRuntimeEnv.UNKNOWN.code();
        }
    }


    public static String getOperatorName(Context context) {
        if (operatorName == null) {
            try {
                TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                if (PrivacyMethod.getSimState(manager) == TelephonyManager.SIM_STATE_READY) {
                    operatorName = PrivacyMethod.getNetworkOperatorName(manager);
                    if (operatorName != null) {
                        // replace removes every occurrence of the substring, not only a leading
                        // one.
                        operatorName = operatorName.replace("中国", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike most getters here, this can return null when the SIM is not ready or the lookup
        // failed.
        return operatorName;
    }

    public static String getHarmonyVersion() {
        // Returns "" when the property is absent or empty, or when the reflective read fails.
        return getSystemProperty("hw_sc.build.platform.version", "");
    }
    @SuppressWarnings("deprecation")
    public static String getCPUABI() {
        try {
            // From API 21 the first 64-bit ABI is preferred, then the first of all supported ABIs,
            // then the first 32-bit ABI. Below 21, or when all three lists are empty, the
            // deprecated CPU_ABI is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    return Build.SUPPORTED_64_BIT_ABIS[0];
                }
                if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
                    return Build.SUPPORTED_ABIS[0];
                }
                if (Build.SUPPORTED_32_BIT_ABIS != null && Build.SUPPORTED_32_BIT_ABIS.length > 0) {
                    return Build.SUPPORTED_32_BIT_ABIS[0];
                }
            }
            return Build.CPU_ABI;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached only after a Throwable.
        return "";
    }
    /**
     * 获取上报的分组列表
     * @param fields
     * @return
     */
    @Nullable
    public static String toGroupJson(List<String> fields) {
        // A null or empty list returns null rather than "[]".
        if (fields == null || fields.size() <= 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        // List order is kept in the array, e.g. ["a", "b"] serializes to the text ["a","b"].
        for (String str : fields) {
            jsonArray.put(str);
        }
        return jsonArray.toString();
    }

}
