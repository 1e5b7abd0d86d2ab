/*
 * Judges whether a cover bitmap is unusable by sampling a grid of roughly 16x16 pixels; it is
 * unusable only if every sample is near-black or nearly transparent. Null, recycled or empty
 * bitmaps are unusable, and a failure while reading pixels counts as usable.
 */
package com.veltatix.video.base.utils;

import android.graphics.Bitmap;

public final class CoverBitmapValidator {

    private static final int MIN_VALID_ALPHA = 8;
    private static final int BLACK_CHANNEL_MAX = 8;
    private static final int SAMPLE_GRID = 16;

    private CoverBitmapValidator() {
    }

    public static boolean isUnusableCover(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return true;
        }
        try {
            // Steps are at least 1, so a 100-wide bitmap steps by 6 and samples 17 columns (0 to
            // 96), while a 10-wide one samples every column.
            int stepX = Math.max(1, width / SAMPLE_GRID);
            int stepY = Math.max(1, height / SAMPLE_GRID);
            for (int y = 0; y < height; y += stepY) {
                for (int x = 0; x < width; x += stepX) {
                    if (!isBlackOrTransparent(bitmap.getPixel(x, y))) {
                        return false;
                    }
                }
            }
            LogUtils.w("[CoverCheck] 抓帧结果整幅近纯黑，判为不可用封面。size="
                    + width + "x" + height);
            return true;
        } catch (Throwable t) {
            LogUtils.e("[CoverCheck] 校验异常，按可用处理: " + t.getMessage());
            return false;
        }
    }

    private static boolean isBlackOrTransparent(int color) {
        // Alpha below 8 counts as transparent whatever the color; otherwise R, G and B must all be
        // at most 8.
        int alpha = (color >>> 24) & 0xff;
        if (alpha < MIN_VALID_ALPHA) {
            return true;
        }
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return r <= BLACK_CHANNEL_MAX && g <= BLACK_CHANNEL_MAX && b <= BLACK_CHANNEL_MAX;
    }
}
