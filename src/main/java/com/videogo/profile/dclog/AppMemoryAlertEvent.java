/*
 * An "app_profile_monitor"/"ma" event naming the page; code 1 is nonzero, so submitEvent logs it
 * regardless of sampling.
 */
package com.videogo.profile.dclog;

import com.google.gson.annotations.SerializedName;
import com.videogo.xrouter.service.ApmService;

public class AppMemoryAlertEvent extends ApmService.Event {

    // 页面
    @SerializedName("page")
    public String page;

    public AppMemoryAlertEvent(String page) {
        super("app_profile_monitor", "ma", 1);
        this.page = page;
    }
}
