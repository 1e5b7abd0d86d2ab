/*
 * Response body for a passport unregistration request; failures are listed per entry in errorList.
 */
package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

import java.util.ArrayList;

public class UnregisterPassPortResp extends BaseRespV3 {
    public ArrayList<DetailInfo> errorList;

    public class DetailInfo {
        public String message;
        public int code;
        /** 0：注销成功 其他：注销失败 */
        public int delId;
    }
}
