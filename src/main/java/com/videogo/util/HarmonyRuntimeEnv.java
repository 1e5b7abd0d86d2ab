/*
 * Runtime environments the detector can report, each with a short code used in snapshot text such
 * as "verdict=android".
 */
package com.videogo.util;

public enum HarmonyRuntimeEnv {

    UNKNOWN("unknown"),
    REAL_ANDROID("android"),
    HARMONY_LEGACY("harmony"),
    /**
     * Harmony NEXT compatibility layer.
     */
    HARMONY_NEXT_COMPAT("next");

    private final String code;

    HarmonyRuntimeEnv(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
