package com.ys7.sdk.devops.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.ys7.sdk.devops.DevOps;

/**
 * A short vibration as feedback to a long press.
 */
public class VibratorUtil {

    private static final VibratorUtil instance = new VibratorUtil();

    public static VibratorUtil getInstance() {
        return instance;
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) DevOps.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }
}
