package com.videogo.ezlink.bean;

/**
 * 按月查询录像的结果
 */
public class SearchRecordByMonthResultInfo {
    public int seqId;
    public int searchYear;
    public int searchMonth;
    /** 有录像的日期 */
    public String recordDays = "";

    @Override
    public String toString() {
        return "SearchRecordByMonthResultInfo{seqId=" + seqId + ", searchYear=" + searchYear + ", searchMonth="
                + searchMonth + ", recordDays=" + recordDays + "}";
    }
}
