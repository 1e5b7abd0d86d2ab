package com.videogo.ezlink.bean.stream;

/**
 * 预览、回放取到的一段码流，dataType 见 StreamDataType，errorCode 见 StreamErrorCode
 */
public class StreamData {
    public String devId = "";
    public int dataType;
    public byte[] byteData;
    public int dataLen;
    public int errorCode;

    @Override
    public String toString() {
        return "StreamData{devId='" + devId + "', dataType=" + dataType + ", dataLen=" + dataLen + ", errorCode=" + errorCode + "}";
    }
}
