package com.videogo.http.bean.v3.health;

/**
 * A device that a binding bound: its id.
 */
public class BindDeviceInfo {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
