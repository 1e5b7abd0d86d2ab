package com.cydalin.param.model.internal;

/** A stream token kept for later plays, with the time it was stored. */
public class PlayTokenInfo {
    private String token;
    private long time;

    public PlayTokenInfo() {
    }

    public PlayTokenInfo(String token) {
        this.token = token;
        this.time = System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }
}
