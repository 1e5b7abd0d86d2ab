package com.videogo.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

/**
 * Widget helpers: unit conversion, text byte counts, the status bar height, toasts.
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** The bytes the text takes in the charset (its length if the charset is unknown). */
    public static int countTextBytes(String text, String charset) {
        if (text == null) {
            return 0;
        }
        try {
            return text.getBytes(charset).length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
