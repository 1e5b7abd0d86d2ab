package com.videogo.ezlink.bean.store;

/**
 * 存储会话的消息，type 见 StoreMessageType
 */
public class StoreMessage {
    public String peerDeviceId = "";
    public int sid;
    public int type;
    public int len;

    @Override
    public String toString() {
        return "StoreMessage{peerDeviceId='" + peerDeviceId + "', sid=" + sid + ", type=" + type + ", len=" + len + "}";
    }
}
