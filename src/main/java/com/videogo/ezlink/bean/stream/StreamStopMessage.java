package com.videogo.ezlink.bean.stream;

/**
 * 设备停止推流的通知
 */
public class StreamStopMessage {
    public String devId = "";
    public int errorCode;

    @Override
    public String toString() {
        return "StreamStopMessage{devId='" + devId + "', errorCode=" + errorCode + "}";
    }
}
