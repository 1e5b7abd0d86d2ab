/*
 * ECG summary list response, with size and total counters beside the list of summary entries.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;
import com.videogo.http.bean.v3.BaseRespV3;

import java.util.List;

public class EcgAbstractResp extends BaseRespV3 {

    @SerializedName("data")
    public EcgAbstractResult data;

    public static class EcgAbstractResult{

        public int size;
        public int total;

        public List<EcgAbstractInfo> resultList;
    }
}
