/*
 * Response model for speech recognition: base V3 fields plus the recognized text, request id and
 * model.
 */
package com.pelrorex.flutter.plugins.voiceinput;

import com.videogo.http.bean.v3.BaseRespV3;

public class AsrRecognizeResp extends BaseRespV3 {

    public Data data;

    public static class Data {
        public String text;
        public String requestId;
        public String model;
    }
}
