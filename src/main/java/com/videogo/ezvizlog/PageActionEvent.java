/*
 * Page-flow event that is always sent with the id app_page_flow and carries the page, an int type,
 * an optional stay time, and the device serial and model.
 */
package com.videogo.ezvizlog;

import com.google.gson.annotations.SerializedName;

public class PageActionEvent extends CommonEvent {
    public PageActionEvent(String page, int type) {
        super("app_page_flow");
        this.page = page;
        this.type = type;
    }

    /**
     * The stay time is stored twice so it appears under both the stayTime and st keys; the shorter
     * constructor leaves both at 0.
     */
    public PageActionEvent(String page, int type, long stayTime) {
        super("app_page_flow");
        this.page = page;
        this.type = type;
        this.stayTime = stayTime;
        this.st = stayTime;
    }

    @SerializedName("page")
    private String page;

    @SerializedName("type")
    private int type;

    @SerializedName("did")
    private String deviceSerial;

    @SerializedName("dm")
    private String deviceModel;

    @SerializedName("stayTime")
    private long stayTime;

    @SerializedName("st")
    private long st;

    public void setDeviceInfo(String deviceSerial, String deviceModel) {
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
    }
}
