/*
 * Response to an ECG record request, returning the analysis time and report number inside its data
 * object.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class EcgRecordResp extends BaseRespV3 {

    @SerializedName("data")
    public EcgRecordResult data;

    public static class EcgRecordResult{
        public long analyzeTime;
        public String reportNo;
    }
}
