/*
 * Response reporting the state of local face verification.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class FaceVerifyStatusResp extends BaseRespV3 {
    @SerializedName("data")
    public FaceVerifyStatus data;

    public static class FaceVerifyStatus {
        /**
         * Boxed Boolean, so a missing value stays null instead of reading as false.
         */
        public Boolean enabled; // 人脸本地认证开关
    }
}
