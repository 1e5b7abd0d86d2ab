/*
 * Records how long a device's first thumbnail took, under app_sh_thumbnail_time; the constructor
 * sets only the serial and channel 0, leaving firstThumbnailTime for the caller.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHThumbnailTimeEvent extends CommonEvent {
    @SerializedName("did")
    public String devSerial;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("ftt")
    public int    firstThumbnailTime;



    public AppSHThumbnailTimeEvent(String devSerial) {
        super("app_sh_thumbnail_time");
        this.devSerial = devSerial;
        cn = 0;
    }

    /**
     * The JSON key for firstThumbnailTime is ftt.
     */
    @Override
    public String toString() {
        return "AppSHThumbnailTimeEvent{" +
                "devSerial='" + devSerial + '\'' +
                ", cn=" + cn +
                ", firstThumbnailTime=" + firstThumbnailTime +
                '}';
    }
}
