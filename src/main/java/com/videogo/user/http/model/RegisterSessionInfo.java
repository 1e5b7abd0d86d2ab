package com.videogo.user.http.model;

/**
 * 注册成功后的会话信息
 */
public class RegisterSessionInfo {

    private String sessionId;
    private String rfSessionId;
    private String userId;
    private String userName;
    private String authType;

    public String getSessionId() {
        return sessionId;
    }

    public String getRfSessionId() {
        return rfSessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthType() {
        return authType;
    }
}
