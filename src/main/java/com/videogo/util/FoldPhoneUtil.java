/*
 * Decides whether the device is a foldable phone and whether its screen is currently unfolded.
 * isFoldPhone first reads a cached flag from shared preferences, then falls through brand and ROM
 * checks that use reflection, system properties, model strings or package features. Only
 * hasOplusFoldFeature and isVivoFoldDevice write their answer back to that flag, so later calls
 * skip detection. isFoldOpen combines ROM-specific global settings with the activity's
 * configuration orientation, display rotation and width-to-height ratio.
 */
package com.videogo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Surface;

import com.videogo.privacy.PrivacyMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FoldPhoneUtil {
    /**
     * Global settings key read on the RomUtils.isHonorRom path of isFoldOpen.
     */
    public static final String FOLD_SCREEN_STATE_KEY = "hn_fold_screen_state";

    public static boolean isFoldOpen(Activity activity) {
        // Screen size comes from ScreenUtil and is passed to the three-argument overload.
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        return isFoldOpen(activity, screenWidth, screenHeight);
    }

    public static boolean isOppoFamilyBrand() {
        return PrivacyMethod.brand().equalsIgnoreCase("OPPO")
                || (PrivacyMethod.brand().equalsIgnoreCase("OnePlus")
                || (PrivacyMethod.brand().equalsIgnoreCase("realme")));
    }

    /**
     * -1 means no flag was ever saved; saveFoldPhoneFlag stores 1 for foldable and 0 otherwise.
     */
    public static int getCachedFoldFlag(Context context) {
        return GlobalVariable.getSharedPreferences(context).getInt("EZ_FOLD_PHONE", -1);
    }

    public static boolean hasOplusFoldFeature(Context context) {
        boolean hasFoldFeature = false;
        try {
            Class mOplusFeatureClazz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method mGetInstance = mOplusFeatureClazz.getMethod("getInstance");
            Object OplusFeatureConfigManager = mGetInstance.invoke(null);
            Method mHasFeature = mOplusFeatureClazz.getDeclaredMethod("hasFeature", String.class);
            Object result = mHasFeature.invoke(OplusFeatureConfigManager, "oplus.hardware.type.fold");
            if (result instanceof Boolean) {
                hasFoldFeature = (Boolean) result;
            }

        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Saved even when reflection failed, so a failure is cached as not foldable and
        // isFoldPhone will not retry.
        saveFoldPhoneFlag(context, hasFoldFeature);
        return hasFoldFeature;
    }

    public static boolean isVivoFoldDevice(Context context) {
        boolean isFoldDevice = false;
        try {
            Class mFtDeviceInfoClazz = Class.forName("android.util.FtDeviceInfo");
            Method mFtDeviceInfo = mFtDeviceInfoClazz.getMethod("getDeviceType");
            Object devType = mFtDeviceInfo.invoke(mFtDeviceInfoClazz);
            Log.d("fold", "getDeviceType=" + devType);
            // Comparing from the literal side gives false when devType is null instead of
            // throwing.
            isFoldDevice = "foldable".equals(devType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveFoldPhoneFlag(context, isFoldDevice);
        return isFoldDevice;
    }

    public static void saveFoldPhoneFlag(Context context, boolean flag) {
        GlobalVariable.getSharedPreferences(context).putInt("EZ_FOLD_PHONE", flag ? 1 : 0);
    }

    public static boolean isFoldPhone(Context mContext) {
        int flag = getCachedFoldFlag(mContext);
        // The cached flag short-circuits detection; branches other than the two reflective ones
        // re-detect on every call.
        if (flag != -1) {
            return flag == 1;
        }
        if (FoldPhoneUtil.isOppoFamilyBrand()) {
            return FoldPhoneUtil.hasOplusFoldFeature(mContext);
        } else if (RomUtils.isVivoRom()) {
            return FoldPhoneUtil.isVivoFoldDevice(mContext);
        } else if (RomUtils.isMiuiRom()) {
            try {
                Class SystemProperties = Class.forName("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                // Read with a default of 0; only the value 2 returns true, and anything else falls
                // through to the final false.
                int ret = (int) getInt.invoke(SystemProperties, "persist.sys.muiltdisplay_type", 0);

                if (ret == 2) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (RomUtils.isHuaweiRom()) {
            // Substring match on the model string; no match falls through to false.
            String model = PrivacyMethod.model();
            if (model.contains("ALT-AL10")) {
                return true;
            } else if (model.contains("ALT-AL00")) {
                return true;
            } else if (model.contains("TET_AL00")) {
                return true;
            } else if (model.contains("PAL-AL00")) {
                return true;
            } else if (model.contains("PAL-AL00")) {
                return true;
            }
        } else if (RomUtils.isHonorRom()) {
            PackageManager pm = mContext.getPackageManager();
            // Without the system feature, the check falls back to a case-insensitive comparison of
            // Build.DEVICE.
            if (pm != null && pm.hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                return true;
            } else {
                return (Build.DEVICE.equalsIgnoreCase("HNMGI"));
            }
        }
        return false;
    }

    public static boolean isFoldOpen(Activity activity, int width, int height) {
        if (RomUtils.isHonorRom()) {
            boolean isOpen;
            // Reads through the application context from LocalInfo rather than the activity; a
            // missing setting reads as 0.
            int foldState = Settings.Global.getInt(LocalInfo.getInstance().getContext().getContentResolver(),
                    FOLD_SCREEN_STATE_KEY,  0);
            android.util.Log.d("FoldPhoneUtil", "honor foldState:" + foldState);
            if (foldState == 1) {
                // Open means width/height above 0.9, e.g. 1800x1900 gives 0.947 (open) and
                // 1080x2400 gives 0.45 (closed); double division with height 0 yields Infinity or
                // NaN rather than throwing.
                isOpen = (width * 1.0 / height) > 0.9;
            } else {
                isOpen = (width * 1.0 / height) > 0.9;
            }
            return isOpen;
        } else if (RomUtils.isMiuiRom()) {
            int foldState = Settings.Global.getInt(LocalInfo.getInstance().getContext().getContentResolver(),"device_posture",0);
            // Posture 3 reports open and any other nonzero value reports closed; 0, which is also
            // the value when the setting is missing, falls through to the orientation checks.
            if (foldState == 3) {
                return true;
            } else if (foldState != 0) {
                return false;
            }
        }
        int configOrientation = activity.getResources().getConfiguration().orientation;
        int windowRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        android.util.Log.d("FoldPhoneUtil", "isFoldOpen configOrientation= " + configOrientation + " windowRotation =" + windowRotation);
        android.util.Log.d("FoldPhoneUtil", "isFoldOpen width= " + width + " height =" + height);
        if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (windowRotation == Surface.ROTATION_0) {
                // Example: 2400x2200 is wider than tall (open); 2200x2480 gives a ratio of 0.887
                // (closed).
                return width > height || (width * 1.0 / height) > 0.9;
            } else if (windowRotation == Surface.ROTATION_90) {
                return width < height;
            }
        } else if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (windowRotation == Surface.ROTATION_0) {
                return width > height || (width * 1.0 / height) > 0.9;
            }

        }

        // Every other orientation and rotation pair, such as ROTATION_180 or landscape at
        // ROTATION_90, reports closed.
        return false;
    }
}
