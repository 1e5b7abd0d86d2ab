/*
 * Exposes vibration to Flutter over a method channel. The plugin supplies the channel name and
 * builds a handler per context. The handler answers "hasVibrator", "vibrate" and "cancel" with
 * booleans and reports any other method as not implemented. Durations are validated and clamped
 * before use. Failures are logged and returned as false instead of raising errors to Dart.
 */
package com.pelrorex.flutter.plugins.vibrate;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;

import com.pelrorex.flutter.plugins.BaseFlutterPlugin;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Android messaging for vibration convenience methods.
 */
public class VibratePlugin extends BaseFlutterPlugin {

    private static final String CHANNEL_NAME = "ez_talvitro/vibrate";

    @Override
    public @NonNull
    String getPluginChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public @NonNull
    MethodChannel.MethodCallHandler getMethodCallHandlerImpl(@NonNull Context context) {
        return new VibrateHandler(context);
    }

    public static class VibrateHandler implements MethodChannel.MethodCallHandler {

        private static final String TAG = "VibrateHandler";
        private static final long DEFAULT_DURATION_MS = 2000L;
        private static final long MAX_DURATION_MS = 10000L;

        private final Context mAppContext;

        public VibrateHandler(@NonNull Context context) {
            // Only the application context is kept, and every service lookup goes through it.
            mAppContext = context.getApplicationContext();
        }

        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            switch (call.method) {
                case "hasVibrator":
                    result.success(hasVibrator());
                    break;
                case "vibrate":
                    // The optional "duration" argument passes through resolveDuration, so a
                    // missing or bad value still vibrates for the default length.
                    result.success(vibrate(resolveDuration(call.argument("duration"))));
                    break;
                case "cancel":
                    cancel();
                    // The reply is true even when no vibrator exists or cancel threw, since cancel
                    // only logs failures.
                    result.success(true);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        }

        private boolean hasVibrator() {
            Vibrator vibrator = vibrator();
            boolean ret = vibrator != null && vibrator.hasVibrator();
            LogUtil.d(TAG, "hasVibrator=" + ret);
            return ret;
        }

        private boolean vibrate(long durationMs) {
            Vibrator vibrator = vibrator();
            if (vibrator == null || !vibrator.hasVibrator()) {
                LogUtil.w(TAG, "vibrate skipped: no vibrator");
                return false;
            }
            try {
                // This check must come before the SDK check. API 30 is at least O, so without it
                // these devices would take the VibrationEffect path.
                if (isMeizuAndroid11()) {
                    vibrator.vibrate(durationMs);
                    LogUtil.i(TAG, "vibrate ok: durationMs=" + durationMs
                            + ", api=" + Build.VERSION.SDK_INT
                            + ", path=legacy-meizu");
                    return true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // An amplitude of -1 is VibrationEffect.DEFAULT_AMPLITUDE, which lets the
                    // device choose the strength.
                    vibrator.vibrate(VibrationEffect.createOneShot(durationMs, -1));
                    LogUtil.i(TAG, "vibrate ok: durationMs=" + durationMs
                            + ", api=" + Build.VERSION.SDK_INT
                            + ", path=effect");
                    return true;
                }
                vibrator.vibrate(durationMs);
                LogUtil.i(TAG, "vibrate ok: durationMs=" + durationMs
                        + ", api=" + Build.VERSION.SDK_INT
                        + ", path=legacy");
                return true;
            } catch (Throwable e) {
                LogUtil.e(TAG, "vibrate failed: " + e);
                return false;
            }
        }

        private boolean isMeizuAndroid11() {
            // Matches on either the manufacturer or the brand string, ignoring case, but only on
            // API 30.
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                    && ("meizu".equalsIgnoreCase(Build.MANUFACTURER)
                    || "meizu".equalsIgnoreCase(PrivacyMethod.brand()));
        }

        private void cancel() {
            Vibrator vibrator = vibrator();
            if (vibrator == null) {
                return;
            }
            try {
                vibrator.cancel();
            } catch (Throwable e) {
                LogUtil.e(TAG, "cancel failed: " + e);
            }
        }

        private Vibrator vibrator() {
            // This can return null, which every caller checks.
            return (Vibrator) mAppContext.getSystemService(Context.VIBRATOR_SERVICE);
        }

        /**
         * A missing or non-numeric value gives 2000. Zero or negative also gives 2000. 500 stays
         * 500, 25000 is capped to 10000, and 1.9 truncates to 1 via longValue.
         */
        private long resolveDuration(Object value) {
            if (!(value instanceof Number)) {
                return DEFAULT_DURATION_MS;
            }
            long duration = ((Number) value).longValue();
            if (duration <= 0) {
                return DEFAULT_DURATION_MS;
            }
            return Math.min(duration, MAX_DURATION_MS);
        }
    }
}
