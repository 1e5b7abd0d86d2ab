/*
 * Response whose payload is a single boolean; a missing value reads as false.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

public class DataBooleanResp extends BaseRespV3 {
    public boolean data;
}
