/*
 * Builds a user action event under app_user_action. Every constructor funnels into the (String,
 * int) one, which copies the key into both k and ekey; device model and sub-key can only be filled
 * afterwards through the setters.
 */
package com.videogo.log.control;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 自定义action事件
 *
 * @ClassName AppActionEvent
 */
public class AppActionEvent extends CommonEvent {
    @SerializedName("k")
    public String key;
    @SerializedName("ekey")
    private String ekey;
    @SerializedName("dm")
    private String deviceModel;
    @SerializedName("did")
    public String deviceSerial;
    @SerializedName("subKey")
    private String subKey;//子key
    @SerializedName("c")
    public int       count;

    /**
     * Overwrites any serial given to a constructor; this setter is the only way to fill
     * deviceModel.
     */
    public void setDeviceInfo(String deviceSerial, String deviceModel) {
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public AppActionEvent(String akey) {
        this(akey, 1);
    }

    public AppActionEvent(String akey, int acount) {
        super("app_user_action");
        key = akey;
        ekey = akey;
        count = acount;
    }

    public AppActionEvent(String akey, String serial) {
        this(akey);
        deviceSerial = serial;
    }

    /**
     * For example, new AppActionEvent(105, "SN1") turns 105 into "105", sets count to 1 through
     * the chain, then stores "SN1" as the serial.
     */
    public AppActionEvent(int akey, String serial) {
        this(akey);
        deviceSerial = serial;
    }

    public AppActionEvent(int akey) {
        this(String.valueOf(akey));
    }
}
