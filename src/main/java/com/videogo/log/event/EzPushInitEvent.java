package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;

/**
 * The long link being set up, with its registration details.
 */
public class EzPushInitEvent extends EzPushEvent {

    @SerializedName("msg")
    public String msg;

    public EzPushInitEvent(String userName, String sessionId, String phoneNumber, String msg) {
        super(userName, 0, sessionId, phoneNumber);
        this.msg = msg;
    }
}
