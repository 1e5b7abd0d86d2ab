/*
 * Gathers device, network, telephony and app facts as strings and ints, plus an MD5 hex digest and
 * a JSON array builder. Each public method catches its own exceptions and returns a fallback value
 * instead of throwing. Several getters cache their first usable result in a private static field,
 * so later calls skip the system service, but the rule for what counts as cached differs per
 * field. Telephony and system-property reads go either through PrivacyMethod wrappers or through
 * reflection on Android classes that are not in the public SDK.
 */
package com.oblatix.ezvizlog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.videogo.privacy.PrivacyMethod;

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
     * Pattern for getNowTime; HH is the 24-hour field, so the result carries no AM/PM marker.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Prefers the first 64-bit ABI, then the first of all supported ABIs, then the first 32-bit
     * ABI, so a 64-bit capable device reports its 64-bit ABI even if a 32-bit one is listed too.
     */
    public static String getCPUABI() {
        try {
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
            // Reached below Lollipop, or when all three arrays are null or empty.
            return Build.CPU_ABI;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any Throwable, such as a field missing on an old platform, yields the empty string
        // rather than an exception.
        return "";
    }

    /**
     * Returns the named system property through getProp, or the empty string when it is unset,
     * empty or unreadable.
     */
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * Reads the comma-separated system property through reflection and picks the entry for the
     * given slot; null is returned when the property is empty or the lookup fails.
     */
    private static String getIMEI(int slotId) {
        String imei = null;
        try {
            Class<?> sysProClass = Class.forName("android.os.SystemProperties");

            Method getMethod = sysProClass.getMethod("get", String.class, String.class);
            String prop = (String) getMethod.invoke(null, "ril.gsm.imei", "");

            if (!TextUtils.isEmpty(prop)) {
                String[] temArr = prop.split(",");
                // With a property of "A,B", slot 1 gives "B", while slot 2 is out of range and
                // gives the whole "A,B".
                imei = temArr.length > slotId ? temArr[slotId] : prop;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Cache for getImei; after the first call it is never null, so later calls return it without
     * re-querying, even when it is empty.
     */
    private static String imei;
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (imei == null) {
            // Below M the permission is granted at install time, so only M and later need the
            // runtime check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = PrivacyMethod.getImei(tm);
                    } else {
                        // Below O this uses the reflective slot-0 lookup, since
                        // TelephonyManager.getImei is not public API there.
                        imei = getIMEI(context, 0);
                    }
                    if (TextUtils.isEmpty(imei)) {
                        // The device-ID fallback is only tried below Q.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            try {
                                imei = PrivacyMethod.getDeviceId(tm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Turns a missing IMEI, including a denied permission, into the empty string so callers
        // never see null.
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * Zero means not yet resolved, so a failed or non-numeric read is retried on the next call.
     */
    private static int ispType;
    public static int getIspType(Context context) {
        if (ispType == 0) {
            try {
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simOperator = "";
                if (PrivacyMethod.getSimState(mgr) == TelephonyManager.SIM_STATE_READY) {
                    simOperator = PrivacyMethod.getSimOperator(mgr);
                }
                // Only an all-digit operator code is parsed. A digit string too large for an int
                // throws inside the try and leaves ispType at 0.
                if (simOperator.matches("[0-9]{1,}")) {
                    ispType = Integer.valueOf(simOperator);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When no operator code was resolved, the method returns 5 instead of 0.
        return ispType != 0 ? ispType : 5;
    }

    /**
     * For Wi-Fi this returns the type name, and for mobile the subtype name such as "LTE". Any
     * other network type, no active network, or an exception returns "UNKNOWN".
     */
    @SuppressLint("MissingPermission")
    public static String getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
                if (nInfo != null) {
                    int type = nInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return nInfo.getTypeName(); //WIFI
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return nInfo.getSubtypeName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "UNKNOWN";
    }

    /**
     * Maps the active network to 2 for Wi-Fi, 1 for mobile, 0 when there is no
     * ConnectivityManager, and -1 otherwise.
     */
    @SuppressLint("MissingPermission")
    public static int getNetTypeInt(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
                if (nInfo != null) {
                    int type = nInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return 2; //WIFI
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return 1;
                    }
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for no active network, for a type that is neither Wi-Fi nor mobile, and after an
        // exception.
        return -1;
    }

    /**
     * Formats the current time with the given pattern in the default locale.
     */
    public static String getNowTime(String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            return formatter.format(curDate);
        } catch (Exception e) {
            // An invalid pattern makes SimpleDateFormat throw, and that becomes the empty string.
            return "";
        }
    }

    /**
     * Cached only once non-null. When the SIM is not ready the method returns null and queries
     * again on the next call.
     */
    private static String operatorName;
    @SuppressLint("MissingPermission")
    public static String getOperatorName(Context context) {
        if (operatorName == null) {
            try {
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (PrivacyMethod.getSimState(mgr) == TelephonyManager.SIM_STATE_READY) {
                    operatorName = PrivacyMethod.getNetworkOperatorName(mgr);
                    if (operatorName != null) {
                        // Removes the substring "中国" from the operator name before it is cached.
                        operatorName = operatorName.replace("中国", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return operatorName;
    }

    /**
     * Maps API levels 21 through 29 to fixed version strings. Any other level falls back to
     * Build.VERSION.RELEASE, and a non-empty result is cached.
     */
    private static String osVersion;
    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.LOLLIPOP:
                    try {
                        osVersion = "5.0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.LOLLIPOP_MR1:
                    try {
                        osVersion = "5.1";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.M:
                    try {
                        osVersion = "6.0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.N:
                    try {
                        osVersion = "7.0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.N_MR1:
                    try {
                        osVersion = "7.1";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.O:
                    try {
                        osVersion = "8.0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.O_MR1:
                    try {
                        osVersion = "8.1";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.P:
                    try {
                        osVersion = "9.0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Build.VERSION_CODES.Q:
                    try {
                        osVersion = "10.0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Covers API levels outside the switch.
            if (TextUtils.isEmpty(osVersion))
                osVersion = Build.VERSION.RELEASE;
        }

        // Guards against a null RELEASE so callers always get a string.
        return osVersion == null ? "" : osVersion;
    }

    /**
     * Returns defValue both when the property is empty and when the reflective call fails for any
     * reason.
     */
    private static String getProp(String name, String defValue) {
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            // Uses the one-argument get(String), so the default is applied here rather than by
            // SystemProperties.
            Method method = cl.getDeclaredMethod("get", new Class[]{String.class});
            String value = (String) method.invoke(cl, new Object[]{name});
            return TextUtils.isEmpty(value) ? defValue : value;
        } catch (Throwable e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * 获取当前媒体音量
     *
     * @param context 上下文
     * @return 音乐的音量
     */
    public static int getStreamVolume(Context context) {
        // A null AudioManager throws inside the try, so any failure reports -1, which a real
        // volume index cannot be.
        try {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Cached only when non-empty, so a failed lookup is retried on the next call.
     */
    private static String versionName;
    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo info = PrivacyMethod.getPackageInfo(
                        context.getPackageManager(),
                        context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (Exception e) {
                LogHelper.w(e);
            }
        }
        // Returns "UNKNOWN" when the package lookup failed; the exception is logged as a warning
        // through LogHelper.
        return versionName == null ? "UNKNOWN" : versionName;
    }

    /**
     * 检查网络是否可用
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no ConnectivityManager or no active network, and otherwise
        // reflects isConnected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnected();
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and in that case the network is reported as available.
        return true;
    }

    /**
     * 通知权限是否开启
     *
     * @return -1 异常|  0 关闭|  1 开启
     */
    public static int isNotificationEnabled(Context context) {
        // The return codes match the javadoc: 1 when notifications are enabled, 0 when disabled,
        // -1 when the check throws.
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds a JSON array string, so ["a", "b"] becomes ["a","b"]. A null or empty list returns
     * null rather than "[]".
     */
    public static String toGroupJson(List<String> datas) {
        if (datas != null && datas.size() > 0) {
            JSONArray array = new JSONArray();
            for (String data : datas) {
                array.put(data);
            }
            return array.toString();
        }
        return null;
    }

    /**
     * 转成md5
     */
    public static String toMD5(String s) {
        // Lowercase digits, so the result is lowercase hex.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest mdTemp = null;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so the digest depends on that encoding for
        // non-ASCII input.
        byte[] btInput = s.getBytes();
        int len = btInput.length;
        mdTemp.update(btInput, 0, len);
        byte[] btres = mdTemp.digest();
        len = btres.length;
        // Two hex characters per byte, so the 16-byte MD5 digest becomes 32 characters.
        char[] str = new char[len * 2];
        int k = 0;
        for (byte b : btres) {
            int byte0 = b;
            // The mask after the unsigned shift drops sign extension: byte -1 becomes int -1, and
            // -1 >>> 4 & 0xf is 15, giving "f" for the high nibble and "f" for the low nibble.
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }

    /**
     * Calls TelephonyManager.getImei(int) by reflection and returns null if the method is missing
     * or the call fails.
     */
    @SuppressLint("MissingPermission")
    private static String getIMEI(Context context, int slotId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getMethod = tm.getClass().getMethod("getImei", int.class);
            return (String) getMethod.invoke(tm, slotId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
