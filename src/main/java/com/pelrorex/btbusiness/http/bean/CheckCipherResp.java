/*
 * Gson-mapped reply of the cipher check: the BaseRespV3 fields plus a data object holding a cipher
 * and a device id.
 */
package com.pelrorex.btbusiness.http.bean;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class CheckCipherResp  extends BaseRespV3 {

    @SerializedName("data")
    public Data data;

    public static class Data {
        public String cipher;
        public String deviceId;
    }
}
