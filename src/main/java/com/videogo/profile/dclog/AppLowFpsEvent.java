/*
 * An "app_profile_monitor"/"cb" event with cost and page; its nonzero code 1 lets submitEvent log
 * it regardless of sampling.
 */
package com.videogo.profile.dclog;

import com.google.gson.annotations.SerializedName;
import com.videogo.xrouter.service.ApmService;

public class AppLowFpsEvent extends ApmService.Event {

    // 页面
    @SerializedName("page")
    public String page;

    public AppLowFpsEvent(int cost, String page) {
        super("app_profile_monitor", "cb", 1);
        this.cost = cost;
        this.page = page;
    }
}
