/*
 * Records one core-function outcome under app_core_action; the constructor maps key, event, time,
 * spend and info straight onto coreKey, resultCode, occurTime, spendTime and detail.
 */
package com.videogo.log.control;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 核心功能统计事件
 *
 */

public class AppCoreEvent extends CommonEvent {
    @SerializedName("k")
    public int    coreKey;
    @SerializedName("e")
    public int    resultCode;
    @SerializedName("ot")
    public String occurTime;
    @SerializedName("ct")
    public int    spendTime;
    @SerializedName("i")
    public String detail;

    public AppCoreEvent(int key, int event, String time, int spend, String info) {
        super("app_core_action");
        this.coreKey = key;
        this.resultCode = event;
        // The time string is stored exactly as given; nothing here formats or checks it.
        this.occurTime = time;
        this.spendTime = spend;
        this.detail = info;
    }
}
