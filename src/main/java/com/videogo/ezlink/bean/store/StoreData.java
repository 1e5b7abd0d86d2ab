package com.videogo.ezlink.bean.store;

/**
 * 存储会话收到的一段数据，type 见 StoreSessionDataType
 */
public class StoreData {
    public String peerDeviceId = "";
    public int sid;
    public int type;
    public byte[] data;
    public int len;
    public DataDescribe dataDescribe;

    public static class DataDescribe {
        public int fileIndex;
        public int fileNum;
        public int sliceLen;
        public int fileLen;

        @Override
        public String toString() {
            return "DataDescribe{fileIndex=" + fileIndex + ", fileNum=" + fileNum + ", sliceLen=" + sliceLen + ", fileLen=" + fileLen + "}";
        }
    }

    @Override
    public String toString() {
        return "StoreData{peerDeviceId='" + peerDeviceId + "', sid=" + sid + ", type=" + type + ", len=" + len
                + ", dataDescribe=" + dataDescribe + "}";
    }
}
