package com.veltatix.video.myvideo.util;

import android.content.Context;

import com.veltatix.video.base.utils.Utils;

/**
 * Converts between durations on the editing timeline (microseconds) and lengths on screen (pixels).
 * At the default scale the screen's width shows {@link #SCREEN_DURATION} of the timeline; the timeline's
 * scale multiplies that.
 */
public class PixelPerMicrosecondUtil {
    /** The duration that the screen's width shows at the default scale: 10 s. */
    private static final long SCREEN_DURATION = 10 * 1000 * 1000L;
    private static float sScale = 1f;

    public static float getScale() {
        return sScale;
    }

    /** Pixels per microsecond at the default scale, from the screen's width. */
    private static double getDefaultPixelPerMicrosecond(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels * 1.0 / SCREEN_DURATION;
    }

    /** Pixels per microsecond at the timeline's scale. */
    public static double getPixelPerMicrosecond(Context context) {
        return getDefaultPixelPerMicrosecond(context) * sScale;
    }

    public static int durationToLength(long duration) {
        return (int) Math.floor(duration * getPixelPerMicrosecond(Utils.getApp()) + 0.5);
    }

    public static int durationToLengthByDefault(long duration) {
        return (int) Math.floor(duration * getDefaultPixelPerMicrosecond(Utils.getApp()) + 0.5);
    }

    public static long lengthToDuration(int length) {
        return (long) Math.floor(length / getPixelPerMicrosecond(Utils.getApp()) + 0.5);
    }

    public static long lengthToDurationByDefault(int length) {
        return (long) Math.floor(length / getDefaultPixelPerMicrosecond(Utils.getApp()) + 0.5);
    }
}
