/*
 * Response whose data is a single string from an RSA request.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class RsaDataResp extends BaseRespV3 {
    @SerializedName("data")
    public String data;
}
