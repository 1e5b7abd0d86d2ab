package com.videogo.http.bean.v3.questionfeedback;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * Where the app's logs are uploaded for a feedback: the server's address, port and path.
 */
public class UploadLogInfoResp extends BaseRespV3 {
    public Data data;

    public static class Data {
        public String address;
        public String path;
        public String port;
    }
}
