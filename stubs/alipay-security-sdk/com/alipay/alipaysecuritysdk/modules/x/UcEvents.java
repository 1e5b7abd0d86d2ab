package com.alipay.alipaysecuritysdk.modules.x;

/**
 * Stand-in for Alipay's security SDK (not served): event names of its statistics.
 */
public final class UcEvents {
    public static final String UC_MM_FILE_UPLOAD = "UC-MM-FILE-UPLOAD";

    private UcEvents() {
    }
}
