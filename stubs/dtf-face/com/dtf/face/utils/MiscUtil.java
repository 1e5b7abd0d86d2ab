package com.dtf.face.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Stand-in for the SDK's bitmap helpers.
 */
public final class MiscUtil {
    private MiscUtil() {
    }

    /** The part of bitmap inside rect, given as fractions of its width and height. */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = Math.max(0, Math.round(rect.left * w));
        int top = Math.max(0, Math.round(rect.top * h));
        int right = Math.min(w, Math.round(rect.right * w));
        int bottom = Math.min(h, Math.round(rect.bottom * h));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    /** bitmap scaled so that its longer side is at most maxSide. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float scale = Math.min(1f, (float) maxSide / Math.max(w, h));
        if (scale == 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
    }
}
