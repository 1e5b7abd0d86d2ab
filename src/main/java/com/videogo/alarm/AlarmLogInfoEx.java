package com.videogo.alarm;

import com.videogo.model.v3.message.AlarmMessage;

/**
 * A message that arrived by push (alarm, system notice, device status): the alarm itself, how it
 * is to be shown (notifyType: 1 alarm, 4 system, 1001 device status) and what the push carried.
 */
public class AlarmLogInfoEx {
    private AlarmMessage alarmMessage = new AlarmMessage();
    private int notifyType;
    private int subType;
    private long pushTime;
    private String webUrl1;
    private String webUrl2;
    private String bizType;
    private String bizData;
    private String picBase64;
    private String username;
    private String senderAvatar;
    private String domain;

    public AlarmMessage getAlarmMessage() {
        return alarmMessage;
    }

    public void setAlarmMessage(AlarmMessage alarmMessage) {
        this.alarmMessage = alarmMessage;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getWebUrl1() {
        return webUrl1;
    }

    public void setWebUrl1(String webUrl1) {
        this.webUrl1 = webUrl1;
    }

    public String getWebUrl2() {
        return webUrl2;
    }

    public void setWebUrl2(String webUrl2) {
        this.webUrl2 = webUrl2;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AlarmLogInfoEx{notifyType=" + notifyType + ", subType=" + subType + ", pushTime=" + pushTime
                + ", alarmName=" + alarmMessage.getAlarmName() + ", deviceSerial=" + alarmMessage.getDeviceSerial()
                + ", bizType=" + bizType + ", username=" + username + ", domain=" + domain + "}";
    }
}
