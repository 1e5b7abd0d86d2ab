package com.ys7.sdk.devops.dclog;

import com.ys7.sdk.devops.DevOps;

/**
 * One use of a toolbox feature, reported through MdpDcLog: which page and action, how long it took
 * and whether it worked.
 */
public class MdpBaseEvent {

    public String systemName = "MDP";
    public String mdpVersion = DevOps.getMdpVersion();
    public String page;
    public String action;
    public long duration;
    public boolean success = true;
    public long timestamp;

    public MdpBaseEvent(String page, String action) {
        this.page = page;
        this.action = action;
    }

    public MdpBaseEvent(String page, String action, long duration, boolean success) {
        this(page, action);
        this.duration = duration;
        this.success = success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Stamps the event and hands it to MdpDcLog. */
    public void obtainEventNow() {
        timestamp = System.currentTimeMillis();
        MdpDcLog.get().submit(this);
    }
}
