package com.dorrelix.ble.model;

/** The device's own access point. */
public class DorreLixApInfo {
    public String ssid;
    public String password;
}
