package com.dorrelix.ble.http.bean;

import com.videogo.http.bean.v3.BaseRespV3;

/** The cloud's answer to a camera's cipher: the device's serial and the session. */
public class CheckCipherSportResp extends BaseRespV3 {
    public Data data = new Data();

    public static class Data {
        public String deviceSerial;
        public String sessionId;
    }
}
