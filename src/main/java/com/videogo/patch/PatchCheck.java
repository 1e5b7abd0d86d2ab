package com.videogo.patch;

import android.os.Build;
import android.text.TextUtils;

import com.videogo.util.LocalInfo;

/**
 * Whether a patch is meant for this user and device: each of its targets (model, Android version,
 * app version, phone number, hardware code) that is set is a comma-separated list that must hold
 * this device's value; a target left empty takes every value.
 */
public class PatchCheck {

    public static boolean checkUserSpec(PatchSpec spec) {
        if (spec == null) {
            return false;
        }
        LocalInfo localInfo = LocalInfo.getInstance();
        return matches(spec.model, Build.MODEL)
                && matches(spec.os, Build.VERSION.RELEASE)
                && matches(spec.appVersion, localInfo.getVersionName())
                && matches(spec.phone, localInfo.getUserPhone())
                && matches(spec.hc, localInfo.getHardwareCode());
    }

    static boolean matches(String targets, String value) {
        if (TextUtils.isEmpty(targets)) {
            return true;
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (String target : targets.split(",")) {
            if (value.trim().equalsIgnoreCase(target.trim())) {
                return true;
            }
        }
        return false;
    }
}
