/*
 * Builds a user action event under app_sh_user_action; the shorter constructors chain down to the
 * three-argument one, with count defaulting to 1 and params to null.
 */
package com.videogo.log.control;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 用户动作事件
 */
public class AppSHActionEvent extends CommonEvent {
    @SerializedName("k")
    public String key;

    @SerializedName("c")
    public int count;

    @SerializedName("params")
    public String params;

    public AppSHActionEvent(String akey) {
        this(akey, 1);
    }

    public AppSHActionEvent(int akey) {
        this(String.valueOf(akey));
    }

    public AppSHActionEvent(String akey, int acount) {
        this(akey, acount, null);
    }

    public AppSHActionEvent(String akey, int acount, String params) {
        super("app_sh_user_action");
        this.key = akey;
        this.count = acount;
        // A null params becomes an empty string, so params is never null after construction; new
        // AppSHActionEvent(7) gives key "7", count 1, params "".
        this.params = params == null ? "" : params;
    }

}
