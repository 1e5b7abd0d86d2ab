/*
 * Carries a download result code and average speed for one device under app_sh_download_monitor;
 * the constructor sets only the serial and channel 0, leaving code and avgDownloadSpeed for the
 * caller.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHDownloadMonitorEvent extends CommonEvent {

    @SerializedName("did")
    public String devSerial;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("code")
    public int    code;

    @SerializedName("ads")
    public int    avgDownloadSpeed;



    public AppSHDownloadMonitorEvent(String devSerial) {
        super("app_sh_download_monitor");
        this.devSerial = devSerial;
        cn = 0;
    }

    /**
     * Prints Java field names, not the serialized keys did, cn, code and ads.
     */
    @Override
    public String toString() {
        return "AppSHPlaybackMonitorEvent{" +
                "devSerial='" + devSerial + '\'' +
                ", cn=" + cn +
                ", code=" + code +
                ", avgDownloadSpeed=" + avgDownloadSpeed +
                '}';
    }
}
