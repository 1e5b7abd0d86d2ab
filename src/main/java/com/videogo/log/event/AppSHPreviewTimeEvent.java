/*
 * Collects preview start-up timings for a device under app_sh_preview_time: start preview, header
 * received, first frame received and first display. The constructor fixes the serial and channel
 * 0; the four times are public ints the caller fills in.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHPreviewTimeEvent extends CommonEvent {
    @SerializedName("did")
    public String devSerial;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("spt")
    public int    startPreviewTime;

    @SerializedName("ht")
    public int    receiveHeaderTime;

    @SerializedName("frt")
    public int    receiveFirstFrameTime;

    @SerializedName("fdt")
    public int    firstDisplayTime;


    public AppSHPreviewTimeEvent(String devSerial) {
        super("app_sh_preview_time");
        this.devSerial = devSerial;
        cn = 0;
    }

    /**
     * Log output uses Java names, while the JSON keys are spt, ht, frt and fdt.
     */
    @Override
    public String toString() {
        return "AppSHPreviewTimeEvent{" +
                "devSerial='" + devSerial + '\'' +
                ", cn=" + cn +
                ", startPreviewTime=" + startPreviewTime +
                ", receiveHeaderTime=" + receiveHeaderTime +
                ", receiveFirstFrameTime=" + receiveFirstFrameTime +
                ", firstDisplayTime=" + firstDisplayTime +
                '}';
    }
}
