/*
 * Static helpers for device identity, Bluetooth state and opening the app market, with
 * privacy-sensitive system reads going through PrivacyMethod.
 */
package com.videogo.reactnative.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

public final class RNBizUtils {

    public static String getDeviceId(Context context) {
        String id = null;
        // The telephony identifier is read only below Android 10 and only once READ_PHONE_STATE is
        // granted; a failure there is logged and treated as no identifier.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String permission = "android.permission.READ_PHONE_STATE";
            int res = context.getPackageManager().checkPermission(permission, context.getPackageName());
            if (res == PackageManager.PERMISSION_GRANTED) {
                /*
                 * 警告：需要READ_PHONE_STATE权限  授权前尽量避免调用
                 * */
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    id = PrivacyMethod.getDeviceId(telephonyManager);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        // An empty or "unknown" identifier falls back to the Android ID on Android 9 and above, or
        // to a fixed constant string below it.
        if (TextUtils.isEmpty(id) || "unknown".equalsIgnoreCase(id)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                id = CommonUtils.getAndroidID(context);
            } else {
                id = "0000000000000000";
            }
        }
        return id;
    }

    public static String getLocalBluetoothName(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter name is tried first, an empty one falls back to the bluetooth_name setting,
        // and a null result becomes an empty string, so callers never get null.
        String name = adapter != null ? adapter.getName() : null;
        if (TextUtils.isEmpty(name)) {
            name = PrivacyMethod.getString(context.getContentResolver(), "bluetooth_name");
        }
        if (name == null) {
            name = "";
        }

        return name;
    }

    public static String intToHexString(int value) {
        String hexString = Integer.toHexString(value);
        // Values 0 to 15 gain a leading zero, e.g. 10 gives "0a"; larger values are returned as
        // Integer.toHexString gives them, e.g. 300 gives "12c".
        if (value < 16) hexString = "0" + hexString;
        return hexString;
    }


    public static String getUuid() {
        // Keeps the characters at even positions of the hardware code and upper-cases them, so
        // "a1b2c3" becomes "ABC".
        String uuid = LocalInfo.getInstance().getHardwareCode();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < uuid.length(); i += 2) {
            id.append(uuid.charAt(i));
        }
        return id.toString().toUpperCase();
    }

    public static void goToMarket(Context context, String appId) {
        // NEW_TASK lets this start from a non-Activity context, and the activity is started only
        // when something resolves the market URI, so the call is skipped when nothing handles it.
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean intentResolved = isActivityIntentResolved(context, marketIntent);
        if (intentResolved) {
            context.startActivity(marketIntent);
        }
    }

    public static boolean isActivityIntentResolved(Context context, Intent intent) {
        ActivityInfo activityInfo = PrivacyMethod.resolveActivityInfo(intent, context.getPackageManager(),
                PackageManager.MATCH_DEFAULT_ONLY);
        if (activityInfo == null) {
            return false;
        }
        return true;
    }
    /**
     * 蓝牙是否已经开启
     * @return 是否已经开启蓝牙
     */
    public static  boolean isBluetoothOpened(){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter counts as not opened.
        return adapter != null && adapter.isEnabled();
    }
}
