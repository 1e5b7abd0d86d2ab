package com.videogo.model.v3.user;

/**
 * The new session that a session refresh hands back.
 */
public class RefreshSessionInfo {

    private String sessionId;
    private String refreshSessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRefreshSessionId() {
        return refreshSessionId;
    }

    public void setRefreshSessionId(String refreshSessionId) {
        this.refreshSessionId = refreshSessionId;
    }
}
