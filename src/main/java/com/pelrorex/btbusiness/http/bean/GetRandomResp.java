/*
 * Gson-mapped reply of the random request; the random string sits inside the JSON object under the
 * key data.
 */
package com.pelrorex.btbusiness.http.bean;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class GetRandomResp extends BaseRespV3 {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public String random;
    }
}
