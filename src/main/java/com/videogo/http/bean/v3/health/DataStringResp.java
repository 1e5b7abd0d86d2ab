/*
 * Response whose data payload is a single string, null when the key is missing.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

public class DataStringResp extends BaseRespV3 {
    public String data;
}
