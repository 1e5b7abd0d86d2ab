package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;

/**
 * The long link after a login or a registration: whether it connected (status 1) and what was said.
 */
public class EzPushLoginEvent extends EzPushEvent {

    @SerializedName("msg")
    public String msg;

    public EzPushLoginEvent(String userName, int status, String sessionId, String phoneNumber, String msg) {
        super(userName, status, sessionId, phoneNumber);
        this.msg = msg;
    }
}
