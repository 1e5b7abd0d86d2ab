/*
 * Collects step timings of an Ezlink connection under app_sh_ezlinkconnect_time: the constructor
 * fixes the serial and channel 0, and the caller fills the AP connect, network wait, query, pair
 * and total times afterwards.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHEzlinkConnectTimeEvent extends CommonEvent {
    @SerializedName("did")
    public String devSerial;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("apt")
    public int    connectAPTime;

    @SerializedName("wnt")
    public int    waitNetworkReadyTime;

    @SerializedName("eqt")
    public int    ezlinkQueryTime;

    @SerializedName("ept")
    public int    ezlinkPairTime;


    /**
     * totalTime is assigned on its own; nothing here sums the step times into it.
     */
    @SerializedName("tt")
    public int    totalTime;


    public AppSHEzlinkConnectTimeEvent(String devSerial) {
        super("app_sh_ezlinkconnect_time");
        this.devSerial = devSerial;
        cn = 0;
    }

    /**
     * Prints Java field names, not the JSON keys apt, wnt, eqt and ept.
     */
    @Override
    public String toString() {
        return "AppSHEzlinkConnectEvent{" +
                "devSerial='" + devSerial + '\'' +
                ", cn=" + cn +
                ", connectAPTime=" + connectAPTime +
                ", waitNetworkReadyTime=" + waitNetworkReadyTime +
                ", ezlinkQueryTime=" + ezlinkQueryTime +
                ", ezlinkPairTime=" + ezlinkPairTime +
                ", totalTime=" + totalTime +
                '}';
    }
}
