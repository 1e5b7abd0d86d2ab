/*
 * Upgrade query response holding meta status with extra info, a list of upgrade entries, and the
 * raw HTTP status and body.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DevUpgradeResp {
    public Meta meta;

    @SerializedName("data")
    public Data data;

    /**
     * Starts at -1, which no real HTTP status uses, so an unset value stays recognisable.
     */
    public int httpCode = -1;
    public String body;

    public static class Meta {
        public int code;
        public String message;
        public Map<String, String> moreInfo;
    }

    public static class Data {
        public List<DevUpgradeInfo> list;
    }
}
