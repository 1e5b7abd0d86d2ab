/*
 * Stored-file response with md5, name, url, size and saved path.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * 返回所属文件文件存储对象信息
 */
public class FileInfoResp extends BaseRespV3 {
    public Data data;

    public static class Data {
        public String md5;
        public String fileName;
        public String url;
        public long size;
        public String savedPath;
        /**
         * A byte array, which Gson reads from a JSON array of numbers.
         */
        public byte[] md5Bytes;
    }
}
