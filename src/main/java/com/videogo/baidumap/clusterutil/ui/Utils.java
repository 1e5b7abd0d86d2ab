package com.videogo.baidumap.clusterutil.ui;

import android.content.Context;

/**
 * Unit helpers for the map icons.
 */
public final class Utils {
    private Utils() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
