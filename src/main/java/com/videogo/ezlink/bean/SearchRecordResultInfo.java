package com.videogo.ezlink.bean;

/**
 * 按时间查询录像的结果
 */
public class SearchRecordResultInfo {
    public int seqId;
    public String records = "";

    @Override
    public String toString() {
        return "SearchRecordResultInfo{seqId=" + seqId + ", records=" + records + "}";
    }
}
