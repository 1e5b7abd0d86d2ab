/*
 * Response returning only an id string inside data, null if the server omits it.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class MemberResp extends BaseRespV3 {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public String id;
    }
}
