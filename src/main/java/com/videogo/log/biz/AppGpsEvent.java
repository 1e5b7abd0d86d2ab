/*
 * Builds an event carrying one longitude and latitude pair, reported under the fixed event name
 * app_user_gps.
 */
package com.videogo.log.biz;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 经纬度信息
 *
 * @ClassName AppGpsEvent
 */
public class AppGpsEvent extends CommonEvent {
    @SerializedName("lng")
    public double longitude;
    @SerializedName("lat")
    public double latitude;

    /**
     * Argument order is longitude first, then latitude; swapping them would store each value in
     * the other's field.
     */
    public AppGpsEvent(double longitude, double latitude) {
        super("app_user_gps");
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
