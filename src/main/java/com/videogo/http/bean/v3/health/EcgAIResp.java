/*
 * Response whose data object holds one url string; data stays null when the key is absent.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class EcgAIResp extends BaseRespV3 {

    @SerializedName("data")
    public EcgAIInfo data;

    public static class EcgAIInfo{
        public String url;
    }
}
