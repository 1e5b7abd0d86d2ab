package com.dorrelix.ble.model;

/** The identity the device gives of itself. */
public class DorreLixBleDeviceInfo {
    public String deviceSerial;
    public String pid;
    public String deviceName;
    public String deviceVersion;
    public String deviceType;
    public String verifyCode;
}
