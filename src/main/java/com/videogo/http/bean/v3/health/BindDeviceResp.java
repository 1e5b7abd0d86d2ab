/*
 * Gson response body holding a list of bound device entries, nested one level down under two
 * "data" keys.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

import java.util.List;

public class BindDeviceResp extends BaseRespV3 {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public List<BindDeviceInfo> data;
    }
}
