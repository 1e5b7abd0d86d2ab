package com.videogo.widget.ezviz;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast: {@code make(...).show()}, short unless a duration is given.
 */
public class EZToast {

    public static Toast make(Context context, CharSequence text) {
        return make(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast make(Context context, int resId) {
        return make(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
