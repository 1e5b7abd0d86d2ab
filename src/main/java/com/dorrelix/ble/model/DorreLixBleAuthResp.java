package com.dorrelix.ble.model;

/** What a camera's authentication yields: the device's identity, the cloud's random and the session key. */
public class DorreLixBleAuthResp {
    public String pid;
    public String devName;
    public String random;
    public String deviceId;
    public String sessionKey;
}
