/*
 * Result of a smart home relate call, holding a success flag, a numeric result code and a
 * description inside data.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class SmartHomeRelateResultResp extends BaseRespV3 {

    @SerializedName("data")
    public SmartHomeRelateResult data;

    public static class SmartHomeRelateResult{
        public boolean success;
        public int resultCode;
        public String resultDes;
    }
}
