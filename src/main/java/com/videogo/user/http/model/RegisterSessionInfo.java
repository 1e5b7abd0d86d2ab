package com.videogo.user.http.model;

/**
 * 注册成功后的会话信息
 */
public class RegisterSessionInfo {

    private String sessionId;
    private String rfSessionId;
    private String userId;

    public String getSessionId() {
        return sessionId;
    }

    public String getRfSessionId() {
        return rfSessionId;
    }

    public String getUserId() {
        return userId;
    }
}
