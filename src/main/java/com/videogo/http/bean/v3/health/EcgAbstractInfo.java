/*
 * Summary of one ECG measurement from the server, holding its time, level, result text, image
 * path, suggestion, report number, title and source fields.
 */
package com.videogo.http.bean.v3.health;

/**
 * Ecg信息
 */
public class EcgAbstractInfo {
    /**
     * 测量时间
     */
    public long takeTime;
    /**
     * 健康等级
     */
    public int healthLevel;
    /**
     * 心电图结果描述
     */
    public String ecgResultTz;

    public String fileImagePath;
    public String suggestion;
    public String reportNo;
    public String title;
    public int avg;
    public int uploadType;

    public String devType;
}
