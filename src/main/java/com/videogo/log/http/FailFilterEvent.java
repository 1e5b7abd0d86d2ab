/*
 * Event named app_resources_fail_filter that records a fail filter string along with the user
 * account read at construction. onEvent stores the filter, sends the event through OblatixLog and
 * logs its toString. Errors in both places are caught and only printed, so account may stay null.
 */
package com.videogo.log.http;

import com.videogo.ezvizlog.CommonEvent;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class FailFilterEvent extends CommonEvent {

    private static final String TAG = "FailFilterEvent";

    public String failFilter;

    public String account;

    public FailFilterEvent() {
        super("app_resources_fail_filter");
        try {
            account = LocalInfo.getInstance().getGlobalUserName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onEvent(String failFilter) {
        try {
            this.failFilter = failFilter;
            OblatixLog.log(this);
            LogUtil.d(TAG, this.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "FailFilterEvent{" +
                "failFilter='" + failFilter + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
