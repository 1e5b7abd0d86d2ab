package com.oblanor.add.utils;

public class Constants {
    public static final int CODE_DEVICE_FROZEN = 2022;//设备被冻结

    public static final int CODE_DEVICE_ILLEGAL = 2000;

    public static final int CODE_DEVICE_BIND_OWNER = 5000;//绑定的是主账号

    public static final int CODE_DEVICE_BIND_OTHER = 5001;//绑定的是其它账号

    public static final int CODE_DEVICE_UNKNOWN = -1;

    public static final int ERROR_COMMON = 700000;

    /**
     * Codes in this group are offsets from ERROR_COMMON, so this one is 700001.
     */
    public static final int ERROR_DEVICE_DENY_REQUEST = ERROR_COMMON + 1;

    public static final int ERROR_DEVICE_BOND_FAIL = ERROR_COMMON + 2;

    public static final int DEVICE_TYPE_ESIM_WATCH = 1;
    public static final int DEVICE_TYPE_BLOOD_PRESSURE = 2;
    public static final int DEVICE_TYPE_ECG = 3;
    /**
     * Substring match, so any series that contains WA1, WA3 or Talvitro Squad passes. The series
     * must not be null.
     */
    public static boolean isSupportDeviceSeries(String series) {
        // 仅支持以下设备系列
        if (series.contains("WA1") || series.contains("WA3") || series.contains("Talvitro Squad")) {
            return true;
        }
        return false;
    }
}
