/*
 * Response body that adds one public key string to the common BaseRespV3 fields.
 */
package com.videogo.user.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;

public class PublicKeyResp extends BaseRespV3 {
    // 公钥
    public String publicKey;

}
