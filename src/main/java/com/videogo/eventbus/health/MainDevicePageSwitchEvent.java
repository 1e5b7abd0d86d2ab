/*
 * Carries a device id; the constructor always replaces the empty default, even with null.
 */
package com.videogo.eventbus.health;

public class MainDevicePageSwitchEvent {
    public String deviceId = "";

    public MainDevicePageSwitchEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
