/*
 * Upload instructions for an ECG file, holding the target url, request headers, form fields,
 * expiry and activation values, the object id, and an encryption flag with its key.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

import java.util.HashMap;

public class EcgUploadInfoResp extends BaseRespV3 {

    @SerializedName("data")
    public EcgUploadInfo data;

    public static class EcgUploadInfo{
        public String uploadUrl;
        /**
         * Declared as HashMap, so Gson builds HashMap instances, which do not keep entry order.
         */
        public HashMap<String,String> headers;
        public int expireAfterDays;
        public long activeTime;
        public String objectId;
        public boolean encrypt;
        public String encryptionKey;
        public HashMap<String,String> fields;
    }
}
