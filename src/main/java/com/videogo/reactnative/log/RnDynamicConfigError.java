package com.videogo.reactnative.log;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * Result of fetching the user's React Native package configuration: res 1 on success and 0 on
 * failure, with the error code of the failure.
 */
public class RnDynamicConfigError extends CommonEvent {
    @SerializedName("res")
    private long res;

    @SerializedName("errCode")
    private long errCode;

    public RnDynamicConfigError() {
        super("app_rn_dynamic_config");
    }

    public void setRes(long res) {
        this.res = res;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }
}
