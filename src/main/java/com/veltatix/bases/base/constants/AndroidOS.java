/*
 * Turns a global scoped-storage flag on for Android 10 (API level Q) and later.
 */
package com.veltatix.bases.base.constants;

import android.content.Context;
import android.os.Build;

public class AndroidOS {

    public static boolean USE_SCOPED_STORAGE = false;

    public static void initConfig(Context context) {

        // The flag is only ever set to true here, so calling initConfig again never clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            USE_SCOPED_STORAGE = true;
        }
    }
}
