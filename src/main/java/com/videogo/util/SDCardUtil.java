package com.videogo.util;

import android.os.Environment;

/**
 * Shared storage.
 */
public class SDCardUtil {

    /** Whether shared storage is mounted for writing. */
    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
