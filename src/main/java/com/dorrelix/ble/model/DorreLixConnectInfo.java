package com.dorrelix.ble.model;

/** The device's network link: its state (0: none), the error of the last join and its IP address. */
public class DorreLixConnectInfo {
    public int connectState;
    public int connectErrorCode;
    public String ip;
}
