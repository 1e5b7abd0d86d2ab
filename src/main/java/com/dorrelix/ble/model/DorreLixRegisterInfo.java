package com.dorrelix.ble.model;

/** The device's cloud registration: online and bound are 1 when true. */
public class DorreLixRegisterInfo {
    public int online;
    public int bind;
    public int onlineErrorCode;
}
