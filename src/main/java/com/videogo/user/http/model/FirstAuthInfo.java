package com.videogo.user.http.model;

/**
 * 行为验证第一步的结果：验证状态和交给验证码 SDK 的数据
 */
public class FirstAuthInfo {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
