package com.dorrelix.ble.model;

/** A Wi-Fi network the device sees; connected is 1 for the one it is joined to. */
public class DorreLixBleWifiInfo {
    public String ssid;
    public String bssid;
    public int mode;
    public String rssi;
    public int connected;
}
