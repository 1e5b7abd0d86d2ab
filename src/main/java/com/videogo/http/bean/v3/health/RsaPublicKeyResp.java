/*
 * Response delivering a public key string and a multipleKeys flag that reads false when absent.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class RsaPublicKeyResp extends BaseRespV3 {
    @SerializedName("data")
    public RsaPublicKey data;

    public static class RsaPublicKey {
        public String publicKey;
        public boolean multipleKeys;
    }
}
