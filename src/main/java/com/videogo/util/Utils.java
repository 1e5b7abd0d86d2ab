package com.videogo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.videogo.widget.WaitDialog;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App helpers: screen and font scale, dark mode, e-mail and phone text, versions, the shared
 * waiting dialog and the pay flow's pending order.
 */
public class Utils {

    private static final String TAG = "Utils";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final long FAST_CLICK_INTERVAL = 500;

    /** The order that the pay screen handed to the payment SDK, read back when the payment returns. */
    public static String session_id = "";
    public static String payment_id = "";
    public static String businessType = "";

    private static WaitDialog waitDialog;
    private static long lastClickTime;

    public static void clearPayUploadInfo() {
        session_id = "";
        payment_id = "";
        businessType = "";
    }

    // ------------------------------------------------------------------ screen and fonts

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of the status bar above the activity's content. */
    public static int getNotifiHeight(Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top > 0 ? frame.top : getStatusBarHeight(activity);
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDarkMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The font scale of the care (large text) mode, or 1. */
    public static float getFontScale() {
        Boolean care = GlobalVariable.CARE_VERSION_SWITCH.get();
        return care != null && care ? 1.3f : 1.0f;
    }

    public static void setFontScale(Resources res, DisplayMetrics dm, float fontScale) {
        Configuration config = res.getConfiguration();
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            dm.scaledDensity = dm.density * fontScale;
            res.updateConfiguration(config, dm);
        }
    }

    public static Context getBaseContext(Context context, float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = fontScale;
        return context.createConfigurationContext(config);
    }

    public static Locale getLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = Resources.getSystem().getConfiguration().getLocales();
            return list.isEmpty() ? Locale.getDefault() : list.get(0);
        }
        return Locale.getDefault();
    }

    public static void setWindowSecure(Window window) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** A translucent or floating activity (Android 8.0 refuses a fixed orientation to those). */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating});
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        ta.recycle();
        return result;
    }

    /** Lets a translucent activity take any orientation; whether it was changed. */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "fixOrientation", e);
            return false;
        }
    }

    // ------------------------------------------------------------------ text

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /** The e-mail with the middle of its name hidden: "ab***@mail.com". */
    public static String getFormatEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String shown = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
        return shown + "***" + email.substring(at);
    }

    /** The phone number's digits without a "+86"/"86" prefix. */
    public static String getRealNo(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** "37%": {@code done} of {@code total}. */
    public static String calcPercent(long done, long total) {
        if (total <= 0) {
            return "0%";
        }
        return (int) (done * 100 / total) + "%";
    }

    /** Compares dotted versions number by number: negative, 0 or positive. */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1 == null ? new String[0] : version1.split("\\.");
        String[] b = version2 == null ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ checks

    /** A time after now: a device clock that runs ahead wrote it. */
    public static boolean isLeadTime(long time) {
        return time > System.currentTimeMillis();
    }

    /** A second click within half a second. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ waiting dialog

    public static void showWaitDialogWithTheme(Context context, int theme) {
        showWaitDialogWithTheme(context, theme, null);
    }

    public static void showWaitDialogWithTheme(Context context, int theme, String text) {
        dismissWaitDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        waitDialog = new WaitDialog(context, theme);
        waitDialog.setCancelable(false);
        waitDialog.setWaitText(text);
        waitDialog.show();
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null) {
            try {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } catch (RuntimeException e) {
                LogUtil.w(TAG, "dismissWaitDialog", e);
            }
            waitDialog = null;
        }
    }
}
