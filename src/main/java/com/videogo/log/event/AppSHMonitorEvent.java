/*
 * Reports an API call result under app_sh_api_monitor. Both constructors set code, error and
 * serial, fix cn and gray at 0 and count at 1, and blank the time, location and carrier strings;
 * they differ only in which of busType and cost the caller supplies.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHMonitorEvent extends CommonEvent {
    @SerializedName("did")
    public String devSerial;

    @SerializedName("code")
    public int    code;

    @SerializedName("cost")
    public int    cost;

    @SerializedName("cn")
    public int    cn;

    @SerializedName("bustype")
    public String busType;

    @SerializedName("gray")
    public int gray;

    @SerializedName("count")
    public int count;

    @SerializedName("error")
    public String error;

    @SerializedName("time")
    public String formatTime;

    @SerializedName("location")
    public String location;

    @SerializedName("carrier")
    public String carrier;

    /**
     * Cost is forced to 1 here, while busType comes from the caller.
     */
    public AppSHMonitorEvent(int code, String error, String devSerial, String busType) {
        super("app_sh_api_monitor");
        this.code = code;
        // error gets no default in either constructor, so a null argument stays null.
        this.error = error;
        this.devSerial = devSerial;
        this.busType = busType;
        cn=0;
        gray = 0;
        count = 1;
        formatTime = "";
        cost = 1;
        location = "";
        carrier = "";
    }

    /**
     * busType is forced to an empty string here, while cost comes from the caller.
     */
    public AppSHMonitorEvent(int code, String error, String devSerial,int cost) {
        super("app_sh_api_monitor");
        this.code = code;
        this.error = error;
        this.devSerial = devSerial;
        this.busType = "";
        cn=0;
        gray = 0;
        count = 1;
        formatTime = "";
        this.cost = cost;
        location = "";
        carrier = "";
    }
}
