/*
 * Smart home authorization state, with a boxed enable flag that stays null when missing and a list
 * of level strings.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

import java.util.ArrayList;

public class SmartHomeAuthResp extends BaseRespV3 {

    @SerializedName("data")
    public SmartHomeAuthInfo data;

    public static class SmartHomeAuthInfo{
        public Boolean enable;
        public ArrayList<String> levels;
    }
}
