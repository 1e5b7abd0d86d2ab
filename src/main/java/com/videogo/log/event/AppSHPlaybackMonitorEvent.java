/*
 * Carries a playback result code and playback time for one device under app_sh_playback_monitor;
 * the constructor sets just the serial and channel 0, and the caller assigns code and
 * playbackTime.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHPlaybackMonitorEvent extends CommonEvent {

    @SerializedName("did")
    public String devSerial;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("code")
    public int    code;

    @SerializedName("pbt")
    public int    playbackTime;



    public AppSHPlaybackMonitorEvent(String devSerial) {
        super("app_sh_playback_monitor");
        this.devSerial = devSerial;
        cn = 0;
    }

    /**
     * Prints Java field names; the JSON key for playbackTime is pbt.
     */
    @Override
    public String toString() {
        return "AppSHPlaybackMonitorEvent{" +
                "devSerial='" + devSerial + '\'' +
                ", cn=" + cn +
                ", code=" + code +
                ", playbackTime=" + playbackTime +
                '}';
    }
}
