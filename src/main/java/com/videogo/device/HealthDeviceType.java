/*
 * Maps health device models to their model code strings, with UNKNOWN as the fallback constant.
 */
package com.videogo.device;

public enum HealthDeviceType {
    /**
     * 设备型号
     */
    WA1("CS-WA1-3A"),
    UNKNOWN("UNKNOWN");
    private String deviceType;

    HealthDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
