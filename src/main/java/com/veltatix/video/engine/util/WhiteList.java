package com.veltatix.video.engine.util;

import android.os.Build;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;

import java.util.Arrays;

/**
 * Devices that need the SDK set up differently, listed by model in the array resources.
 */
public class WhiteList {

    /**
     * Whether this device's model is one whose icon readers must be limited
     * (R.array.icon_reader_white_list).
     */
    public static boolean isNeedSetMaxIconReaderWhiteList() {
        String[] models = Utils.getApp().getResources().getStringArray(R.array.icon_reader_white_list);
        return Arrays.asList(models).contains(Build.MODEL);
    }
}
