package com.veltatix.video.base.utils;

import androidx.annotation.StringRes;

public final class StringUtils {
    private StringUtils() {
    }

    public static String getString(@StringRes int id) {
        return Utils.getApp().getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return Utils.getApp().getString(id, formatArgs);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
