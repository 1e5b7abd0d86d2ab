/*
 * Privacy agreement response holding the previous and current agreement labels plus a summary
 * title and text.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

public class PrivacyResp extends BaseRespV3 {
    @SerializedName("data")
    public PrivacyInfo data;

    public static class PrivacyInfo {
        /**
         * Both labels are ints and read as 0 when missing.
         */
        public int lastAgreeLabel;
        public int agreeLabel;
        public String summaryInfo;
        public String summaryTitle;

        @Override
        public String toString() {
            return "PrivacyInfo{" +
                    "lastAgreeLabel=" + lastAgreeLabel +
                    ", agreeLabel=" + agreeLabel +
                    ", summaryInfo='" + summaryInfo + '\'' +
                    ", summaryTitle='" + summaryTitle + '\'' +
                    '}';
        }
    }
}
