package com.videogo.ysmp.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.ysmp.util.VersionUtils;

/**
 * A device's entry into its mini-program, with the lowest app version that can open it.
 */
public class EntryConfigInfo {

    public String minAppVersion;

    /** True when there is no entry config, it asks for no version, or the app is at least that version. */
    public static boolean matchVersion(Context context, EntryConfigInfo info) {
        if (info == null || TextUtils.isEmpty(info.minAppVersion)) {
            return true;
        }
        return VersionUtils.compareVersion(VersionUtils.getAppVersion(context), info.minAppVersion) >= 0;
    }
}
