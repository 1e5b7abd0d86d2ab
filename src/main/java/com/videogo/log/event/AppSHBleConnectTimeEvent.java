/*
 * Collects per-step timings of a Bluetooth device connection under app_sh_bleconnect_time. Only
 * the device serial is given at construction; the scan, connect, pair, local auth, live status,
 * device info, firmware, AP info and total times are public int fields the caller sets, and
 * toString prints them all for logging.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 蓝牙设备，耗时统计
 */
public class AppSHBleConnectTimeEvent extends CommonEvent {
    @SerializedName("did")
    public String devSerial;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("bst")
    public int    btScanTime;

    @SerializedName("bct")
    public int    btConnectTime;

    @SerializedName("bpt")
    public int    btPairTime;

    @SerializedName("lat")
    public int    localAuthTime;

    @SerializedName("glt")
    public int getLiveStatusTime;

    @SerializedName("gdt")
    public int getDeviceInfoTime;

    @SerializedName("gft")
    public int getFirmwareTime;

    @SerializedName("gat")
    public int getApInfo;

    @SerializedName("tt")
    public int totalTime;


    public AppSHBleConnectTimeEvent(String devSerial) {
        super("app_sh_bleconnect_time");
        this.devSerial = devSerial;
        // The channel is set to 0 explicitly, matching its default.
        cn = 0;
    }

    /**
     * Uses Java field names rather than the serialized keys, so a log line shows btScanTime where
     * the JSON carries bst.
     */
    @Override
    public String toString() {
        return "AppSHBleConnectTimeEvent{" +
                "devSerial='" + devSerial + '\'' +
                ", cn=" + cn +
                ", btScanTime=" + btScanTime +
                ", btConnectTime=" + btConnectTime +
                ", btPairTime=" + btPairTime +
                ", localAuthTime=" + localAuthTime +
                ", getLiveStatusTime=" + getLiveStatusTime +
                ", getDeviceInfoTime=" + getDeviceInfoTime +
                ", getFirmwareTime=" + getFirmwareTime +
                ", getApInfo=" + getApInfo +
                ", totalTime=" + totalTime +
                '}';
    }
}
