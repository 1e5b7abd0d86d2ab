package com.videogo.ezvizlog;

import com.google.gson.annotations.SerializedName;

/**
 * The parent of the app's log events: a {@link BaseEvent} under a system name with the time it
 * was logged ("lt"), sent with {@link OblatixLog#log(BaseEvent)}.
 */
public class CommonEvent extends BaseEvent {

    @SerializedName("lt")
    private long time = System.currentTimeMillis();

    public CommonEvent(String systemName) {
        super(systemName);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
